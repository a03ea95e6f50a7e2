/*
 * App entry that extends AppItem with a path, an integer type, its own description text, and
 * installed and ignored flags.
 */
package com.quameza.app.core.item.virus;

import android.content.Context;

import com.quameza.app.core.item.AppItem;

import lib.base.utils.AppInfoProvider;

public class VirusItem extends AppItem {

    public int mType;
    public String mPath;
    /**
     * Replaces AppItem's description: getDescribe and setDescribe read and write only this field.
     */
    public String mDescribe;

    /**
     * Starts false and changes only through setInstalled. The ignored flag also starts false, as
     * the Java default.
     */
    public boolean installed = false;
    public boolean ignored;

    public VirusItem() {
    }

    @Override
    public String getDescribe() {
        return mDescribe;
    }

    public String getPath() {
        return mPath;
    }

    public int getType() {
        return mType;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Override
    public void setDescribe(String describe) {
        mDescribe = describe;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public String toString() {
        // Lists only the type, path and description; the installed and ignored flags are left out.
        return "VirusItem{" +
                ", mType=" + mType +
                ", mPath='" + mPath + '\'' +
                ", mDescribe='" + mDescribe + '\'' +
                '}';
    }

    @Override
    public void uninstall(Context context) {
        // Uninstalls by the inherited package name; mPath plays no part.
        AppInfoProvider.uninstallApp(context, getPackageName());
    }
}
