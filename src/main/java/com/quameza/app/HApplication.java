package com.quameza.app;

import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.logic.tool.CMApplication;

import com.avl.engine.AVLDebug;
import com.avl.engine.AVLEngine;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.activity.IActivityMgr;
import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.config.intf.ICloudConfig;
import com.quameza.app.main.receiver.SystemEventReceiver;

import app.core.SceneManager;
import app.alert.AlertParams;
import app.config.AlertCallback;
import app.config.AlertController;
import app.config.AlertUiConfig;
import app.config.NotificationConfig;
import sdk.cloud.ConfigServiceLocator;
import sdk.cloud.core.config.intf.ConfigManager;
import app.bootstrap.AppInitializer;
import app.core.util.AppInfo;
import app.core.utils.FirstLaunchChecker;
import lib.base.utils.JsonUtil;
import app.module.scene.SceneFactory;
import app.scene.SceneConfigListener;
import app.scene.SceneController;
import lib.core.ServiceLocator;

import org.json.JSONObject;

public class HApplication extends CMApplication {

    /**
     * 初始化应用属性
     */
    @Override
    public void initApplication() {
        AppInitializer.appKey = "api1.app-server.example";
        AppInitializer.apiSecret = "YOUR_APP_SECRET";
        AppInitializer.configPath = "/api/v7/config/" + BuildConfig.APPLICATION_ID;
        AppInitializer.countryPath = "/api/v7/country/" + BuildConfig.APPLICATION_ID;
        AppInitializer.logPath = "/api/v7/log/" + BuildConfig.APPLICATION_ID;
        AppInitializer.crashPath = "/api/v7/crash/" + BuildConfig.APPLICATION_ID;
        AppInitializer.postloadPath = "/api/v7/toutiao/postload/" + BuildConfig.APPLICATION_ID;
        AppInitializer.postloadRetentionPath = "/api/v7/toutiao/postload_retention/" + BuildConfig.APPLICATION_ID;
        AppInitializer.flavor = BuildConfig.FLAVOR;
        AppInitializer.isDebug = BuildConfig.DEBUG;
    }

    /**
     * 请求广告
     */
    @Override
    public void requestAd() {
    }

    /**
     * 加载云控配置
     */
    @Override
    public void loadConfig(boolean requestConfig) {
        JSONObject jsonObject = ConfigServiceLocator.getInstance().createInstance(ConfigManager.class).getConfig();
        if (jsonObject != null) {
            MyFactory.getInstance().createInstance(ICloudConfig.class).parseConfig(jsonObject);
        }

        if (requestConfig) {
            SceneFactory.getInstance().createInstance(SceneController.class).startTimerLoop();
        }
    }

    @Override
    public void onCreate() {
        // 设置Application
        MyFactory.setApplication(this);
        JsonUtil.register(MyFactory.getInstance());
        SceneFactory.setApplication(this);
        JsonUtil.register(SceneFactory.getInstance());
        ServiceLocator.setApplication(this);
        JsonUtil.register(ServiceLocator.getInstance());
        SceneManager.setApplication(this);

        super.onCreate();

        //获取Activity管理类并初始化
        IActivityMgr activityMgr = MyFactory.getInstance().createInstance(IActivityMgr.class);
        activityMgr.init();
        SystemEventReceiver.register(this);


        if (FirstLaunchChecker.check(this)) {
            initScene();
            initScene2();
            // 记录安装来源
            String referrer = "utm_source=" + BuildConfig.FLAVOR_channel + "&utm_medium=" + BuildConfig.FLAVOR_campaign;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("referrer", referrer).apply();
            AppInfo.setReferrer(referrer);
        }
        IAppMgr appMgr = MyFactory.getInstance().createInstance(IAppMgr.class);
        appMgr.registerReceiver();
        appMgr.scanAppAsync();

        AVLDebug.setLogEnable(BuildConfig.DEBUG);
        int result = AVLEngine.init(this);
        if (result == 0) {
            AVLEngine.setLanguage(this, "en");
        }
    }

    private void initScene() {
        SceneController sceneController = SceneFactory.getInstance().createInstance(SceneController.class);
        ConfigManager configManager = ConfigServiceLocator.getInstance().createInstance(ConfigManager.class);
        sceneController.setConfigListener(new SceneConfigListener() {
            @Override
            public boolean isConfigLoaded() {
                return configManager.isConfigLoaded();
            }

            @Override
            public boolean loadConfig() {
                return configManager.loadConfig();
            }

            @Override
            public void requestConfig() {
                configManager.requestConfig(true);
            }

            @Override
            public boolean canShowAlert(String adPosName) {
                return true;
            }
        });
        sceneController.init(this);
    }

    private void initScene2() {
        AlertController alertController = SceneManager.getInstance().createInstance(AlertController.class);
        alertController.setAlertCallback(new AlertCallback() {
            @Nullable
            @Override
            public AlertUiConfig getAlertUiConfig(@NonNull String adPosName) {
                if ("pull_uninstall".equals(adPosName)) {
                    return new CleanAlertConfig();
                }
                return null;
            }

            @Nullable
            @Override
            public Long getSleepTime() {
                return null;
            }

            @Nullable
            @Override
            public Long getWakeupTime() {
                return null;
            }

            @Nullable
            @Override
            public String getAlertViewAdKey(@NonNull String adPosName) {
                return "view_alert2";
            }

            @Override
            public void onAlertShow(AlertParams alertParams) {

            }

            @Override
            public void preLoadAd() {

            }

            @Override
            public NotificationConfig getNotificationConfig(@NonNull String adPosName) {
                return null;
            }
        });
    }
}
