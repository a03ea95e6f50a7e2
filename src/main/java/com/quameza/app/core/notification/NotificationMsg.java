/*
 * Settings for one notification, read by UtilsNotification: title and subtitle text, an optional
 * Fragment opened on tap, channel id, name and importance, whether to use a full-screen intent,
 * and icons. Empty channel fields fall back to the package name when the notification is built.
 */
package com.quameza.app.core.notification;

import android.app.Fragment;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import java.util.Random;

public class NotificationMsg {

    /**
     * A new Random for each instance gives any int, negative included, until setId replaces it.
     */
    public int mId = new Random().nextInt();
    /**
     * Must be set before display, because getCustomNotification upper-cases it without a null
     * check.
     */
    public String mTitle;
    public String mSubTitle;
    public String mActionText;
    /**
     * When this is null, the built notification has no tap intent.
     */
    public Fragment mFragment;

    public String mChannelId;
    public String mChannelName;
    // -1 means the default importance is used when the channel is created
    public int mImportance = -1;
    /**
     * When true, the tap intent is attached as a full-screen intent instead of a content intent.
     */
    public boolean mKeep = false;

    /**
     * Passed to setLargeIcon as is; null means no large icon.
     */
    public Bitmap mLargeBitmap;
    @DrawableRes
    public int mSmallIconRes;

    public NotificationMsg() {
    }

    public String getActionText() {
        return mActionText;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public int getId() {
        return mId;
    }

    public int getImportance() {
        return mImportance;
    }

    public Bitmap getLargeIcon() {
        return mLargeBitmap;
    }

    public int getSmallIconRes() {
        return mSmallIconRes;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isKeep() {
        return mKeep;
    }

    public void setActionText(String actionText) {
        mActionText = actionText;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setImportance(int importance) {
        mImportance = importance;
    }

    public void setKeep(boolean keep) {
        mKeep = keep;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        mLargeBitmap = largeIcon;
    }

    public void setSmallIconRes(int smallIconRes) {
        mSmallIconRes = smallIconRes;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
