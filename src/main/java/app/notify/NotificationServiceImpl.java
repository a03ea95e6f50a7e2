/*
 * Posts a status-bar notification for a scene from layered configuration. show loads a scene
 * NotificationConfig from the AlertController and a default one from NotificationConfigProvider
 * into fields, and each getter then returns the scene value when it is non-null and the default
 * otherwise. The mode decides whether anything is posted and whether it is silent. show then
 * creates a channel, builds a custom RemoteViews layout and a PendingIntent to the app's splash
 * action, posts under an id hashed from the scene id and logs a show event. The getters work only
 * after show has set the config fields.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.quameza.app.R;

import app.config.AlertController;
import app.config.NotificationConfig;
import app.core.SceneManager;
import app.provider.NotificationConfigProvider;
import app.report.AlertReporter;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class NotificationServiceImpl implements NotificationService {

    public Context             context;
    public NotificationManager notificationManager;
    public NotificationConfig  sceneConfig;
    public NotificationConfig  defaultConfig;

    /**
     * Needs SceneManager.setApplication to have run, since getSystemService is called on the
     * stored Context.
     */
    public NotificationServiceImpl() {
        context = SceneManager.getApplication();
        notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
    }


    @Override
    public boolean show(String sceneId) {
        // A null or empty scene id returns false before any config is loaded or any event is
        // reported.
        if (TextUtils.isEmpty(sceneId)) {
            return false;
        }
        sceneConfig = SceneManager.getInstance().createInstance(AlertController.class).getNotificationConfig(sceneId);
        defaultConfig = NotificationConfigProvider.getInstance().getDefaultConfig(sceneId);
        // Mode 0 posts nothing and reports a failure, and mode 1 posts a silent low-priority
        // notification. Any other value, such as 2, posts a high-priority notification with sound
        // and vibration.
        int mode = getMode();
        // mode 0: no notification
        if (mode == 0) {
            AlertReporter.reportFail("show notification fail,mode is none", null, sceneId, null);
            return false;
        }

        // mode 1: silent notification
        boolean mute = mode == 1;
        try {
            // On Android 8 and later, creating a channel that already exists keeps its sound
            // settings and cannot raise its importance. The first mode used for a scene id
            // therefore shapes how later notifications on that channel alert.
            createChannel(getChannelId(sceneId), channelNameOf(sceneId), mute);
            Intent intent = new Intent();
            // The activity is found by the action built from the package name plus
            // ".action.splash", and the extras tell it that the launch came from a notification
            // for this scene.
            intent.setAction(context.getPackageName() + ".action.splash");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("intent_extra_type", "notification");
            intent.putExtra("intent_extra_scene", sceneId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A PendingIntent with the same request code and an equal intent is reused, and
            // FLAG_UPDATE_CURRENT replaces its extras with this scene's. Scenes whose ids hash
            // alike share one. Android 12 needs the mutability flag.
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode(sceneId),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Silent mode passes an empty vibrate pattern and low priority; otherwise the
            // configured pattern is used as given, with high priority.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(sceneId))
                    .setContent(buildRemoteViews())
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(getImageRes())
                    .setTicker(getTitle())
                    .setVibrate(mute ? new long[0] : getVibratePattern())
                    .setPriority(mute ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_HIGH);

            // A configured sound Uri is used only when the notification is not silent; the
            // fallback for a missing Uri is set after build below.
            if (!mute && getSoundUri() != null) {
                builder.setSound(getSoundUri());
            }
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (!mute && getSoundUri() == null) {
                // play the default sound when the config sets none
                notification.defaults = Notification.DEFAULT_SOUND;
            }
            // The id is the scene id's hash, so posting the same scene again replaces its earlier
            // notification instead of adding another.
            notificationManager.notify(notificationId(sceneId), notification);
            reportShown(sceneId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing below Android 8 or when the channel id is empty. Silent channels get low
     * importance, no sound and no vibration.
     */
    public final void createChannel(String channelId, String channelName, boolean mute) {
        // 注意: 必须在 >= 26 设备上才能调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
            // 创建一个 NotificationChannel
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    mute ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            // 闪光
            channel.setLightColor(Color.RED);
            // 桌面 launcher 的消息角标
            channel.setShowBadge(true);

            if (mute) {
                channel.setSound(null, null);
                channel.enableVibration(false);
            } else {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // Without a configured Uri the channel's sound is left unset, so the platform's
                // default notification sound applies.
                if (getSoundUri() != null) {
                    channel.setSound(getSoundUri(), audioAttributes);
                }
                channel.setVibrationPattern(getVibratePattern());
            }
            // 最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Returns the same string as getChannelId; for example, package "p.q" and scene "s1" give
     * "p.q_s1_id".
     */
    public final String channelNameOf(String sceneId) {
        return context.getPackageName() + "_" + sceneId + "_id";
    }

    public final String getChannelId(String sceneId) {
        return context.getPackageName() + "_" + sceneId + "_id";
    }

    public final int notificationId(String sceneId) {
        return sceneId.hashCode();
    }

    /**
     * Equal to notificationId for any scene id, so the tap intent and the notification use the
     * same number.
     */
    public final int requestCode(String sceneId) {
        return sceneId.hashCode();
    }

    /**
     * Logs twice: a show record for the notification type, and a "scene"/"show" event whose JSON
     * holds the type and the scene id.
     */
    public final void reportShown(String sceneId) {
        EventLogger.logShow("notification", sceneId);
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "type", "notification");
        JsonUtil.put(json, "scene", sceneId);
        EventLogger.logEvent("scene", "show", json);
    }

    /**
     * Fills the custom layout from the getters. The logo and the button are removed with GONE when
     * their visibility switch is off; otherwise they get their image, text, colours and
     * background.
     */
    public final RemoteViews buildRemoteViews() {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.layout_scene_notification);
        remoteView.setInt(R.id.ll_root, "setBackgroundResource", getBackgroundRes());
        remoteView.setTextColor(R.id.tv_title, getTitleColor());
        remoteView.setTextViewText(R.id.tv_title, getTitle());
        remoteView.setTextColor(R.id.tv_content, getContentColor());
        remoteView.setTextViewText(R.id.tv_content, getContentText());
        if (!isLogoVisible()) {
            remoteView.setViewVisibility(R.id.iv_logo, View.GONE);
        } else {
            remoteView.setImageViewResource(R.id.iv_logo, getImageRes());
        }
        if (!isButtonVisible()) {
            remoteView.setViewVisibility(R.id.tv_button, View.GONE);
        } else {
            remoteView.setInt(R.id.tv_button, "setBackgroundResource", getButtonBackgroundRes());
            remoteView.setTextViewText(R.id.tv_button, getButtonText());
            remoteView.setTextColor(R.id.tv_button, getButtonTextColor());
        }
        return remoteView;
    }


    /**
     * Each getter below returns the scene config's value when it is non-null and the default
     * config's value otherwise. The int and boolean getters throw NullPointerException if both
     * values are null, while the String, Uri and long[] getters can return null.
     */
    public String getTitle() {
        if (sceneConfig.getTitle() != null) {
            return sceneConfig.getTitle();
        } else {
            return defaultConfig.getTitle();
        }
    }

    public String getContentText() {
        if (sceneConfig.getContentText() != null) {
            return sceneConfig.getContentText();
        } else {
            return defaultConfig.getContentText();
        }
    }

    public String getButtonText() {
        if (sceneConfig.getButtonText() != null) {
            return sceneConfig.getButtonText();
        } else {
            return defaultConfig.getButtonText();
        }
    }

    public int getTitleColor() {
        if (sceneConfig.getTitleColor() != null) {
            return sceneConfig.getTitleColor();
        } else {
            return defaultConfig.getTitleColor();
        }
    }

    public int getImageRes() {
        if (sceneConfig.getImageRes() != null) {
            return sceneConfig.getImageRes();
        } else {
            return defaultConfig.getImageRes();
        }
    }

    public boolean isLogoVisible() {
        if (sceneConfig.isLogoVisible() != null) {
            return sceneConfig.isLogoVisible();
        } else {
            return defaultConfig.isLogoVisible();
        }
    }

    public boolean isButtonVisible() {
        if (sceneConfig.isButtonVisible() != null) {
            return sceneConfig.isButtonVisible();
        } else {
            return defaultConfig.isButtonVisible();
        }
    }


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

    public int getBackgroundRes() {
        if (sceneConfig.getBackgroundRes() != null) {
            return sceneConfig.getBackgroundRes();
        } else {
            return defaultConfig.getBackgroundRes();
        }
    }

    public int getMode() {
        if (sceneConfig.getMode() != null) {
            return sceneConfig.getMode();
        } else {
            return defaultConfig.getMode();
        }
    }


    public int getContentColor() {
        if (sceneConfig.getContentColor() != null) {
            return sceneConfig.getContentColor();
        } else {
            return defaultConfig.getContentColor();
        }
    }

    public Uri getSoundUri() {
        if (sceneConfig.getSoundUri() != null) {
            return sceneConfig.getSoundUri();
        } else {
            return defaultConfig.getSoundUri();
        }
    }

    /**
     * In non-silent mode a null result reaches setVibrate and setVibrationPattern unchanged.
     */
    public long[] getVibratePattern() {
        if (sceneConfig.getVibratePattern() != null) {
            return sceneConfig.getVibratePattern();
        } else {
            return defaultConfig.getVibratePattern();
        }
    }
}
