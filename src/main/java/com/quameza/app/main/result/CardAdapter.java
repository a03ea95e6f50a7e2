/*
 * Feeds a RecyclerView from one Object list that mixes virus-app items, card items and null
 * placeholders for an optional header and ad slots. getItemViewType picks a type from each entry's
 * class and position, and onCreateViewHolder and onBindViewHolder create and fill the matching
 * holder. Card taps and virus-ignore taps are reported through listeners, and ignoring also
 * removes that row from the list. Once an ad has been shown successfully, later ad binds are
 * skipped.
 */
package com.quameza.app.main.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.bean.CardItem;
import com.quameza.app.core.item.virus.VirusItem;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdFactory;
import lib.base.utils.AppInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<BaseCompleteViewHolder> {

    public final static int VALUE_INT_AD_ITEM_TYPE = 0;
    public final static int VALUE_INT_CLEANER_ITEM_TYPE = 1;
    public final static int VALUE_INT_HEADER_TYPE = 2;
    public final static int VALUE_INT_VIRUS_APP = 3;

    /**
     * Holds the last showAd result; true stops further ad binds from requesting another ad.
     */
    public boolean mIsShowedAd;
    /**
     * Ad key passed to showAd, set by addAD(String).
     */
    public String mAdKey;
    /**
     * Null entries stand for the header (position 0 only) and ad slots; onBindViewHolder skips
     * nulls for card rows.
     */
    public List<Object> mData = new ArrayList<>();
    public CardItemClickListener mCardItemClickListener;
    public OnVirusItemIgnoreListener mOnVirusItemIgnoreListener;
    public boolean mHasHeader= false;
    public View mHeaderView = null;

    public CardAdapter(List<CardItem> itemList) {
        mData.addAll(itemList);
    }

    /**
     * Virus items go ahead of card items, so they appear first in the list.
     */
    public CardAdapter(List<CardItem> itemList, List<VirusItem> virusItems) {
        mData.addAll(virusItems);
        mData.addAll(itemList);
    }

    @NonNull
    @Override
    public BaseCompleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VALUE_INT_AD_ITEM_TYPE:
                View view = layoutInflater.inflate(R.layout.completepage_ad_item_layout, parent, false);
                return new AdCardViewHolder(view);
            case VALUE_INT_CLEANER_ITEM_TYPE:
            // Any unknown type falls through to the card layout together with the cleaner type.
            default:
                View itemView = layoutInflater.inflate(R.layout.item_complete_card, parent, false);
                return new CardViewHolder(itemView);
            case VALUE_INT_HEADER_TYPE:
                // Reuses the view given to addHeaderView rather than inflating one.
                return new CardHeadViewHolder(mHeaderView);
            case VALUE_INT_VIRUS_APP:
                View virusAppView = layoutInflater.inflate(R.layout.item_complete_virus_app, parent, false);
                return new VirusCardViewHolder(virusAppView);
        }
    }

    public void addHeaderView(View v) {
        mHasHeader = true;
        mHeaderView = v;
        // The null at index 0 is the header placeholder; it is read as a header only because
        // mHasHeader is now true.
        mData.add(0,null);
        notifyDataSetChanged();
    }

    public void addAD(int index) {
        // add ad item for list
        // index: position want to add
        if (mData != null) {
            // An index equal to the size appends at the end; any larger index is ignored.
            if (mData.size() >= index) {
                mData.add(index, null);
                notifyItemInserted(index);
            }
        }
    }

    public void addAD(String key) {
        mAdKey = key;
        int index = 0;

        // Example: a header plus 3 cards gives 4 - 1 = 3 > 0, so index 2 (after the first card); a
        // header alone gives index 1; no header and some items gives 1.
        if (this.getItemCount() - (hasHeader()?1:0) > 0) {
            index = hasHeader()? 2: 1;
        } else {
            index = hasHeader()?1:0;
        }
        addAD(index);
    }

    public void destroy() {
    }

    public List<Object> getData() {
        return mData;
    }

    public void setOnCardItemClickListener(CardItemClickListener clickListener) {
        this.mCardItemClickListener = clickListener;
    }

    public void setOnVirusItemIgnoreListener(OnVirusItemIgnoreListener listener) {
        this.mOnVirusItemIgnoreListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Nulls fail both class checks and fall to the else branch, where position decides header
        // or ad.
        if(mData.get(position) instanceof CardItem) {
            return VALUE_INT_CLEANER_ITEM_TYPE;
        } else if (mData.get(position) instanceof VirusItem) {
           return VALUE_INT_VIRUS_APP;
        } else {
            if (hasHeader()&&position==0) {
                return VALUE_INT_HEADER_TYPE;
            } else {
                return VALUE_INT_AD_ITEM_TYPE;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCompleteViewHolder holder, int position) {
        if(hasHeader()&&position==0) {
            // the header view needs no binding
        } else if (holder instanceof CardViewHolder) {
            // Guards against null placeholders reaching a card holder.
            if (mData == null || mData.size() <= 0 || mData.get(position) == null) {
                return;
            }
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            CardItem cardItem = (CardItem) mData.get(position);
            // change item style
            cardViewHolder.flIconContainer.setBackgroundResource(cardItem.getBgRes());
            cardViewHolder.tvExecute.setTextColor(cardItem.getTextColor());

            cardViewHolder.ivIcon.setImageResource(cardItem.getIconRes());
            cardViewHolder.tvTitle.setText(cardItem.getTitle());
            cardViewHolder.tvContent.setText(cardItem.getContent());

            cardViewHolder.tvExecute.setText(cardItem.getExcuteString());

            // Reports the item's type, not its position, to the click listener.
            cardViewHolder.mCardView.setOnClickListener(v -> {
                if (mCardItemClickListener != null) {
                    mCardItemClickListener.onClick(cardItem.getType());
                }
            });
        } else if (holder instanceof VirusCardViewHolder) {
           VirusItem item = (VirusItem) mData.get(position);
           VirusCardViewHolder virusHolder = (VirusCardViewHolder) holder;
           // icon   virusHolder.mImageIcon
           virusHolder.mImageIcon.setImageDrawable(AppInfoProvider.getAppIcon(virusHolder.itemView.getContext(), item.getPackageName()));
           // name   virusHolder.mTvAppName
            virusHolder.mTvAppName.setText(item.getAppName(virusHolder.itemView.getContext()));
           // destribe   virusHolder.mTvVirusDesc
            virusHolder.mTvVirusDesc.setText(item.getDescribe());
           // btn ignore clicklistenr
           virusHolder.mBtnIngore.setOnClickListener((view)->{
               item.setIgnored(true);
               // Read at tap time: an ad slot inserted above moves the row without a rebind.
               int adapterPosition = virusHolder.getAdapterPosition();
               // notifyItemRangeChanged after the removal rebinds the rows that moved up, so their
               // click handlers see the new data.
               mData.remove(adapterPosition);
               notifyItemRemoved(adapterPosition);
               notifyItemRangeChanged(adapterPosition, mData.size());
               if (mOnVirusItemIgnoreListener != null) {
                   // Passes the index the row occupied before it was removed.
                   mOnVirusItemIgnoreListener.onVirusItemIgnore(adapterPosition);
               }
           });
           // btn uninstall clicklistener
           virusHolder.mBtnUninstall.setOnClickListener((view)->{
                item.uninstall(virusHolder.itemView.getContext());
           });
        } else {
            // After a successful show, any later ad slots stay empty.
            if (mIsShowedAd) {
                return;
            }
            AdCardViewHolder adCardViewHolder = (AdCardViewHolder) holder;
            // A false result leaves the flag unset, so the next ad bind tries again.
            mIsShowedAd = AdManager.getInstance().createInstance(AdFactory.class).showAd(mAdKey, adCardViewHolder.mFlAdContainer);
        }
    }

    public interface CardItemClickListener {
        void onClick(int type);
    }

    public interface OnVirusItemIgnoreListener {
        void onVirusItemIgnore(int position);
    }

    public boolean hasHeader() {
        return mHasHeader;
    }
}
