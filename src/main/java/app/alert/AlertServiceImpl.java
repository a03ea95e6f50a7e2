/*
 * Opens an alert or tips activity for a scene after resolving each of its display settings.
 * showWithConfig loads a scene-specific AlertUiConfig from the AlertController and a default one
 * from SceneConfigProvider into fields, then calls the getters. Each getter returns the scene
 * value when it is non-null and the default value otherwise. The filled AlertParams and the
 * optional SceneConfig2 go to CMAlertActivity or CMTipsActivity, chosen by
 * ReportHelper.isAlertScene. The getters read the config fields, so they work only after
 * showWithConfig has set them.
 */
package app.alert;

import android.content.Context;

import app.config.AlertUiConfig;
import app.core.SceneManager;
import app.provider.SceneConfigProvider;
import app.report.ReportHelper;
import app.scene2.SceneConfig2;

import cm.scene2.ui.simple.CMAlertActivity;
import cm.scene2.ui.simple.CMTipsActivity;

public class AlertServiceImpl implements AlertService {

    /**
     * Taken from SceneManager when the service is built, so SceneManager.setApplication must have
     * run first or this stays null.
     */
    public final Context   context;
    /**
     * Reassigned by each showWithConfig call and read by the getters, which return the last loaded
     * scene's values until the next call.
     */
    public app.config.AlertController configService;
    public AlertUiConfig   sceneConfig;
    public AlertUiConfig   defaultConfig;

    public AlertServiceImpl() {
        context = SceneManager.getApplication();
    }


    @Override
    public void show(String sceneId, String alertTitle, int alertType) {
        // Passes a null SceneConfig2, which reaches the activity start call unchanged.
        showWithConfig(sceneId, alertTitle, alertType, null);
    }


    @Override
    public void showWithConfig(String sceneId, String alertTitle, int alertType, SceneConfig2 sceneConfig2) {
        configService = SceneManager.getInstance().createInstance(app.config.AlertController.class);
        sceneConfig = configService.getAlertConfig(sceneId);
        defaultConfig = SceneConfigProvider.getInstance().getDefaultConfig(sceneId);
        // Every field is resolved through a getter, so a setting absent from the scene config
        // takes the default config's value. For example, a scene title of null with a default
        // title of "Hi" gives titleText "Hi".
        AlertParams params = new AlertParams();
        params.sceneId = sceneId;
        params.alertTitle = alertTitle;
        params.alertType = alertType;
        params.backgroundRes = getBackgroundRes();
        params.closeIconRes = getCloseIconRes();
        params.titleText = getTitleText();
        params.titleColor = getTitleColor();
        params.contentText = getContentText();
        params.contentColor = getContentColor();
        params.imageRes = getImageRes();
        params.buttonText = getButtonText();
        params.buttonBackgroundRes = getButtonBackgroundRes();
        params.buttonTextColor = getButtonTextColor();
        params.animated = isAnimation();
        params.lottieFilePath = getLottieFilePath();
        params.lottieImageFolder = getLottieImageFolder();
        params.lottieRepeatCount = getLottieRepeatCount();

        // Scenes that ReportHelper counts as alert scenes open CMAlertActivity; every other scene
        // id opens CMTipsActivity.
        if (ReportHelper.isAlertScene(sceneId)) {
            CMAlertActivity.start(context, CMAlertActivity.class, params, sceneConfig2);
        } else {
            CMTipsActivity.start(context, CMTipsActivity.class, params, sceneConfig2);
        }
    }

    /**
     * Returns the scene's button text when it is set and the default's otherwise. Because the
     * result is a String, the default's value may itself be null.
     */
    public String getButtonText() {
        if (sceneConfig.getButtonText() != null) {
            return sceneConfig.getButtonText();
        } else {
            return defaultConfig.getButtonText();
        }
    }

    /**
     * The int getters unbox the chosen Integer, so they throw NullPointerException when both
     * configs leave the value null.
     */
    public int getButtonBackgroundRes() {
        if (sceneConfig.getButtonBackgroundRes() != null) {
            return sceneConfig.getButtonBackgroundRes();
        } else {
            return defaultConfig.getButtonBackgroundRes();
        }
     }

    public int getButtonTextColor() {
        if (sceneConfig.getButtonTextColor() != null) {
            return sceneConfig.getButtonTextColor();
        } else {
            return defaultConfig.getButtonTextColor();
        }
    }

    public int getCloseIconRes() {
        if (sceneConfig.getCloseIconRes() != null) {
            return sceneConfig.getCloseIconRes();
        } else {
            return defaultConfig.getCloseIconRes();
        }
    }

    public String getContentText() {
        if (sceneConfig.getContentText() != null) {
            return sceneConfig.getContentText();
        } else {
            return defaultConfig.getContentText();
        }
    }

    public int getContentColor() {
        if (sceneConfig.getContentColor() != null) {
            return sceneConfig.getContentColor();
        } else {
            return defaultConfig.getContentColor();
        }
    }

    /**
     * Unlike the int getters, this returns Integer, so a value missing from both configs stays
     * null in AlertParams.imageRes.
     */
    public Integer getImageRes() {
        if (sceneConfig.getImageRes() != null) {
            return sceneConfig.getImageRes();
        } else {
            return defaultConfig.getImageRes();
        }
    }

    public int getBackgroundRes() {
        if (sceneConfig.getBackgroundRes() != null) {
            return sceneConfig.getBackgroundRes();
        } else {
            return defaultConfig.getBackgroundRes();
        }
    }

    public String getLottieFilePath() {
        if (sceneConfig.getLottieFilePath() != null) {
            return sceneConfig.getLottieFilePath();
        } else {
            return defaultConfig.getLottieFilePath();
        }
    }

    public String getLottieImageFolder() {
        if (sceneConfig.getLottieImageFolder() != null) {
            return sceneConfig.getLottieImageFolder();
        } else {
            return defaultConfig.getLottieImageFolder();
        }
    }

    public int getLottieRepeatCount() {
        if (sceneConfig.getLottieRepeatCount() != null) {
            return sceneConfig.getLottieRepeatCount();
        } else {
            return defaultConfig.getLottieRepeatCount();
        }
    }

    public String getTitleText() {
        if (sceneConfig.getTitleText() != null) {
            return sceneConfig.getTitleText();
        } else {
            return defaultConfig.getTitleText();
        }
    }

    public int getTitleColor() {
        if (sceneConfig.getTitleColor() != null) {
            return sceneConfig.getTitleColor();
        } else {
            return defaultConfig.getTitleColor();
        }
    }

    /**
     * Unboxes the chosen Boolean into AlertParams.animated, so a null in both configs throws
     * NullPointerException.
     */
    public boolean isAnimation() {
        if (sceneConfig.isAnimation() != null) {
            return sceneConfig.isAnimation();
        } else {
            return defaultConfig.isAnimation();
        }
    }

}
