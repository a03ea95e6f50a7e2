/*
 * Shows the result screen after an optimization run, driven by intent extras that give the
 * optimize type, whether the run found nothing, a cleaned-memory text and whether ads may show.
 * init reads those extras and fills the header with a title, tick icon and summary line. It builds
 * the card list from the protect manager's recommendations, adding installed virus apps for the
 * two virus types, and routes card clicks to the next optimization screen. A native ad joins the
 * list once ready, and an interstitial is shown on back. Listeners and receivers set up in init
 * are released in onDestroy.
 */
package com.quameza.app.main.result;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.bean.CardItem;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.antvirus.IVirusScanManager;
import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.appmanager.IAppMgrListener;
import com.quameza.app.core.info.IPhoneInfoMgr;
import com.quameza.app.core.item.virus.VirusItem;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.log.ResultLog;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.antivirus.VirusScanActivity;
import com.quameza.app.main.base.BaseSceneActivity;
import com.quameza.app.main.boost.BoostActivity;
import com.quameza.app.main.boost.DeepBoostActivity;
import com.quameza.app.main.clean.CleanActivity;
import com.quameza.app.main.clean.DeepCleanActivity;
import com.quameza.app.view.MyToolbar;

import app.ads.AdManager;
import app.ads.adapter.AdListenerAdapter;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdFactory;
import app.ads.mediation.core.api.AdListener;

import java.util.List;

public class CompletePageActivity extends BaseSceneActivity {

    /**
     * Set by CompletePageActivity_ViewBinding; init() uses recyclerView and myToolbar directly, so
     * binding must happen before it runs.
     */
    public RecyclerView recyclerView;
    public MyToolbar myToolbar;
    public RelativeLayout mRlCompletePage;

    public CardAdapter mAdapter;
    public TextView tvOptimizeInfo;
    public ImageView tickView;
    public View mHeaderView;

    public IPhoneInfoMgr mInfoMgr;
    /**
     * When true, most handlers in showOptimizeInfo show complete_info_over instead of a measured
     * figure.
     */
    public boolean mIsEmptyResult = false;
    public int mOptimizeType;
    public IProtectMgr mProtectMgr;
    /**
     * Created in initMgr; requestAd calls it without a null check, so initMgr must run first.
     */
    public AdFactory mIMediationMgr;
    /**
     * Set only when no native ad was ready in requestAd, and kept so onDestroy can remove it.
     */
    public AdListener mMediationMgrListener;
    /**
     * mListener and mIAppMgr are set only by listenAppUninstall, so they stay null for non-virus
     * types and onDestroy skips them.
     */
    public IAppMgrListener mListener;
    public IAppMgr mIAppMgr;
    /**
     * Formatted into the storage message for clean and deep clean; expected whenever the result is
     * not empty.
     */
    public String mCleanMemorySize;
    /**
     * Read with a default of true, so an intent without SHOW_AD still allows ads.
     */
    public boolean mIsShowAd;
    public static final String RESULT_FROM = "result_from";
    public static final String CLEAN_MEMORY_SIZE = "clean_memory_size";
    public static final String SHOW_AD = "is_show_ad";

    public static final String KEY_IS_EMPTY_RESULT = "is_empty_result";
    public static final String OPTIMIZE_TYPE = "optimize_type";

    /**
     * Indexed by optimize type 0..8, so it must keep the same order and length as tickRes.
     * TYPE_VIRUS and TYPE_VIRUS_DEEP share the security title. A type outside 0..8 throws
     * ArrayIndexOutOfBoundsException in showOptimizeInfo.
     */
    public int[] titleRes = {R.string.clean_text, R.string.boost_text, R.string.cooler_text,
            R.string.battery_saver_text, R.string.deep_clean_text, R.string.deep_boost_text,
            R.string.network_optimization, R.string.security, R.string.security};

    /**
     * Uses the same index as titleRes; the last two entries share a title but get different icons.
     */
    public int[] tickRes = {R.drawable.icon_clean_wancheng, R.drawable.icon_boost_wancheng,
            R.drawable.icon_cool_wancheng, R.drawable.icon_bartery_wancheng,
            R.drawable.ic_deep_clean, R.drawable.ic_deep_boost, R.drawable.ic_network,
            R.drawable.icon_securityjieshu, R.drawable.icon_wancheng};

    @Override
    public String getScene() {
        // TYPE_DEEP_CLEAN, TYPE_DEEP_BOOST and TYPE_VIRUS_DEEP have no scene and yield the empty
        // string.
        switch (mOptimizeType) {
            case Optimize.TYPE_BOOSTER:
                return "pull_boost";
            case Optimize.TYPE_COOLDOWN:
                return "pull_cool";
            case Optimize.TYPE_SAVE_BATTERY:
                return "pull_battery";
            case Optimize.TYPE_NETWORK:
                return "pull_network";
            case Optimize.TYPE_CLEAN:
                return "pull_clean";
            case Optimize.TYPE_VIRUS:
                return "pull_virus";
        }
        return "";
    }

    /**
     * Delegates with isShowAd set to true.
     */
    public static void start(Activity activity, int optimizeType,
                             boolean isFromResult) {
        start(activity, optimizeType, isFromResult, true);
    }

    /**
     * Argument order differs from the other overload: isShowAd comes before type, and isFromResult
     * is always false here.
     */
    public static void startWithEmpty(Activity activity, boolean isShowAd, int type) {
        startWithEmpty(activity, type, false, isShowAd);
    }

    public static void startWithEmpty(Activity activity, int optimizeType, boolean isFromResult) {
        startWithEmpty(activity, optimizeType, isFromResult, true);
    }

    /**
     * Sets KEY_IS_EMPTY_RESULT and passes no memory size, so handlers that honour the empty flag
     * show complete_info_over.
     */
    public static void startWithEmpty(Activity activity, int optimizeType, boolean isFromResult, boolean isShowAd) {
        Intent intent = new Intent(activity, CompletePageActivity.class);
        intent.putExtra(KEY_IS_EMPTY_RESULT, true);
        intent.putExtra(OPTIMIZE_TYPE, optimizeType);
        intent.putExtra(RESULT_FROM, isFromResult);
        intent.putExtra(SHOW_AD, isShowAd);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_bottom, R.anim.anim_slide_top);

    }

    /**
     * The isFromResult argument is stored under SHOW_AD, and RESULT_FROM is not set, so init reads
     * it as false unless the bundle carries it. putExtras runs last, so bundle keys overwrite
     * OPTIMIZE_TYPE or SHOW_AD if present.
     */
    public static void start(Activity activity, int optimizeType, boolean isFromResult, Bundle bundle) {
        Intent intent = new Intent(activity, CompletePageActivity.class);
        intent.putExtra(OPTIMIZE_TYPE, optimizeType);
        intent.putExtra(SHOW_AD, isFromResult);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_bottom, R.anim.anim_slide_top);
    }

    public static void start(Activity activity, int optimizeType, String cleanMemory,
                             boolean isFromResult, boolean isShowAd) {
        Intent intent = new Intent(activity, CompletePageActivity.class);
        intent.putExtra(OPTIMIZE_TYPE, optimizeType);
        intent.putExtra(CLEAN_MEMORY_SIZE, cleanMemory);
        intent.putExtra(RESULT_FROM, isFromResult);
        intent.putExtra(SHOW_AD, isShowAd);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_bottom, R.anim.anim_slide_top);
    }

    public static void start(Activity activity, int optimizeType,
                             boolean isFromResult, boolean isShowAd) {
        Intent intent = new Intent(activity, CompletePageActivity.class);
        intent.putExtra(OPTIMIZE_TYPE, optimizeType);
        intent.putExtra(RESULT_FROM, isFromResult);
        intent.putExtra(SHOW_AD, isShowAd);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_bottom, R.anim.anim_slide_top);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_complete_page;
    }

    @Override
    public void init() {
        // Order matters: parseIntent sets mOptimizeType, initMgr creates mProtectMgr and
        // mIMediationMgr, and createHeaderView must assign tickView and tvOptimizeInfo before
        // showOptimizeInfo writes to them.
        parseIntent();
        count();
        initMgr();
        myToolbar.setToolbarListener(() -> CompletePageActivity.this.onBackPressed());
        setUpRecyclerView();
        boolean isFromResult = getIntent().getBooleanExtra(RESULT_FROM, false);
        View headerView = createHeaderView();
        showOptimizeInfo(mOptimizeType);
        // The list is changed in place below; the (Integer) casts pick List.remove(Object), since
        // remove(int) would treat the type as an index.
        List<Integer> results = mProtectMgr.getRecommendList();
        // quick and full virus scan cards exclude each other
        if (mOptimizeType == Optimize.TYPE_VIRUS_DEEP && results.contains(Optimize.TYPE_VIRUS)) {
            results.remove((Integer) Optimize.TYPE_VIRUS);
        } else if (mOptimizeType == Optimize.TYPE_VIRUS && results.contains(Optimize.TYPE_VIRUS_DEEP)) {
            results.remove((Integer) Optimize.TYPE_VIRUS_DEEP);
        }
        List<CardItem> initCards = CardItem.getCardItemByTypes(results, this);
        // Logged as "alert" when RESULT_FROM was true and "main" otherwise.
        String resultSource = "main";
        if (mOptimizeType == Optimize.TYPE_VIRUS || mOptimizeType == Optimize.TYPE_VIRUS_DEEP) {
            List<VirusItem> virusItems = getVirusInstalled();
            // Virus types pass the installed virus apps as extra rows, and the uninstall listener
            // needs mAdapter to exist before it fires.
            mAdapter = new CardAdapter(initCards, virusItems);
            listenAppUninstall();
            if (isFromResult) {
                resultSource = "alert";
            }
            ResultLog.showClick(initCards, virusItems, mOptimizeType, resultSource);
        } else {
            mAdapter = new CardAdapter(initCards);
            if (isFromResult) {
                resultSource = "alert";
            }
            ResultLog.showClick(initCards, null, mOptimizeType, resultSource);
        }
        mAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);
        // Runs after setAdapter because addAD changes mAdapter.
        requestAd();
        // The cases use the same type numbers as titleRes, for example TYPE_COOLDOWN for cooler
        // and TYPE_NETWORK for network. Each branch starts the next screen and then finishes this
        // one.
        mAdapter.setOnCardItemClickListener(type -> {
            switch (type) {
                case Optimize.TYPE_CLEAN:
                    ResultLog.cleanClick();
                    CompletePageActivity.this.goActivity(CleanActivity.class);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_BOOSTER:
                    ResultLog.boostClick();
                    CompletePageActivity.this.goActivity(BoostActivity.class);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_COOLDOWN:
                    ResultLog.coolClick();
                    CourseAnimActivity.start(CompletePageActivity.this, Optimize.TYPE_COOLDOWN);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_SAVE_BATTERY:
                    ResultLog.batteryClick();
                    CourseAnimActivity.start(CompletePageActivity.this, Optimize.TYPE_SAVE_BATTERY);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_DEEP_CLEAN:
                    ResultLog.deepCleanClick();
                    CompletePageActivity.this.goActivity(DeepCleanActivity.class);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_DEEP_BOOST:
                    ResultLog.optimizeClick();
                    CompletePageActivity.this.goActivity(DeepBoostActivity.class);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_NETWORK:
                    ResultLog.networkClick();
                    CourseAnimActivity.start(CompletePageActivity.this, Optimize.TYPE_NETWORK);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_VIRUS:
                    ResultLog.antiVirusClick();
                    VirusScanActivity.start(CompletePageActivity.this, VirusScanActivity.MODE_QUICK_SCAN);
                    CompletePageActivity.this.finish();
                    break;
                case Optimize.TYPE_VIRUS_DEEP:
                    ResultLog.antiVirusFullScanClick();
                    VirusScanActivity.start(CompletePageActivity.this, VirusScanActivity.MODE_FULL_SCAN);
                    CompletePageActivity.this.finish();
                default:
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs the normal back handling first, then shows the interstitial only when ads are
        // allowed, and requests the same slot again.
        super.onBackPressed();
        if (mIMediationMgr != null && mIsShowAd) {
            mIMediationMgr.showFullscreenAd(this, "interstitial_result", "complete");
            mIMediationMgr.requestAd("interstitial_result", "impression");
        }
    }

    @Override
    public void onDestroy() {
        // Frees both cached ad slots and drops the native-ad listener so it no longer reaches this
        // finished activity's adapter.
        if (mIMediationMgr != null) {
            mIMediationMgr.releaseCachedAds("native_result");
            mIMediationMgr.releaseCachedAds("interstitial_result");
            if (mMediationMgrListener != null) {
                mIMediationMgr.removeListener(mMediationMgrListener);
            }
        }
        // Unregisters the package receiver registered in listenAppUninstall.
        if (mIAppMgr != null) {
            mIAppMgr.unRegisterReceiver();
            mIAppMgr.removeListener(mListener);
        }
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    /**
     * Asks the virus scan manager for the installed apps it lists as infected.
     */
    private List<VirusItem> getVirusInstalled() {
        return MyFactory.getInstance().createInstance(IVirusScanManager.class).getVirusInstalledApp();
    }

    /**
     * Called only for TYPE_VIRUS and TYPE_VIRUS_DEEP.
     */
    private void listenAppUninstall() {
        // Registers a package listener so a virus app uninstalled while this screen is open drops
        // out of the list.
        mIAppMgr = MyFactory.getInstance().createInstance(IAppMgr.class);
        mListener = new IAppMgrListener() {

            @Override
            public void onScanComplete() {
            }

            @Override
            public void onPackageRemoved(String packageName) {
                ResultLog.virusAppUninstall(packageName);
                List<Object> dataList = mAdapter.getData();
                // The loop ends at the first matching package; the break is needed because
                // removing an item shifts the rest and the cached size no longer holds.
                for (int i = 0, size = dataList.size(); i < size; i++) {
                    Object object = dataList.get(i);
                    if (object != null && object instanceof VirusItem &&
                            TextUtils.equals(((VirusItem) object).getPackageName(), packageName)) {
                        dataList.remove(i);
                        mAdapter.notifyItemRemoved(i);
                        // Rebinds the rows from the removed position onward so their positions
                        // stay correct.
                        mAdapter.notifyItemRangeChanged(i, dataList.size());
                        break;
                    }
                }
            }

            @Override
            public void onPackageAdded(String packageName) {
            }
        };
        mIAppMgr.addListener(mListener);
        mIAppMgr.registerReceiver();
    }

    private void requestAd() {
        // A ready ad goes in at once; otherwise a listener waits for the load event of the
        // native_result slot.
        if (mIMediationMgr.hasReadyAd("native_result")) {
            mAdapter.addAD("native_result");
        } else {
            mMediationMgrListener = new AdListenerAdapter() {
                @Override
                public void onAdLoaded(AdEvent adEvent) {
                    super.onAdLoaded(adEvent);
                    // Events for other slots, or a null event, are ignored.
                    if (adEvent != null &&
                            TextUtils.equals("native_result", adEvent.getSlotName())) {
                        mAdapter.addAD("native_result");
                    }
                }
            };
            mIMediationMgr.addListener(mMediationMgrListener);
        }
    }

    private void showVirusFixText() {
        Intent intent = getIntent();
        // Both counts default to 0 when absent. Example: fixNum 3 and ignoreNum 2 pick the second
        // message with both numbers.
        int fixNum = intent.getIntExtra("key_param_virus_file", 0);
        int ignoreNum = intent.getIntExtra("key_param_virus_app", 0);
        // Keeps the manual-fix count on the view's tag.
        tvOptimizeInfo.setTag(ignoreNum);

        if (ignoreNum == 0 && fixNum > 0) {
            tvOptimizeInfo.setText(getString(R.string.some_problem_have_been_fixed, fixNum));
        } else if (ignoreNum > 0 && fixNum > 0) {
            tvOptimizeInfo.setText(getString(R.string.some_problem_have_been_and_some_need_to_be_fix_manually,
                    fixNum, ignoreNum));
        } else if (ignoreNum > 0 && fixNum == 0) {
            tvOptimizeInfo.setText(getString(R.string.Auto_fix_complete_and_some_need_to_be_fix_manually,
                    ignoreNum));
        } else if (ignoreNum == 0 && fixNum == 0) {//已经没有之前扫描到的病毒了，恭喜
            tvOptimizeInfo.setText(getString(R.string.system_is_safe));
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // An absent type defaults to TYPE_BOOSTER (boost). mCleanMemorySize is null when the caller
        // passed none.
        mOptimizeType = intent.getIntExtra(OPTIMIZE_TYPE, Optimize.TYPE_BOOSTER);
        mCleanMemorySize = intent.getStringExtra(CLEAN_MEMORY_SIZE);
        mIsEmptyResult = intent.getBooleanExtra(KEY_IS_EMPTY_RESULT, false);
        // An absent KEY_IS_EMPTY_RESULT reads as false, meaning a normal result.
        mIsShowAd = intent.getBooleanExtra(SHOW_AD, true);
    }

    private void initMgr() {
        mIMediationMgr = AdManager.getInstance().createInstance(AdFactory.class);
        mInfoMgr = MyFactory.getInstance().createInstance(IPhoneInfoMgr.class);
        mProtectMgr = MyFactory.getInstance().createInstance(IProtectMgr.class);
    }

    private void setUpRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        addItemDecoration();
    }

    /**
     * Counts how many times the result screen opened in default preferences; a stored -1 stops
     * counting, otherwise 0 becomes 1 on first open.
     */
    private void count() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int count = sharedPreferences.getInt("sp_complete_count", 0);
        if (count != -1) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            count += 1;
            editor.putInt("sp_complete_count", count);
            editor.apply();
        }
    }

    /**
     * Inflated against mRlCompletePage for its layout params but not attached, since the adapter
     * adds it as a header row.
     */
    private View createHeaderView() {
        mHeaderView = LayoutInflater.from(this)
                .inflate(R.layout.complete_page_big, mRlCompletePage, false);
        tickView = mHeaderView.findViewById(R.id.tick_view);
        tvOptimizeInfo = mHeaderView.findViewById(R.id.tv_optimize_info);
        return mHeaderView;
    }

    private void showOptimizeInfo(final int type) {
        // Both arrays are indexed directly by the type, so the type read in parseIntent must be
        // within their length.
        String titleStr = getString(titleRes[type]);
        int tickId = tickRes[type];

        myToolbar.setTitle(titleStr);
        tickView.setImageResource(tickId);
        // In each handler, while the type is under protection only the complete_info_over text is
        // shown; otherwise the optimize time is recorded and the figure or empty-result text is
        // shown.
        Optimize.getTypeCallback(type, new Optimize.OnGetTypeListener() {
            @Override
            public void onCleanCallback() {
                if (mProtectMgr.isUnderProtection(Optimize.TYPE_CLEAN)) {
                    tvOptimizeInfo.setText(R.string.complete_info_over);
                } else {
                    mProtectMgr.updateOptimizeTime(type);
                    if (mIsEmptyResult) {
                        tvOptimizeInfo.setText(R.string.complete_info_over);
                    } else {
                        tvOptimizeInfo.setText(getString(R.string.complete_info_storage, mCleanMemorySize));
                    }
                    setSceneTime();
                }
            }

            @Override
            public void onBoosterCallback() {
                if (mProtectMgr.isUnderProtection(Optimize.TYPE_BOOSTER)) {
                    tvOptimizeInfo.setText(R.string.complete_info_over);
                } else {
                    mProtectMgr.updateOptimizeTime(type);
                    if (mIsEmptyResult) {
                        tvOptimizeInfo.setText(R.string.complete_info_over);
                    } else {
                        // The percentage or value shown comes from the phone info manager for this
                        // same type.
                        int memoryStatus = mInfoMgr.getOptimizeValue(type);
                        tvOptimizeInfo.setText(getString(R.string.complete_info_booster, memoryStatus));
                    }
                    setSceneTime();
                }
            }

            @Override
            public void onCooldownCallback() {
                if (mProtectMgr.isUnderProtection(Optimize.TYPE_COOLDOWN)) {
                    tvOptimizeInfo.setText(R.string.complete_info_over);
                } else {
                    mProtectMgr.updateOptimizeTime(type);
                    if (mIsEmptyResult) {
                        tvOptimizeInfo.setText(R.string.complete_info_over);
                    } else {
                        int coolDownStatus = mInfoMgr.getOptimizeValue(type);
                        tvOptimizeInfo.setText(getString(R.string.complete_info_cooldown, coolDownStatus));
                    }
                    setSceneTime();
                }
            }

            @Override
            public void onSaveBatteryCallback() {
                if (mProtectMgr.isUnderProtection(Optimize.TYPE_SAVE_BATTERY)) {
                    tvOptimizeInfo.setText(R.string.complete_info_over);
                } else {
                    mProtectMgr.updateOptimizeTime(type);
                    if (mIsEmptyResult) {
                        tvOptimizeInfo.setText(R.string.complete_info_over);
                    } else {
                        int batteryValue = mInfoMgr.getOptimizeValue(type);
                        tvOptimizeInfo.setText(getString(R.string.complete_info_save_battery, batteryValue));
                    }
                    setSceneTime();
                }
            }

            @Override
            public void onNetWorkCallback() {
                if (mProtectMgr.isUnderProtection(Optimize.TYPE_NETWORK)) {
                    tvOptimizeInfo.setText(R.string.complete_info_over);
                } else {
                    mProtectMgr.updateOptimizeTime(type);
                    // Unlike the other handlers, network ignores mIsEmptyResult and always shows a
                    // measured value.
                    int networkValue = mInfoMgr.getOptimizeValue(type);
                    tvOptimizeInfo.setText(getString(R.string.complete_info_network, networkValue));
                    setSceneTime();
                }
            }

            @Override
            public void onVirusDeepCallback() {
                // An intent with key_param_safe true shows the safe message regardless of the fix
                // counts.
                if (getIntent().getBooleanExtra("key_param_safe", false)) {
                    tvOptimizeInfo.setText(R.string.system_is_safe);
                } else {
                    showVirusFixText();
                }
                // Virus handlers always set the text, and record the optimize time only when the
                // type is not under protection.
                if (!mProtectMgr.isUnderProtection(Optimize.TYPE_VIRUS_DEEP)) {
                    mProtectMgr.updateOptimizeTime(type);
                    setSceneTime();
                }
            }

            @Override
            public void onVirusCallback() {
                if (getIntent().getBooleanExtra("key_param_safe", false)) {
                    tvOptimizeInfo.setText(R.string.system_is_safe);
                } else {
                    showVirusFixText();
                }
                if (!mProtectMgr.isUnderProtection(Optimize.TYPE_VIRUS)) {
                    mProtectMgr.updateOptimizeTime(type);
                    setSceneTime();
                }
            }

            @Override
            public void onDeepCleanCallback() {
                // Deep clean and deep boost never call setSceneTime, matching getScene, which
                // gives them no scene.
                if (mProtectMgr.isUnderProtection(Optimize.TYPE_DEEP_CLEAN)) {
                    tvOptimizeInfo.setText(R.string.complete_info_over);
                } else {
                    mProtectMgr.updateOptimizeTime(type);
                    if (mIsEmptyResult) {
                        tvOptimizeInfo.setText(R.string.complete_info_over);
                    } else {
                        tvOptimizeInfo.setText(getString(R.string.complete_info_storage, mCleanMemorySize));
                    }
                }
            }

            @Override
            public void onDeepBoostCallback() {
                if (mProtectMgr.isUnderProtection(Optimize.TYPE_DEEP_BOOST)) {
                    tvOptimizeInfo.setText(R.string.complete_info_over);
                } else {
                    mProtectMgr.updateOptimizeTime(type);
                    int memoryStatus = mInfoMgr.getOptimizeValue(type);
                    if (mIsEmptyResult) {
                        tvOptimizeInfo.setText(R.string.complete_info_over);
                    } else {
                        tvOptimizeInfo.setText(getString(R.string.complete_info_booster, memoryStatus));
                    }
                }
            }
        });
    }

    private void addItemDecoration() {
        // Reads both spacings once and reuses them for every item.
        final int mCardSpacing =
                (int) getResources().getDimension(R.dimen.card_item_spacing);
        final int top = (int) getResources().getDimension(R.dimen.card_margin_top);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Position 0 is the header when one is set. Example: with a header, row 0 gets
                // only card_margin_top below it, and each card after gets card_item_spacing below.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (mAdapter.hasHeader() && itemPosition == 0) {
                    outRect.bottom = top;
                    return;
                }
                // Resets all four sides first, because the same Rect is reused between calls.
                outRect.set(0, 0, 0, mCardSpacing);
                // Without a header the first card also gets the top margin.
                if (itemPosition == 0) {
                    outRect.top = top;
                }
            }
        });
    }
}
