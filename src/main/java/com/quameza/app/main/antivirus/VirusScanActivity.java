/*
 * Runs a quick or full virus scan, shows its progress, then shows a list of virus, vulnerability
 * and privacy findings. init reads the scan mode, gets a scan manager from MyFactory, registers
 * itself as listener and sets up the adapter; it starts the scan at once unless a storage
 * permission request is pending, in which case onRequestPermissionsResult starts it. Scan
 * callbacks update the percent and path text and collect per-category counts.
 * onAllItemScanComplete either moves to CourseAnimActivity when nothing was found, or fills the
 * list and one second later runs the rise animation. Ignoring an item or uninstalling a listed app
 * lowers the shown count, and onDestroy cancels the pending task, the animators, the listeners and
 * the scan.
 */
package com.quameza.app.main.antivirus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.antvirus.IVirusScanManager;
import com.quameza.app.core.antvirus.OnVirusScanListener;
import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.appmanager.IAppMgrListener;
import com.quameza.app.core.item.virus.VirusGroup;
import com.quameza.app.core.item.virus.VirusItem;
import com.quameza.app.log.LogAntiVirus;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.antivirus.adapter.VirusResultAdapter;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.utils.PermissionUtils;
import com.quameza.app.utils.UtilsWindow;
import com.quameza.app.view.AlignTopTextView;
import com.quameza.app.view.AnimImageLayout;
import com.quameza.app.view.MyToolbar;
import com.zaltano.cleanlib.Utils;

import lib.base.utils.EventLogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VirusScanActivity extends BaseActivity implements OnVirusScanListener {

    public static final String TAG = "VirusScanActivity";
    /**
     * Values for KEY_SCAN_MODE; every check compares only against MODE_QUICK_SCAN, so any other
     * value is handled as a full scan.
     */
    public static final int MODE_QUICK_SCAN = 0;
    public static final int MODE_FULL_SCAN = 1;
    public static final String KEY_SCAN_MODE = "key_scan_mode";
    /**
     * Bundle keys for CourseAnimActivity: the app and file counts after deletion, or the safe flag
     * when the scan found nothing.
     */
    public static final String KEY_PARAM_VIRUS_APP = "key_param_virus_app";
    public static final String KEY_PARAM_VIRUS_FILE = "key_param_virus_file";
    public static final String KEY_PARAM_SAFE = "key_param_safe";

    /**
     * Milliseconds for each icon move and for the count rise; the colour animation runs 400 ms
     * longer, 1100 ms in all.
     */
    public static final int DURATION_ICON_RISE = 700;
    /**
     * Label alpha while a category is being scanned, and the dimmed alpha once results are in.
     */
    public static final float ALPHA_DISABLE = 0.3f;
    public static final float ALPHA_ENABLE = 1f;

    public int mScanMode;
    public IVirusScanManager mVirusScanManager;
    public VirusResultAdapter mAdapter;
    /**
     * Size and window position of mTvProblemCount, captured in startRiseAnim;
     * createViewPropertyAnimator reads them, so they must be set before any icon animator is
     * created.
     */
    public int mAnchorWidth;
    public int mAnchorHeight;
    public int[] mArrayLocation;
    /**
     * Per-category counts filled by onSecurityItemScanComplete and shown as rolling text once the
     * whole scan completes.
     */
    public int mVirusCount;
    public int mVulnerabilityCount;
    public int mPrivacyCount;
    public ValueAnimator mValueAnimatorNum;
    public ValueAnimator mValueAnimatorArgb;
    /**
     * The delayed rise-animation task posted on mRecyclerView, kept so that onDestroy can remove
     * it.
     */
    public Runnable mRunnable;

    public ViewPropertyAnimator mVirusIconAnimator;
    public ViewPropertyAnimator mVulnerabilityIconAnimator;
    public ViewPropertyAnimator mPrivacyIconAnimator;

    public Button mBtnFunction;
    public MyToolbar mToolBar;

    public Group mGroupScan;
    public LottieAnimationView mLottieScan;
    public TextView mTvPercent;
    public TextView mTvPath;
    public TextView mTvFound;

    public AlignTopTextView mTvProblem;

    public Group mGroupIcon;
    public Group mGroupInfo;

    public AnimImageLayout mAilVirus;
    public TextView mTvVirus;
    public AnimImageLayout mAilVulnerability;
    public TextView mTvVulnerability;
    public AnimImageLayout mAilPrivacy;
    public TextView mTvPrivacy;
    public TextView mTvProblemCount;

    public RecyclerView mRecyclerView;
    public FrameLayout mFlRecyclerContainer;
    public FrameLayout mFlListContainer;
    public LinearLayout mLlRoot;

    public IAppMgr mIAppMgr;
    public IAppMgrListener mListener;

    /**
     * The activity itself falls back to quick scan when the extra is missing.
     */
    public static void start(Context context, int scanMode) {
        Intent intent = new Intent(context, VirusScanActivity.class);
        intent.putExtra(KEY_SCAN_MODE, scanMode);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // Must run first, because the toolbar title and startScan both depend on mScanMode.
        parseIntent();
        mVirusScanManager = MyFactory.getInstance().createInstance(IVirusScanManager.class);
        mVirusScanManager.addListener(this);
        setUpRecyclerView();
        // When this returns true the scan is not started here; onRequestPermissionsResult starts
        // it once the storage request is granted.
        if (!PermissionUtils.requestStoragePermission(this)) {
            startScan();
        }
        listenAppUninstall();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_virus_scan;
    }

    @Override
    public void onDestroy() {
        // Otherwise the delayed rise task could still run after destruction and animate views of a
        // finished activity.
        if (mRunnable != null && mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnable);
        }
        if (mVirusScanManager != null) {
            mVirusScanManager.removeListener(this);
        }
        if (mValueAnimatorNum != null) {
            mValueAnimatorNum.cancel();
        }
        if (mVirusIconAnimator != null) {
            mVirusIconAnimator.cancel();
        }
        if (mVulnerabilityIconAnimator != null) {
            mVulnerabilityIconAnimator.cancel();
        }
        if (mPrivacyIconAnimator != null) {
            mPrivacyIconAnimator.cancel();
        }
        if (mValueAnimatorArgb != null) {
            // Without its listeners the cancel cannot start the number rise after it was cancelled.
            mValueAnimatorArgb.removeAllListeners();
            mValueAnimatorArgb.cancel();
        }
        // The listener has already been removed above, so this activity gets no further scan
        // callbacks while the scan is cancelled.
        if (mVirusScanManager != null) {
            mVirusScanManager.cancelScan(this);
        }
        // Stops the package broadcast and detaches the listener that edits mAdapter.
        if (mIAppMgr != null) {
            mIAppMgr.unRegisterReceiver();
            mIAppMgr.removeListener(mListener);
        }
        super.onDestroy();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // A missing extra means quick scan, and the toolbar title follows the same choice.
        mScanMode = intent.getIntExtra(KEY_SCAN_MODE, MODE_QUICK_SCAN);
        mToolBar.setTitle(getString(mScanMode == MODE_QUICK_SCAN ? R.string.quick_scan : R.string.full_scan));
    }

    public void onViewClicked(View view) {
        // Only the function button is handled here; clicks on any other id do nothing.
        if (view.getId() == R.id.btn_function) {
            if (mScanMode == MODE_QUICK_SCAN) {
                LogAntiVirus.quickClick();
            } else {
                LogAntiVirus.fullScanClick();
            }
            Bundle bundle = new Bundle();
            // Files are deleted before the counts are read, and the file count is the delete
            // call's return value; installed virus apps are counted and passed on to the next
            // screen.
            int virusFilesCount = mVirusScanManager.deleteVirusFiles();
            // 统计卸载应用和删除文件数量
            int virusAppCount = mVirusScanManager.getVirusInstalledApp().size();
            bundle.putInt(KEY_PARAM_VIRUS_APP, virusAppCount);
            bundle.putInt(KEY_PARAM_VIRUS_FILE, virusFilesCount);
            CourseAnimActivity.start(this, mScanMode == MODE_QUICK_SCAN ? Optimize.TYPE_VIRUS : Optimize.TYPE_VIRUS_DEEP, bundle);
            // The scan screen closes once the result screen starts, so it is not left on the back
            // stack.
            finish();
        }
    }

    @Override
    public void onScanStart() {
        // All three categories brighten and start their progress animations together when the scan
        // begins.
        mTvVirus.setAlpha(ALPHA_ENABLE);
        mAilVirus.startProgressAnim();
        mTvVulnerability.setAlpha(ALPHA_ENABLE);
        mAilVulnerability.startProgressAnim();
        mTvPrivacy.setAlpha(ALPHA_ENABLE);
        mAilPrivacy.startProgressAnim();
    }

    @Override
    public void onSecurityItemScanStart(int categoryType) {

    }

    @Override
    public void onScanPath(String path) {
        mTvPath.setText(path);
    }

    @Override
    public void onScanPercent(String percent) {
        mTvPercent.setText(percent);
    }

    @Override
    public void onPackageScanComplete(boolean virusFound) {
    }

    @Override
    public void onSecurityItemScanComplete(int categoryType, int count) {
        // Only these three category codes are stored, a later call with the same code overwrites
        // the earlier count, and all other codes are ignored.
        switch (categoryType) {
            case 2002:
                mVirusCount = count;
                break;
            case 2003:
                mVulnerabilityCount = count;
                break;
            case 2004:
                mPrivacyCount = count;
                break;
            default:
                break;
        }
    }

    @Override
    public void onAllItemScanComplete(final int resultCount) {
        mTvPercent.setText("100%");
        mTvPath.setText(R.string.scan_complete);
        EventLogger.log(TAG, "resultCount:" + resultCount);
        //统计安装应用的病毒数量
        int virusAppSize = mVirusScanManager.getVirusInstalledApp().size();
        // Logs the installed-app count and the rest of resultCount; for example, 5 results with 2
        // infected apps logs 2 and 3.
        LogAntiVirus.show(virusAppSize, resultCount - virusAppSize);
        //如果扫描完成之后没有结果，跳转到结果动画界面
        if (resultCount == 0) {
            // The safe flag is the only extra here, so the next screen gets no app or file counts
            // in this case.
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_PARAM_SAFE, true);
            CourseAnimActivity.start(this, mScanMode == MODE_QUICK_SCAN ? Optimize.TYPE_VIRUS : Optimize.TYPE_VIRUS_DEEP, bundle);
            finish();
        } else {
            // Each count is rolled into its icon as text while the labels dim back to
            // ALPHA_DISABLE.
            mAilVirus.startRollText("" + mVirusCount);
            mTvVirus.setAlpha(ALPHA_DISABLE);

            mTvVulnerability.setAlpha(ALPHA_DISABLE);
            mAilVulnerability.startRollText("" + mVulnerabilityCount);

            mTvPrivacy.setAlpha(ALPHA_DISABLE);
            mAilPrivacy.startRollText("" + mPrivacyCount);
            // resultCount is captured for the later count rise; the task starts 1000 ms from now
            // and is posted on mRecyclerView so onDestroy can remove it.
            mRunnable = () -> startRiseAnim(resultCount);
            mRecyclerView.postDelayed(mRunnable, 1000);
            ArrayList<VirusItem> virusList = mVirusScanManager.getVirusList();
            ArrayList<VirusItem> vulnerabilityList = mVirusScanManager.getVulnerabilityList();
            ArrayList<VirusItem> privacyList = mVirusScanManager.getPrivacyList();
            // Groups are added in the fixed order virus, vulnerability, privacy, and each one is
            // expanded so all findings show at once.
            List<VirusGroup> groups = new ArrayList<>();
            groups.add(new VirusGroup(getString(R.string.virus_file), virusList));
            groups.add(new VirusGroup(getString(R.string.system_vulnerability), vulnerabilityList));
            groups.add(new VirusGroup(getString(R.string.privacy), privacyList));
            mAdapter.setData(groups);
            for (VirusGroup group : mAdapter.getData()) {
                mAdapter.expandGroup(group);
            }
        }
    }

    private void riseProblemNum(int num) {
        // Counts from 0 up to num over DURATION_ICON_RISE; when num is 0 the text simply shows 0.
        mValueAnimatorNum = ValueAnimator.ofInt(0, num);
        mValueAnimatorNum.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (mTvProblemCount != null) {
                mTvProblemCount.setText(String.format(Locale.getDefault(), "%d", value));
            }
        });
        mValueAnimatorNum.setDuration(DURATION_ICON_RISE);
        mValueAnimatorNum.start();
    }

    private void startRiseAnim(int num) {
        // Stops the scanning Lottie loop before the first icon's start hides the scan group.
        mLottieScan.cancelAnimation();

        mArrayLocation = new int[2];
        // Takes the window position and moves y up by the status bar and toolbar heights; for
        // example, a window y of 400 with a 60 px status bar and a 140 px toolbar gives 200, which
        // createViewPropertyAnimator uses as the target top.
        mTvProblemCount.getLocationInWindow(mArrayLocation);
        mArrayLocation[1] = mArrayLocation[1] - UtilsWindow.getStatusBarHeight() - mToolBar.getMeasuredHeight();
        mAnchorWidth = mTvProblemCount.getMeasuredWidth();
        mAnchorHeight = mTvProblemCount.getMeasuredHeight();
        Utils.log(MessageFormat.format("location:x{0},y{1}", mArrayLocation[0], mArrayLocation[1]));
        // This icon has a start delay of 0, so the scan progress group is hidden the moment the
        // moves begin.
        mVirusIconAnimator = createViewPropertyAnimator(mAilVirus, 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mGroupScan.setVisibility(View.GONE);
            }
        }).setDuration(DURATION_ICON_RISE);
        // The indexes stagger the start delays by 200 ms: 0, 200 and 400 ms for the three icons.
        mVulnerabilityIconAnimator = createViewPropertyAnimator(mAilVulnerability, 1);
        mPrivacyIconAnimator = createViewPropertyAnimator(mAilPrivacy, 2).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).setDuration(DURATION_ICON_RISE);
        mVirusIconAnimator.start();
        mVulnerabilityIconAnimator.start();
        mPrivacyIconAnimator.start();

        // Fades from blueMain to colorSecurityRed, and each frame is applied to both the status
        // bar and the root background.
        mValueAnimatorArgb = ValueAnimator.ofArgb(ContextCompat.getColor(this, R.color.blueMain), ContextCompat.getColor(this, R.color.colorSecurityRed));
        mValueAnimatorArgb.setDuration(DURATION_ICON_RISE + 400);
        mValueAnimatorArgb.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the summary info replaces the icon group, the list is set to
                // translation 0, and the count rise starts from 0 up to num.
                mGroupInfo.setVisibility(View.VISIBLE);
                mGroupIcon.setVisibility(View.GONE);
                mFlRecyclerContainer.setTranslationY(0);
                riseProblemNum(num);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // At the start the list container is shown, while the summary info stays hidden
                // until the end.
                mFlListContainer.setVisibility(View.VISIBLE);
                mGroupInfo.setVisibility(View.GONE);
                mFlRecyclerContainer.setVisibility(View.VISIBLE);
            }
        });
        mValueAnimatorArgb.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            setStatusBarColor(value);
            mLlRoot.setBackgroundColor(value);
            float percent = animation.getAnimatedFraction();
            // The list slides up from its full height to 0; for example, at fraction 0.25 an 800
            // px container is offset by 600 px.
            float translationY = (1 - percent) * mFlRecyclerContainer.getMeasuredHeight();
            mFlRecyclerContainer.setTranslationY(translationY);
        });
        mValueAnimatorArgb.start();
    }

    /**
     * Centres the view on the anchor: x = anchorX + (anchorWidth − viewWidth) / 2, so an anchor at
     * 100 that is 200 wide and an 80-wide view give 160; y is worked out the same way with
     * heights. The start delay is index × 200 ms.
     */
    private ViewPropertyAnimator createViewPropertyAnimator(View target, int index) {
        // 移动到 mTvProblemCount 的中心位置
        return target.animate().x(mArrayLocation[0] + (mAnchorWidth - target.getMeasuredWidth()) / 2f)
                .y(mArrayLocation[1] + (mAnchorHeight - target.getMeasuredHeight()) / 2f)
                .setDuration(DURATION_ICON_RISE).setStartDelay(index * 200);
    }

    private void setUpRecyclerView() {
        // Created in init before the scan starts, because both the scan results and the uninstall
        // listener write into this adapter.
        mAdapter = new VirusResultAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The ignore button only lowers the shown count by one; the item stays in the list.
        mAdapter.setOnItemChildClickListener((view, position) -> {
            if (view.getId() == R.id.btn_ingore) {
                if (mTvProblemCount != null) {
                    // A rise still running is ended first, so the count is final before it is
                    // decremented and no later frame puts the full total back.
                    if (mValueAnimatorArgb != null && mValueAnimatorArgb.isRunning()) {
                        mValueAnimatorArgb.end();
                    }
                    // Ending the colour animator above fires its end listener, which starts a new
                    // count animator; this check ends that one too, so the text already holds the
                    // full total before it is lowered.
                    if (mValueAnimatorNum != null && mValueAnimatorNum.isRunning()) {
                        mValueAnimatorNum.end();
                    }
                    // The displayed text is the only store of the running count, so it has to
                    // parse as an integer here.
                    int num = Integer.valueOf(mTvProblemCount.getText().toString());
                    num--;
                    mTvProblemCount.setText(String.valueOf(num));
                }
            }
        });
    }


    private void startScan() {
        // 发起扫描
        boolean startScan = mScanMode == MODE_QUICK_SCAN ? mVirusScanManager.startQuickScan(this) : mVirusScanManager.startDeepScan(this);
        // The Lottie scan animation plays only when the manager reports that the scan started.
        if (startScan) {
            mLottieScan.playAnimation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled here; other request codes get just the base class
        // handling.
        if (requestCode == PermissionUtils.REQUEST_CODE_STORAGE) {
            // Any denied entry stops the scan, and so does an empty result array (an interrupted
            // request).
            if (grantResults.length == 0) {
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    EventLogger.log("permission", "failed");
                    return;
                }
            }
            startScan();
        }
    }


    private void listenAppUninstall() {
        // Package removals reported by this manager update the result list; the receiver is
        // unregistered in onDestroy.
        mIAppMgr = MyFactory.getInstance().createInstance(IAppMgr.class);
        mListener = new IAppMgrListener() {
            @Override
            public void onPackageAdded(String packageName) {

            }

            @Override
            public void onPackageRemoved(String packageName) {
                // 统计卸载包名
                LogAntiVirus.uninstall(packageName);
                // Every group is searched for the removed package. The item is removed from its
                // group first, then its adapter position is the group header position plus the
                // child index plus one; for example, child 2 of a group whose header is at 5 is at
                // position 8.
                for (VirusGroup group : mAdapter.getData()) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (TextUtils.equals(group.getChildAt(i).getPackageName(), packageName)) {
                            group.getVirusItems().remove(i);
                            int index = mAdapter.getGroupIndex(group);
                            int position = mAdapter.getAdapterPosition(index) + i + 1;
                            mAdapter.notifyItemRemoved(position);
                            // Refreshes the rows from the removed position onward, because they
                            // have all shifted up by one.
                            mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount());
                            if (mTvProblemCount != null) {
                                int num = Integer.valueOf(mTvProblemCount.getText().toString());
                                num--;
                                mTvProblemCount.setText(String.valueOf(num));
                            }
                            // The break only leaves the child loop, so at most one match is
                            // removed per group and the remaining groups are still searched.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onScanComplete() {

            }
        };
        mIAppMgr.addListener(mListener);
        mIAppMgr.registerReceiver();
    }
}
