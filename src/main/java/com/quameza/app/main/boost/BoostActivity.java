/*
 * Runs a memory scan through an IBoosterManager, which calls onBoosterItemDetected for each
 * running app and onScanComplete at the end. Each new item is added to the list, and the selected
 * total is recomputed every time. The total feeds the inherited size display through getTotalSize
 * and showSize. The button stays disabled until the scan has completed and the selected total is
 * above zero. A tap hands the stop work to the manager, opens the animation screen and finishes.
 */
package com.quameza.app.main.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.booster.OnBoosterListener;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.log.LogBoost;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.base.BaseAnimActivity;
import com.quameza.app.main.base.adapter.BaseRecyclerViewAdapter;
import com.quameza.app.main.base.adapter.BaseViewHolder;
import com.quameza.app.utils.StorageUtil;
import com.quameza.app.view.AlignTopTextView;
import com.quameza.app.view.ScanView;

/**
 * Memory boost: scans the running apps, lists them all selected with their memory size, and
 * stops the selected ones when the button is tapped. The view fields are assigned by
 * BoostActivity_ViewBinding.
 */
public class BoostActivity extends BaseAnimActivity implements OnBoosterListener {

    public TextView mTvValue;
    public AlignTopTextView mTvSymbolDisk;
    public RecyclerView mRecyclerView;
    public Button mButton;
    public ConstraintLayout mClRoot;
    public ScanView mScanView;

    public IBoosterManager mBoosterManager;
    public BoostAdapter mAdapter;
    /**
     * Comes from the result_from extra and is passed on to the click log and the animation screen.
     */
    public boolean mIsFromScene;
    /**
     * Set in onScanComplete; until then, updateSelectSize keeps the button off whatever is
     * selected.
     */
    public boolean mIsScanComplete;
    /**
     * Sum of the selected apps' memory, read back through getTotalSize.
     */
    public long mTotalSize;

    public static void start(Context context, boolean fromScene) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BoostActivity.class);
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("result_from", fromScene);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_boost;
    }

    @Override
    public int getTitleRes() {
        return R.string.boost_text;
    }

    /**
     * Optimize type passed on to the animation and result screens.
     */
    public int getOptimizeType() {
        return Optimize.TYPE_BOOSTER;
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }

    @Override
    public void init() {
        super.init();
        setStatusBarColorRes(R.color.blueMain);
        mIsFromScene = getIntent().getBooleanExtra("result_from", false);

        // The list and adapter must exist before the scan starts, because detected items are added
        // to mAdapter as they arrive.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BoostAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Stays off until updateSelectSize sees a completed scan and a non-zero total.
        mButton.setEnabled(false);

        mBoosterManager = MyFactory.getInstance().createInstance(IBoosterManager.class);
        // Removed in onDestroy.
        mBoosterManager.addListener(this);
        mBoosterManager.startScanAsync();
        mScanView.start();
    }

    @Override
    public void onBoosterItemDetected(IBoostItem item) {
        // Null items, and items the list already contains as judged by contains, are dropped, so a
        // repeated report adds no second row.
        if (item == null || mAdapter.getData().contains(item)) {
            return;
        }
        // This adapter never gets a header, so the new row's adapter position equals its data
        // index.
        mAdapter.add(item);
        updateSelectSize();
    }

    @Override
    public void onScanComplete() {
        logScanComplete();
        mIsScanComplete = true;
        mScanView.stop();
        // The button label becomes the screen's title string, which DeepBoostActivity overrides.
        mButton.setText(getTitleRes());
        // Runs again now that mIsScanComplete is true, so the button can be enabled.
        updateSelectSize();
        riseUp(mClRoot, mScanView, true);
    }

    public void logScanComplete() {
        LogBoost.search();
    }

    @Override
    public void onBoosterItemKilled(IBoostItem item) {
    }

    @Override
    public void onBoostComplete() {
    }

    @Override
    public void onRiseUpEnd() {
        super.onRiseUpEnd();
        // Nothing to boost: straight to the empty result.
        if (mAdapter.getItemCount() == 0) {
            CourseAnimActivity.startWithEmptyResult(this, getOptimizeType());
            finish();
        }
    }

    /**
     * Sums the memory of the selected apps; the button works only after the scan and with a
     * selection.
     */
    public void updateSelectSize() {
        long total = 0;
        // Example: selected apps of 100 MB and 50 MB and an unselected one of 30 MB give 150 MB.
        // Before the scan completes, the button stays off even then.
        for (IBoostItem item : mAdapter.getData()) {
            if (item.isSelected()) {
                total += item.getProcessMemorySize(this);
            }
        }
        mTotalSize = total;
        // mTotalSize is set first, so getTotalSize already returns the new total when the
        // inherited animator starts.
        startSizeAnimator();
        mButton.setEnabled(mIsScanComplete && mTotalSize > 0);
    }

    @Override
    public void showSize(long size) {
        super.showSize(size);
        // The size text comes in two parts: the first goes to the value view and the second to the
        // unit view beside it.
        String[] strSize = StorageUtil.getSizeStr(size);
        mTvValue.setText(strSize[0]);
        mTvSymbolDisk.setText(strSize[1]);
    }

    public void onViewClicked() {
        LogBoost.buttonClick(mIsFromScene);
        // The application context, because this screen finishes right away.
        mBoosterManager.boost(getApplicationContext());
        // The animation screen gets the optimize type, which DeepBoostActivity overrides, and the
        // scene flag.
        CourseAnimActivity.start(this, getOptimizeType(), mIsFromScene);
        finish();
    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy that happens before view binding or init ran.
        if (mScanView != null) {
            mScanView.stop();
        }
        if (mBoosterManager != null) {
            // The listener is removed first so that late scan callbacks no longer reach this
            // screen; a scan still running is then cancelled.
            mBoosterManager.removeListener(this);
            if (mBoosterManager.isScanning()) {
                mBoosterManager.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Rows of the found apps; a tap toggles one.
     */
    public class BoostAdapter extends BaseRecyclerViewAdapter<IBoostItem> {
        @Override
        public BaseViewHolder createViewHolder(View itemView) {
            // Row views come from item_clean_child, so BoostViewHolder looks up that layout's
            // child ids.
            return new BoostViewHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(BaseViewHolder holder, int position) {
            BoostViewHolder viewHolder = (BoostViewHolder) holder;
            IBoostItem item = getItem(position);
            if (item.getIcon() != null) {
                viewHolder.mIvIcon.setImageDrawable(item.getIcon());
            } else {
                viewHolder.mIvIcon.setImageResource(R.drawable.icon_default);
            }
            viewHolder.mTvName.setText(item.getAppName(mActivity));
            viewHolder.mTvSize.setText(Formatter.formatFileSize(mActivity, item.getProcessMemorySize(mActivity)));
            viewHolder.mCbSelect.setChecked(item.isSelected());
            // The listener is set on every bind, so a recycled row always toggles the item it
            // currently shows.
            viewHolder.itemView.setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                // After each toggle, all rows are redrawn, and the total and button state are
                // recomputed.
                notifyDataSetChanged();
                updateSelectSize();
            });
        }

        @Override
        public int getLayoutResByType(int viewType) {
            return R.layout.item_clean_child;
        }
    }

    /**
     * Holds the icon, name, size and check box views of one item_clean_child row.
     */
    public static class BoostViewHolder extends BaseViewHolder {
        public ImageView mIvIcon;
        public TextView mTvName;
        public TextView mTvSize;
        public CheckBox mCbSelect;

        public BoostViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_child_icon);
            mTvName = itemView.findViewById(R.id.tv_child_name);
            mTvSize = itemView.findViewById(R.id.tv_child_size);
            mCbSelect = itemView.findViewById(R.id.cb_child_select);
        }
    }
}
