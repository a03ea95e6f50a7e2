/*
 * Acts as the app's ad factory and bootstrap. setApplication stores the application context and
 * registers the resumed-activity tracker; when FirstLaunchChecker reports a first launch, it also
 * initializes the SDK helpers and starts a transparent activity. getInstance lazily builds one
 * AdManager, whose constructor fills the inherited interface map so each ad interface resolves to
 * its implementation classes. The static fields activity and enabled are read by other classes:
 * TuiaAdapter builds banner views on activity, and AdItem uses enabled to choose where ad ids come
 * from.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import cm.tt.cmmediationchina.view.TransparentActivity;

import lib.cm.core.impl.CMFactory;
import lib.core.api.FactoryObject;
import app.core.utils.FirstLaunchChecker;

import app.ads.adapter.AdIdConfig;
import app.ads.adapter.BaiduAdapter;
import app.ads.adapter.GdtAdAdapter;
import app.ads.adapter.GdtAdapter;
import app.ads.adapter.HxmobAdapter;
import app.ads.mediation.core.adapter.InterstitialSourceImpl;
import app.ads.adapter.KuaishouAdapter;
import app.ads.adapter.MediationAdManager;
import app.ads.adapter.MultiFormatAdAdapter;
import app.ads.adapter.TuiaAdapter;
import app.ads.model.AdBatch;
import app.ads.model.AdItem;

import app.ads.mediation.core.api.AdConfig;
import app.ads.mediation.core.api.AdFactory;
import app.ads.mediation.core.api.AdGroupSpec;
import app.ads.mediation.core.api.AdIdProvider;
import app.ads.mediation.core.api.AdSdkSpec;
import app.ads.mediation.core.api.AdEvent;

import ad.sdk.provider.GdtIdResolver;
import ad.sdk.provider.KlIdResolver;
import ad.sdk.provider.KsAdHelper;
import ad.sdk.provider.ModuleInit;
import ad.sdk.provider.PlatformInit;
import ad.sdk.provider.TuiaSdkHelper;

import java.util.HashMap;

public class AdManager extends CMFactory {

  public static volatile CMFactory instance = null;

  /**
   * Runs each helper's init with the same context, one after another; setApplication calls this
   * only on a first launch.
   */
  public static void initSdks(Context context) {
    KsAdHelper.initKsSdk(context);
    PlatformInit.init(context);
    KlIdResolver.init(context);
    TuiaSdkHelper.initTuiaSdk(context);
    ModuleInit.init(context);
    GdtIdResolver.init(context);
  }

  /**
   * Lazily creates the single AdManager. The lock stops two threads that both see null from each
   * building one, and the volatile field lets no thread see it before it is fully built.
   */
  public static CMFactory getInstance() {
    if (instance == null) {
      synchronized (AdManager.class) {
        if (instance == null) {
          instance = new AdManager();
        }
      }
    }
    return instance;
  }


  /**
   * Stays null until setApplication runs; adapters read it through getApplication() for
   * package-name lookup and pixel conversion.
   */
  public static Context application = null;

  /**
   * Must run before any adapter loads ads, since they read getApplication(). On later launches
   * only the context is stored and the tracker registered; SDK init and the transparent activity
   * are skipped.
   */
  public static void setApplication(Context context) {
    application = context;
    ResumedActivityTracker.register(context);
    if (FirstLaunchChecker.isFirstLaunch(context)) {
      initSdks(context);
      TransparentActivity.start(context);
    }
  }


  public static Context getApplication() {
    return application;
  }

  /**
   * TuiaAdapter passes this activity as the context for its banner views.
   */
  public static Activity activity;
  /**
   * Defaults to false; when true, AdItem.resolveAdId asks the platform helper for the id instead
   * of returning the configured one.
   */
  public static boolean enabled;

  /**
   * Each mapping pairs implementation classes with a FactoryObject array of the same length,
   * all null here.
   */
  public AdManager() {
    // Lookups on the inherited map go by interface class; AdSdkSpec maps to seven adapter classes
    // and every other interface maps to one.
    mCMFactoryInterfaceMap = new HashMap<>();
    mCMFactoryInterfaceMap.put(AdFactory.class,
        new ImplEntry(new Class[]{
            MediationAdManager.class},       new FactoryObject[]{null}));
    mCMFactoryInterfaceMap.put(AdEvent.class,
        new ImplEntry(new Class[]{
            InterstitialSourceImpl.class},       new FactoryObject[]{null}));
    mCMFactoryInterfaceMap.put(AdSdkSpec.class,
        new ImplEntry(new Class[]{
            GdtAdapter.class, MultiFormatAdAdapter.class, KuaishouAdapter.class, HxmobAdapter.class, TuiaAdapter.class, GdtAdAdapter.class, BaiduAdapter.class},
            new FactoryObject[]{null, null, null, null, null, null, null}));
    mCMFactoryInterfaceMap.put(AdConfig.class,
            new ImplEntry(new Class[]{
                    AdItem.class},       new FactoryObject[]{null}));
    mCMFactoryInterfaceMap.put(AdGroupSpec.class,
            new ImplEntry(new Class[]{
                    AdBatch.class},       new FactoryObject[]{null}));
    mCMFactoryInterfaceMap.put(AdIdProvider.class,
            new ImplEntry(new Class[]{
                    AdIdConfig.class},       new FactoryObject[]{null}));
  }
}
