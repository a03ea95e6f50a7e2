/*
 * Shows scan results as an expandable list, with one header row per VirusGroup and one child row
 * per VirusItem in that group. getGroupCount and getGroupItem give the base adapter access to
 * mData, and the base adapter builds the rows from them. In a child row, ignore removes the item
 * from its group and its row, logs it and reports the tap; uninstall hands the item to its own
 * uninstall. Backgrounds are chosen by position, so lines are drawn around and between groups.
 */
package com.quameza.app.main.antivirus.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameza.app.R;
import com.quameza.app.core.item.virus.VirusGroup;
import com.quameza.app.core.item.virus.VirusItem;
import com.quameza.app.log.LogAntiVirus;
import com.quameza.app.utils.TextUtil;
import com.quameza.app.utils.UtilsApk;
import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class VirusResultAdapter extends BaseExpandableRecyclerViewAdapter<VirusGroup, VirusItem, VirusGroupViewHolder, VirusItemViewHolder> {

    /**
     * Groups in display order. getData hands this same list to callers, so any change they make
     * shows on the next refresh.
     */
    public List<VirusGroup> mData = new ArrayList<>();
    public OnItemChildClickListener mOnItemChildClickListener;

    public List<VirusGroup> getData() {
        return mData;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    /**
     * Appends rather than replaces, so two calls show both sets of groups. A null list is ignored
     * and triggers no refresh.
     */
    public void setData(List<VirusGroup> virusGroups) {
        if (virusGroups != null) {
            mData.addAll(virusGroups);
            notifyDataSetChanged();
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public VirusGroup getGroupItem(int groupPos) {
        return mData.get(groupPos);
    }

    @Override
    public VirusItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus_item_layout, parent, false);
        return new VirusItemViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(VirusItemViewHolder holder, VirusGroup group, VirusItem item, int pos) {
        // The default icon is set explicitly so a recycled row never keeps another app's icon.
        if (item.getIcon() != null) {
            holder.mImageIcon.setImageDrawable(item.getIcon());
        } else {
            holder.mImageIcon.setImageResource(R.drawable.virus_default);
        }
        // The name comes from the item first, then from the APK at the item's path, and falls back
        // to the "unknown" string only if both are empty.
        String appName = item.getAppName(holder.itemView.getContext());
        if (TextUtil.isEmpty(appName)) {
            appName = UtilsApk.getAppName(holder.itemView.getContext(), item.getPath());
        }
        if (TextUtil.isEmpty(appName)) {
            holder.mTvPackageName.setText(R.string.unknow);
        } else {
            holder.mTvPackageName.setText(appName);
        }
        // An effectively final copy, because the click lambda cannot capture appName, which is
        // reassigned above.
        String finalAppName = appName;
        holder.mBtnIngore.setOnClickListener(v -> {
            // A repeated tap on an already ignored item does nothing, so the item is not logged or
            // removed twice.
            if (item.isIgnored()) {
                return;
            }
            item.setIgnored(true);
            // The row's position is read at tap time, since rows move without a rebind when
            // others are removed or groups fold.
            int position = holder.getAdapterPosition();
            // Installed apps are logged with the name as the first argument; files that are not
            // installed are logged with it as the second.
            if (item.isInstalled()) {
                LogAntiVirus.ignore(finalAppName, null);
            } else {
                LogAntiVirus.ignore(null, finalAppName);
            }
            group.getVirusItems().remove(item);
            // Once the group reports it is no longer expandable after the removal, it is folded.
            if (!group.isExpandable()) {
                foldGroup(group);
            }
            notifyItemRemoved(position);
            // Rows from the removed position on are asked to rebind, so their positions and
            // bottom-line backgrounds refresh.
            notifyItemRangeChanged(position, mData.size());

            // The listener gets the position read before the removal, which the row no longer
            // occupies.
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(v, position);
            }
        });
        holder.mBtnUninstall.setVisibility(item.isInstalled() ? View.VISIBLE : View.GONE);
        holder.mBtnUninstall.setOnClickListener(v -> {
            item.uninstall(v.getContext());
        });

        // Only the very last row of the whole flattened list gets the bottom line; every other row
        // is cleared to transparent because rows are recycled.
        if (pos == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.margin_bottom_line);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public VirusGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus_group_layout, parent, false);
        return new VirusGroupViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(VirusGroupViewHolder holder, VirusGroup group, boolean isExpand, int pos) {
        holder.mTextView.setText(group.getGroupName());

        // getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is
        // the right-hand drawable. It is expected to be a LevelListDrawable, and the level, 15 for
        // danger and 5 otherwise, picks which of its items shows.
        Drawable drawable[] = holder.mTextView.getCompoundDrawables();
        if (drawable != null && drawable[2] != null) {
            LevelListDrawable levelListDrawable = (LevelListDrawable) drawable[2];
            levelListDrawable.setLevel(group.isDanger() ? 15 : 5);
        }
        holder.mTextView.setSelected(isExpand);
        int groupIndex = getGroupIndex(group);
        // Example with 3 groups: index 0 is transparent, index 1 gets the top line, and index 2
        // gets top and bottom lines when collapsed but only the top line when expanded. With a
        // single group, index 0 meets the last-group test first, because that test comes before
        // the index 0 test.
        if (groupIndex > 0 && groupIndex < getGroupCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.margin_top_line);
        } else if (groupIndex >= getGroupCount() - 1) {

            holder.itemView.setBackgroundResource(!isExpand ? R.drawable.margin_bottom_top_line : R.drawable.margin_top_line);
        } else if (groupIndex == 0) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Callback for taps on controls inside a child row. Only the ignore button reports through it.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int pos);
    }
}
