/*
 * Runs the junk-clean screen. In init it either leaves at once for the result screen when the
 * clean type is under protection, or asks for storage permission and starts a scan through
 * ICleanManager. The manager reports back through mICleanListener: list changes refresh the
 * CleanAdapter and the animated size, found paths reach the path label through mHandler, and
 * completion fills the list and turns the button into Clean. Taps on items or group checkboxes
 * recompute mTotalSize from the selected children. The button rescans before completion and cleans
 * after it, and a finished clean opens the result screen.
 */
package com.quameza.app.main.clean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.clean.ICleanListener;
import com.quameza.app.core.clean.ICleanManager;
import com.quameza.app.core.item.clean.ICleanChildItem;
import com.quameza.app.core.item.clean.ICleanGroupItem;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.log.LogClean;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.base.BaseAnimActivity;
import com.quameza.app.main.clean.adapter.CleanAdapter;
import com.quameza.app.utils.PermissionUtils;
import com.quameza.app.utils.StorageUtil;
import com.quameza.app.utils.ToastUtils;
import com.quameza.app.view.AlignTopTextView;
import com.quameza.app.view.ScanView;
import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.quameza.app.view.expandablerecycleradapter.ViewProducer;

import java.util.List;

public class CleanActivity extends BaseAnimActivity {

    public TextView mTvValue;
    public AlignTopTextView mTvSymbolDisk;
    public RecyclerView mRecyclerView;
    public Button mButton;
    public ConstraintLayout mClRoot;
    public ScanView mScanView;
    public TextView mTvPath;

    public ICleanManager mICleanManager;
    public CleanAdapter mAdapter;
    /**
     * Set once scanComplete runs. It switches the button from rescanning to cleaning, and it makes
     * mHandler hide the path label instead of updating it.
     */
    public boolean mIsScanComplete = false;

    /**
     * Size text as shown on screen, value plus unit, captured at scan or clean completion and
     * passed to the result screen after a clean.
     */
    public String mCleanSize;

    public int index = 0;
    public boolean mIsFromScene;

    /**
     * During a scan this holds the manager's running total; after scanComplete it is the sum of
     * the selected child sizes. getTotalSize returns it, and onRiseUpEnd treats zero as nothing to
     * clean.
     */
    public long mTotalSize;

    /**
     * Does nothing for a null context. The boolean travels as the "result_from" extra, which init
     * reads back into mIsFromScene for the result screen and the click log.
     */
    public static void launch(Context context, boolean isFromScene) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CleanActivity.class);
        intent.putExtra("result_from", isFromScene);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_boost;
    }

    @Override
    public int getTitleRes() {
        return R.string.clean_text;
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }

    @Override
    public void init() {
        super.init();
        setStatusBarColorRes(R.color.blueMain);

        if (getIntent() != null) {
            mIsFromScene = getIntent().getBooleanExtra("result_from", false);
        }

        // The listener is registered before any scan starts so that list changes and completion
        // reach this screen; onDestroy removes it again.
        mICleanManager = MyFactory.getInstance().createInstance(ICleanManager.class);
        mICleanManager.addListener(mICleanListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // 忽略布局时的越界异常
                }
            }
        });
        // Turning off change animations keeps rows from cross-fading on each notifyDataSetChanged
        // after a checkbox tap.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mAdapter = new CleanAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // The footer is the plain empty layout, and nothing is bound to it.
        mAdapter.setFooterViewProducer(new ViewProducer() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new DefaultEmptyViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.empty, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }
        });

        mAdapter.setListener(new BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<ICleanGroupItem, ICleanChildItem>() {

            @Override
            public void onChildClicked(ICleanGroupItem groupItem, ICleanChildItem childItem, int viewType) {
                if (groupItem == null || childItem == null || mAdapter == null) {
                    return;
                }
                // 先找到元素的索引-----找不到，直接return
                if (groupItem.getCleanChildItemList().indexOf(childItem) < 0) {
                    return;
                }

                // Toggles the child first, then passes it to its group, refreshes every row and
                // re-sums the selection with the animated counter.
                childItem.setSelected(!childItem.isSelected());
                groupItem.selectChild(childItem);

                mAdapter.notifyDataSetChanged();
                updateSelectSize(true);
            }

            @Override
            public void onGroupStatusClicked(ICleanGroupItem groupItem, int viewType) {
                if (groupItem == null || mAdapter == null) {
                    return;
                }

                // Applies the inverse of the group's own state to all its children: tapping a
                // selected group clears every child, and tapping an unselected group selects every
                // child.
                groupItem.selectAll(!groupItem.isSelected());

                mAdapter.notifyDataSetChanged();
                updateSelectSize(true);
            }

            @Override
            public void onGroupClicked(ICleanGroupItem groupItem, View view, int viewType) {
                //群组短按事件
            }

            @Override
            public boolean onInterceptGroupExpandEvent(ICleanGroupItem groupItem, boolean isExpand, int viewType) {
                return false;
            }

            @Override
            public boolean onGroupLongClicked(ICleanGroupItem groupItem, int viewType) {
                return false;
            }
        });

        // 判断是否在保护中，如果是，直接结束
        IProtectMgr protectMgr = MyFactory.getInstance().createInstance(IProtectMgr.class);
        boolean underProtect = protectMgr.isUnderProtection(Optimize.TYPE_CLEAN);

        // A protected clean type skips scanning entirely: the result screen opens and init returns
        // before any permission request.
        if (underProtect) {
            CourseAnimActivity.start(this, Optimize.TYPE_CLEAN, mIsFromScene);
            finish();
            return;
        }

        // When the helper returns true, a request is pending and the scan waits for
        // onRequestPermissionsResult; when it returns false, a fresh scan starts here.
        if (!PermissionUtils.requestStoragePermission(this)) {
            startScanCleanFile(true);
        }
    }

    /**
     * Reached from onScanComplete, and from startScanCleanFile when the manager has already
     * finished. It fills the adapter, relabels the button, captures the shown size text, stops the
     * scan animation, raises the panel, and finally replaces the counter with the selected-size
     * sum without animation.
     */
    private void scanComplete(List<ICleanGroupItem> groupItemList) {
        if (mAdapter != null) {
            mAdapter.updateData(groupItemList);
        }

        // An exception in these view steps is printed and swallowed, so every step after the
        // failing one is skipped.
        try {
            mTvPath.setText("");
            mButton.setText(R.string.clean);

            mIsScanComplete = true;
            mCleanSize = mTvValue.getText().toString().trim() + mTvSymbolDisk.getText().toString().trim();
            mScanView.stop();
            riseUp(mClRoot, mScanView, true);
            updateSelectSize(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the manager's clean returns true the button is disabled; a false result leaves it
     * tappable for another try.
     */
    private void clean() {
        boolean clean = mICleanManager.clean(this);
        mButton.setEnabled(!clean);
    }

    /**
     * Disables the button first, then shows the manager's current total. If the manager has
     * already completed a scan, the method jumps straight to the finished state. Otherwise the
     * adapter shows the partial list, and only when cleanBefore is true is the manager reset and a
     * new scan started with the current time; every caller here passes true.
     */
    private void startScanCleanFile(boolean cleanBefore) {
        if (mButton != null) {
            mButton.setEnabled(false);
        }

        if (mICleanManager == null) {
            return;
        }

        showSize(mICleanManager.getTotalSize());

        if (mICleanManager.isCompleteScan()) {
            // 扫描完成了，直接显示
            startSizeAnimator();
            scanComplete(mICleanManager.getCleanGroupItemList());
            return;
        }

        if (mAdapter != null) {
            mAdapter.updateData(mICleanManager.getCleanGroupItemList());
        }

        if (cleanBefore) {
            mICleanManager.resetSignValue();
            mICleanManager.scanCleanFile(System.currentTimeMillis());
        }

        if (mScanView != null) {
            mScanView.start();
        }
    }

    public ICleanListener mICleanListener = new ICleanListener() {

        @Override
        public void onChangeList(List<ICleanGroupItem> list) {
            if (mAdapter != null) {
                mAdapter.updateData(list);
            }

            // Null views or a null manager stop here, after the list has already been refreshed,
            // so the size stays unchanged.
            if (mTvSymbolDisk == null || mTvValue == null || mICleanManager == null) {
                return;
            }
            // While scanning, the counter follows the manager's running total rather than any
            // selection.
            mTotalSize = mICleanManager.getTotalSize();
            startSizeAnimator();
        }

        @Override
        public void onFilePathFounded(String absoluteFilePath) {
            // Each path is posted to mHandler with a random delay of 0 to 299 ms (Math.random() *
            // 300 cast to long), so the labels appear at staggered times.
            Message message = Message.obtain();
            message.obj = absoluteFilePath;
            message.what = HANDLER_WHAT;
            long delayTime = (long) (Math.random() * 300);
            mHandler.sendMessageDelayed(message, delayTime);
        }

        @Override
        public void onScanComplete(List<ICleanGroupItem> groupItemList) {
            scanComplete(groupItemList);
            LogClean.search();
        }

        @Override
        public void onCleanComplete(List<ICleanGroupItem> groupItemList) {
            // Reads the size text from the views before finishing, so the result screen shows the
            // same value the counter displayed.
            if (mTvValue == null || mTvSymbolDisk == null) {
                return;
            }
            mCleanSize = mTvValue.getText().toString().trim() + mTvSymbolDisk.getText().toString().trim();
            CourseAnimActivity.start(CleanActivity.this, Optimize.TYPE_CLEAN, mCleanSize, mIsFromScene);
            finish();
        }
    };

    /**
     * What code for path messages; onDestroy removes any pending ones by this code.
     */
    public static final int HANDLER_WHAT = 999;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Path text is applied only before the scan completes; any message handled afterwards
            // hides the label instead.
            if (!mIsScanComplete && msg.what == HANDLER_WHAT) {
                if (mTvPath != null && msg.obj != null) {
                    mTvPath.setText((String) msg.obj);
                }

            }

            if (mIsScanComplete && mTvPath != null) {
                mTvPath.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void showSize(long size) {
        super.showSize(size);

        // getSizeStr splits the byte count into a number string at index 0 and a unit string at
        // index 1.
        String[] strSize = StorageUtil.getSizeStr(size);

        mTvValue.setText(strSize[0]);
        mTvSymbolDisk.setText(strSize[1]);
    }

    // region 控制更新SIZE

    private void updateSelectSize(boolean isAnime) {
        // Re-sums only the selected children across every group in the adapter, skipping null
        // lists and null children. For example, selected children of 2048 and 1024 bytes in one
        // group and none in another give 3072, which enables the button; no selection gives 0 and
        // disables it.
        int groupCount = mAdapter.getGroupCount();
        mTotalSize = 0L;

        for (int i = 0; i < groupCount; i++) {
            List<ICleanChildItem> childItemList = mAdapter.getGroupItem(i).getCleanChildItemList();
            if (childItemList != null) {
                for (ICleanChildItem itemChild : childItemList) {
                    if (itemChild != null && itemChild.isSelected()) {
                        mTotalSize += itemChild.getSize();
                    }
                }
            }
        }

        // isAnime chooses between the animated counter driven by mTotalSize and an immediate
        // showSize.
        if (isAnime) {
            startSizeAnimator();
        } else {
            showSize(mTotalSize);
        }

        mButton.setEnabled(mTotalSize > 0);
    }

    // endregion 控制更新SIZE


    public void onViewClicked() {
        // A null manager ignores the tap without logging it.
        if (mICleanManager == null) {
            return;
        }

        LogClean.buttonClick(mIsFromScene);

        // 还没扫描完成时，重新开始扫描
        if (!mIsScanComplete) {
            startScanCleanFile(true);
        } else {
            // When a permission request is shown the tap ends here. The permission result never
            // calls clean, so the user taps again after granting.
            if (PermissionUtils.requestCleanOperationStoragePermission(this)) {
                return;
            }
            clean();
        }
    }

    @Override
    public void onDestroy() {

        if (mScanView != null &&
                mScanView.isRunning()) {
            mScanView.stop();
        }

        // Cancels the manager's work and unregisters the listener so no callback reaches this
        // finished screen.
        if (mICleanManager != null) {
            mICleanManager.cancel();
            mICleanManager.removeListener(mICleanListener);
        }

        // Drops delayed path messages that are still queued, so none run after destruction.
        mHandler.removeMessages(HANDLER_WHAT);
        super.onDestroy();
    }

    @Override
    public void onRiseUpEnd() {
        super.onRiseUpEnd();
        // 没有垃圾，不显示进度
        if (getTotalSize() == 0) {
            // A zero size at the end of the rise animation replaces this screen with the
            // empty-result screen.
            CourseAnimActivity.startWithEmptyResult(this, Optimize.TYPE_CLEAN);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults leaves allGranted true, so no toast is shown. For code 100 the scan
        // restarts even after a denial.
        if (requestCode == PermissionUtils.REQUEST_CODE_STORAGE || requestCode == PermissionUtils.REQUEST_CODE_CLEAN_OPERATION_STORAGE) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (!allGranted) {
                ToastUtils.showShortToast(this, getString(R.string.has_no_permission_tip));
            }

            // Only the storage code restarts the scan. A clean-operation result only toasts on
            // denial, and cleaning waits for the next tap.
            if (requestCode == PermissionUtils.REQUEST_CODE_STORAGE) {
                startScanCleanFile(true);
            }

        }

    }
}
