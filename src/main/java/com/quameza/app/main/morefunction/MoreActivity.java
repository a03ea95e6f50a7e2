/*
 * Builds a grid menu of tools grouped under section headers and tracks whether the virus database
 * needs an update. init installs a span lookup that gives headers 3 spans and other cells 1. It
 * then gives the adapter the list from generateData, registers an engine listener and asks for an
 * update check. Listener callbacks show toasts and drive the dot on the database-update cell
 * through MoreAdapter.setUpdatePoint; onDestroy removes the listener. Each tool item carries a
 * HandleClick that logs the tap and opens its screen, and some tools first test isUnderProtection.
 */
package com.quameza.app.main.morefunction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.antvirus.IVirusEngineManager;
import com.quameza.app.core.antvirus.OnVirEngineUpdateListener;
import com.quameza.app.log.MoreLog;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.anim.ScanAnimActivity;
import com.quameza.app.main.antivirus.VirusScanActivity;
import com.quameza.app.main.appmanager.UninstallAppActivity;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.boost.BoostActivity;
import com.quameza.app.main.boost.DeepBoostActivity;
import com.quameza.app.main.clean.CleanActivity;
import com.quameza.app.main.clean.DeepCleanActivity;
import com.quameza.app.main.notification.NotificationListActivity;
import com.quameza.app.utils.ToastUtils;

import lib.common.utils.DensityUtils;
import lib.base.utils.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity {
    public static final String TAG = "MoreActivity";
    public RecyclerView recyclerView;
    public MoreAdapter mAdapter;
    public IVirusEngineManager mVirusEngineManager;
    public OnVirEngineUpdateListener mEngineUpdateListener;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_more;
    }

    @Override
    public void init() {
        mAdapter = new MoreAdapter();
        // The cast assumes the layout gave the RecyclerView a GridLayoutManager; any other manager
        // throws ClassCastException here.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MoreItem moreItem = mAdapter.getData().get(position);
                // Null entries count as one-span blank cells, and headers take 3 spans.
                return moreItem != null && moreItem.isParent ? 3 : 1;
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The list is set before the update check, so a needUpdate reply that arrives during the
        // check finds the database-update item in mData.
        mAdapter.setData(generateData());
        checkVirusUpdate();
    }

    private void checkVirusUpdate() {
        // The listener is kept in a field so onDestroy can remove the same instance.
        mVirusEngineManager = MyFactory.getInstance().createInstance(IVirusEngineManager.class);
        mEngineUpdateListener = new OnVirEngineUpdateListener() {
            @Override
            public void onUpdateStart() {
                EventLogger.log(TAG, "onUpdateStart: ");
                // Toast text means "checking for updates...".
                ToastUtils.showShortToast(MoreActivity.this, "检查更新中...");
            }

            @Override
            public void onUpdateProgress(int progress) {
                EventLogger.log(TAG, "onUpdateProgress: " + progress);
            }

            @Override
            public void onUpdateEnd(int resultCode) {
                MoreLog.databaseUpdateClick(resultCode);
                // The sign of resultCode picks the outcome. A positive code clears the dot and
                // toasts success, 0 toasts "already the latest version", and a negative code
                // toasts failure. For example, a resultCode of 1 hides the dot on the
                // database-update cell.
                if (resultCode > 0) {
                    if (mAdapter != null) {
                        mAdapter.setUpdatePoint(false);
                    }
                    ToastUtils.showShortToast(MoreActivity.this, "更新成功");
                } else if (resultCode == 0) {
                    ToastUtils.showShortToast(MoreActivity.this, "已是最新版本");
                } else {
                    ToastUtils.showShortToast(MoreActivity.this, "更新失败");
                }
            }

            @Override
            public void updateFail() {
                EventLogger.log(TAG, "updateFail: ");
            }

            @Override
            public void needUpdate(boolean needUpdate) {
                EventLogger.log(TAG, "needUpdate: " + needUpdate);
                if (mAdapter != null) {
                    // true shows the dot on the database-update cell and false hides it.
                    mAdapter.setUpdatePoint(needUpdate);
                }
            }

            @Override
            public void checkUpdateFail() {
                EventLogger.log(TAG, "checkUpdateFail: ");
            }
        };
        mVirusEngineManager.addListener(mEngineUpdateListener);
        // 检查最新病毒数据
        mVirusEngineManager.checkVirusEngineUpdate();
    }

    private List<MoreItem> generateData() {
        // The list order is the grid order: a header, three antivirus tools, a second header,
        // seven utility tools, two null blank cells, a third header and two more tools, 16 entries
        // in all.
        List<MoreItem> list = new ArrayList<>();
        list.add(new MoreItem(R.string.antivirus, 0, true, null));
        list.add(new MoreItem(R.string.quick_scan, R.drawable.ic_quick_scan, false, v -> {
            MoreLog.quickScanClick();
            VirusScanActivity.start(this, VirusScanActivity.MODE_QUICK_SCAN);
        }));
        list.add(new MoreItem(R.string.full_scan, R.drawable.ic_full_scan, false, v -> {
            MoreLog.fullScanClick();
            VirusScanActivity.start(this, VirusScanActivity.MODE_FULL_SCAN);
        }));
        list.add(new MoreItem(R.string.database_update, R.drawable.ic_database_update, false,
                v -> updateVirusDatabase()));
        list.add(new MoreItem(R.string.more_function_utlity_tools, 0, true, null));
        list.add(new MoreItem(R.string.boost_text, R.drawable.boost, false, v -> {
            MoreLog.boostClick();
            // Boost, clean, deep boost and deep clean call gotoCourseAnimActivity for their type
            // when isUnderProtection is true, and open the tool screen otherwise. Battery, cooler
            // and network always go straight to their animation screen.
            if (isUnderProtection(Optimize.TYPE_BOOSTER)) {
                gotoCourseAnimActivity(Optimize.TYPE_BOOSTER);
            } else {
                goActivity(BoostActivity.class);
            }
        }));
        list.add(new MoreItem(R.string.main_phone_clean_text, R.drawable.clean, false, v -> {
            MoreLog.cleanClick();
            if (isUnderProtection(Optimize.TYPE_CLEAN)) {
                gotoCourseAnimActivity(Optimize.TYPE_CLEAN);
            } else {
                goActivity(CleanActivity.class);
            }
        }));
        list.add(new MoreItem(R.string.deep_boost_text, R.drawable.deep_boost, false, v -> {
            MoreLog.optimizeClick();
            if (isUnderProtection(Optimize.TYPE_DEEP_BOOST)) {
                gotoCourseAnimActivity(Optimize.TYPE_DEEP_BOOST);
            } else {
                goActivity(DeepBoostActivity.class);
            }
        }));
        list.add(new MoreItem(R.string.battery_saver_text, R.drawable.battery, false, v -> {
            MoreLog.batteryClick();
            ScanAnimActivity.start(this, Optimize.TYPE_SAVE_BATTERY);
        }));
        list.add(new MoreItem(R.string.cup_cooler_text, R.drawable.cooler, false, v -> {
            MoreLog.coolClick();
            ScanAnimActivity.start(this, Optimize.TYPE_COOLDOWN);
        }));
        list.add(new MoreItem(R.string.deep_clean_text, R.drawable.deep_clean, false,
                v -> {
                    MoreLog.deepCleanClick();
                    if (isUnderProtection(Optimize.TYPE_DEEP_CLEAN)) {
                        gotoCourseAnimActivity(Optimize.TYPE_DEEP_CLEAN);
                    } else {
                        goActivity(DeepCleanActivity.class);
                    }
                }));
        list.add(new MoreItem(R.string.network_optimization, R.drawable.icon_wifi, false, v -> {
            MoreLog.networkClick();
            CourseAnimActivity.start(this, Optimize.TYPE_NETWORK);
        }));
        // The two nulls render as empty one-span cells with no text, icon or click.
        list.add(null);
        list.add(null);
        list.add(new MoreItem(R.string.more_function_utlity_tools_bottom, 0, true, null));
        list.add(new MoreItem(R.string.notification_cleaner_text, R.drawable.notification,
                false, v -> {
                    MoreLog.notificationClick();
                    goActivity(NotificationListActivity.class);
                }));
        list.add(new MoreItem(R.string.app_manager_text, R.drawable.app, false,
                v -> {
                    MoreLog.appManagerClick();
                    UninstallAppActivity.start(this);
                }));
        return list;
    }

    private void updateVirusDatabase() {
        // Does nothing if the manager was never created. An update runs only when the engine
        // reports that one is needed, and its result comes back through onUpdateEnd; otherwise an
        // "already the latest version" toast is shown.
        if (mVirusEngineManager != null) {
            if (mVirusEngineManager.needUpdate()) {
                mVirusEngineManager.updateVirusEngine();
            } else {
                ToastUtils.showShortToast(MoreActivity.this, "已是最新版本");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mVirusEngineManager != null) {
            // Removing the listener stops engine callbacks from reaching this destroyed activity
            // and its adapter.
            mVirusEngineManager.removeListener(mEngineUpdateListener);
        }
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Called by the binding class's click listener on iv_close.
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * One holder type serves headers, tools and blanks. tv_text and iv_point are looked up in
     * whichever layout was inflated, and mIvPoint is used only on child-type rows.
     */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPoint;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            mIvPoint = itemView.findViewById(R.id.iv_point);
        }

        public TextView textView;

    }

    /**
     * Items are headers (view type 1) or tools and null blanks (view type 0). mNeedUpdate is the
     * only extra state, and it decides whether the database-update cell shows its dot.
     */
    public static class MoreAdapter extends RecyclerView.Adapter<MoreViewHolder> {
        public boolean mNeedUpdate = false;

        /**
         * Private, so only MoreActivity creates the adapter.
         */
        private MoreAdapter() {
        }

        public static final int LAYOUT_TYPE_PARENT = 1;
        public static final int LAYOUT_TYPE_CHILD = 0;
        public List<MoreItem> mData = new ArrayList<>();

        public List<MoreItem> getData() {
            return mData;
        }

        public void setData(List<MoreItem> data) {
            // Keeps the caller's list reference instead of copying it; the span lookup reads this
            // same list through getData.
            mData = data;
            notifyDataSetChanged();
        }

        public void setUpdatePoint(boolean needUpdate) {
            mNeedUpdate = needUpdate;
            // Scans for the database-update item and keeps the last match. If none exists,
            // position stays 0 and the first row is refreshed instead; with generateData's list
            // the match is index 3.
            int position = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) != null && mData.get(i).textRes == R.string.database_update) {
                    position = i;
                }
            }
            notifyItemChanged(position);
        }

        @Override
        public int getItemViewType(int position) {
            MoreItem moreItem = mData.get(position);
            // Null entries fall into the child type, so they get a tool-sized cell.
            return moreItem != null && moreItem.isParent ? LAYOUT_TYPE_PARENT : LAYOUT_TYPE_CHILD;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MoreViewHolder holder, int position) {
            MoreItem moreItem = mData.get(position);
            // Null blanks are cleared of the text, icon, dot and click listener that a recycled
            // holder may still carry from a tool.
            if (moreItem == null) {
                holder.textView.setText(null);
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.mIvPoint.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.textView.setText(moreItem.textRes);
            // Header margins are set on every bind because holders are recycled. The first row
            // gets 24dp on top and later headers get 40dp. The cast holds because
            // RecyclerView.LayoutParams extends MarginLayoutParams.
            if (moreItem.isParent) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                if (position == 0) {
                    marginLayoutParams.topMargin = DensityUtils.dpToPx(holder.itemView.getContext(), 24.0F);
                } else {
                    marginLayoutParams.topMargin = DensityUtils.dpToPx(holder.itemView.getContext(), 40.0F);
                }
                holder.itemView.setLayoutParams(marginLayoutParams);
            } else {
                // The icon is drawn above the text.
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, moreItem.drawableRes, 0, 0);
                // The dot shows only on the database-update cell, and only while mNeedUpdate is
                // true; every other tool hides it, so a recycled holder cannot keep a stale dot.
                if (moreItem.textRes == R.string.database_update && mNeedUpdate) {
                    holder.mIvPoint.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvPoint.setVisibility(View.GONE);
                }
            }
            // The listener captures this position's item. Headers have no handler, so tapping one
            // does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (moreItem.mHandleClick != null) {
                    moreItem.mHandleClick.handleClick(v);
                }
            });
        }

        @NonNull
        @Override
        public MoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            if (viewType == LAYOUT_TYPE_PARENT) {
                view = inflater.inflate(R.layout.item_more_parent_layout, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_more_child_layout, parent, false);
            }
            return new MoreViewHolder(view);
        }
    }

    /**
     * textRes also serves as the key that setUpdatePoint and onBindViewHolder use to find the
     * database-update cell. Headers pass 0 for drawableRes and are never given an icon.
     */
    public static class MoreItem {
        public MoreItem(int textRes, int drawableRes, boolean isParent, HandleClick mHandleClick) {
            this.textRes = textRes;
            this.drawableRes = drawableRes;
            this.isParent = isParent;
            this.mHandleClick = mHandleClick;
        }

        public int textRes;
        public int drawableRes;
        public boolean isParent;
        public HandleClick mHandleClick;
    }

    /**
     * Each tool item supplies one of these, built in generateData, to run on a tap.
     */
    public interface HandleClick {
        void handleClick(View view);
    }

}
