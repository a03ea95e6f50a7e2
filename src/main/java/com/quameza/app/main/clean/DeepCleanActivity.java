/*
 * Runs the deep-clean screen as the listener of IDeepCleanManager. init registers the screen,
 * shows the starting size and starts a deep scan once storage permission allows it. The manager's
 * callbacks then drive the screen: onStartScan starts the scan animation, each onFilesDetected
 * adds one titled group to DeepCleanAdapter, and onScanComplete totals the groups, raises the
 * panel and arms the clean button. Selection changes in the adapter call back into
 * updateSelectSize. The button hands the selected items to a background task and opens the result
 * screen.
 */
package com.quameza.app.main.clean;

import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.clean.deep.IDeepCleanManager;
import com.quameza.app.core.item.deep.GroupDeepBean;
import com.quameza.app.core.item.deep.IDeepItem;
import com.quameza.app.core.item.deep.IGroupDeepBean;
import com.quameza.app.log.LogDeepClean;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.base.BaseAnimActivity;
import com.quameza.app.main.clean.adapter.DeepCleanAdapter;
import com.quameza.app.utils.PermissionUtils;
import com.quameza.app.utils.StorageUtil;
import com.quameza.app.utils.ToastUtils;
import com.quameza.app.view.AlignTopTextView;
import com.quameza.app.view.ScanView;

import lib.core.ServiceLocator;
import lib.base.core.api.ThreadPoolTask;
import lib.base.core.api.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanActivity extends BaseAnimActivity implements IDeepCleanManager.Listener {

    public TextView mTvValue;
    public AlignTopTextView mTvSymbolDisk;
    public RecyclerView mRecyclerView;
    public Button mButton;
    public ConstraintLayout mClRoot;
    public ScanView mScanView;
    public FrameLayout flItemContainer;

    /**
     * Displayed size. setUsedSize sums every group's total into it, and updateSelectSize sums the
     * selected children after each selection change; getTotalSize returns it for the animated
     * counter.
     */
    public long mSize;
    public IDeepCleanManager mCleanManager;
    /**
     * Sum of every child in every group, set when the scan completes; onRiseUpEnd uses it to
     * decide whether anything was found.
     */
    public long mTotalSize = 0;

    public DeepCleanAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_boost;
    }

    @Override
    public int getTitleRes() {
        return R.string.deep_clean_text;
    }

    @Override
    public long getTotalSize() {
        return mSize;
    }

    @Override
    public void init() {
        super.init();
        setStatusBarColorRes(R.color.blueMain);
        mCleanManager = MyFactory.getInstance().createInstance(IDeepCleanManager.class);
        mAdapter = new DeepCleanAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each selection change in the adapter re-sums the selected sizes and enables or disables
        // the button to match.
        mAdapter.setSizeChange(() -> {
            updateSelectSize();
        });
        mRecyclerView.setAdapter(mAdapter);
        // The listener is registered before the scan starts so that scan callbacks reach this
        // screen.
        mCleanManager.addListener(this);
        // Sums whatever groups the adapter already holds and animates that size before scanning
        // begins.
        setUsedSize(true);

        // A true result means a permission request was shown; the scan then starts from
        // onRequestPermissionsResult, and only if every permission is granted.
        if (!PermissionUtils.requestStoragePermission(this)) {
            startScan();
        }
    }

    private void startScan() {
        mCleanManager.startDeepScan();
    }

    @Override
    public void onStartScan() {
        mScanView.start();
    }

    @Override
    public void onFilesDetected(int type, List<IDeepItem> deepFiles) {
        //保存到对应的数据集合
        IGroupDeepBean groupDeepBean = new GroupDeepBean();
        groupDeepBean.addChildren(deepFiles);
        // Types 0, 1 and 2 get the big-file, APK and log titles; any other type still adds a
        // group, but with no title set.
        switch (type) {
            case 0:
                groupDeepBean.setTitle(getString(R.string.title_big_file));
                break;
            case 1:
                groupDeepBean.setTitle(getString(R.string.title_apks));
                break;
            case 2:
                groupDeepBean.setTitle(getString(R.string.title_log));
                break;
            default:
                break;
        }
        mAdapter.addData(groupDeepBean);
    }

    @Override
    public void onScanComplete() {
        LogDeepClean.search();
        updateTotalSize();
        riseUp(mClRoot, mScanView, mSize > 0);
        mScanView.stop();
        mButton.setText(R.string.clean);
        mButton.setEnabled(mSize > 0);
        // The button gets its click handler only here, so it does nothing before the scan
        // completes; a shown permission request ends the tap without cleaning.
        mButton.setOnClickListener(view -> {
            LogDeepClean.buttonClick(false);
            if (PermissionUtils.requestCleanOperationStoragePermission(this)) {
                return;
            }
            deepClean();
        });
    }

    /**
     * Collects the selected items on this thread, then deletes them on a ThreadPool task. The
     * result screen opens without waiting for that task.
     */
    private void deepClean() {
        List<IGroupDeepBean> groupDeepBeanList = mAdapter.getListGroup();
        // Walks every group and keeps each selected item and its size. For example, selected items
        // of 400 and 600 bytes give a sum of 1000 bytes, which is formatted for the result screen.
        long sum = 0;
        List<IDeepItem> listToClean = new ArrayList<>();
        for (IGroupDeepBean deepBean : groupDeepBeanList) {
            List<IDeepItem> deepFiles = deepBean.getChildren();
            for (IDeepItem deepFile : deepFiles) {
                if (deepFile.isSelected()) {
                    sum += deepFile.getSize();
                    listToClean.add(deepFile);
                }
            }
        }
        ServiceLocator.getInstance().createInstance(ThreadPool.class).execute(new ThreadPoolTask() {
            @Override
            public void onRun() {
                for (IDeepItem deepItem : listToClean) {
                    // Null entries are skipped, and clean is called on each remaining item in list
                    // order.
                    if (deepItem == null) {
                        continue;
                    }
                    deepItem.clean();
                }
            }
        });
        CourseAnimActivity.start(this, Optimize.TYPE_DEEP_CLEAN, Formatter.formatFileSize(this, sum), false);
        finish();
    }

    @Override
    public void onDestroy() {
        if (mScanView != null) {
            mScanView.stop();
        }
        // Unregistering stops further manager callbacks from reaching this destroyed screen.
        if (mCleanManager != null) {
            mCleanManager.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void showSize(long size) {
        super.showSize(size);

        String[] strSize = StorageUtil.getSizeStr(size);
        mTvValue.setText(strSize[0]);
        mTvSymbolDisk.setText(strSize[1]);
    }

    /**
     * isAnime chooses between the animated counter and an immediate showSize of the same mSize.
     */
    private void setUsedSize(boolean isAnime) {
        List<IGroupDeepBean> groupDeepBeanList = mAdapter.getListGroup();
        mSize = 0;

        for (IGroupDeepBean groupBean : groupDeepBeanList) {
            mSize += groupBean.getTotalChildSize();
        }

        if (isAnime) {
            startSizeAnimator();
        } else {
            showSize(getTotalSize());
        }
    }

    // 控制更新SIZE
    private void updateSelectSize() {
        List<IGroupDeepBean> groupDeepBeanList = mAdapter.getListGroup();
        mSize = 0;

        for (IGroupDeepBean groupDeepBean : groupDeepBeanList) {
            mSize += groupDeepBean.getSelectedChildSize();
        }
        startSizeAnimator();

        mButton.setEnabled(mSize > 0);
    }

    private void updateTotalSize() {
        List<IGroupDeepBean> groupItemList = mAdapter.getListGroup();
        mTotalSize = 0;
        // A null group list leaves the total at zero.
        if (groupItemList != null) {
            for (IGroupDeepBean groupItem : groupItemList) {
                mTotalSize += groupItem.getTotalChildSize();
            }
        }
    }

    @Override
    public void onRiseUpEnd() {
        super.onRiseUpEnd();
        // 没有垃圾，不显示进度
        if (mTotalSize == 0) {
            // Only mTotalSize, the all-items total, decides this, so a scan that found files but
            // has nothing selected still shows the list.
            CourseAnimActivity.startWithEmptyResult(this, Optimize.TYPE_DEEP_CLEAN);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied result, or an empty grantResults (a cancelled request), shows a toast and
        // returns, so for code 100 the scan starts only when every result is granted.
        if (requestCode == PermissionUtils.REQUEST_CODE_STORAGE || requestCode == PermissionUtils.REQUEST_CODE_CLEAN_OPERATION_STORAGE) {
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (!allGranted) {
                ToastUtils.showShortToast(this, getString(R.string.has_no_permission_tip));
                return;
            }

            // Only the storage code starts the scan; after a granted clean-operation request,
            // cleaning waits for the next tap on the button.
            if (requestCode == PermissionUtils.REQUEST_CODE_STORAGE) {
                startScan();
            }
        }
    }
}
