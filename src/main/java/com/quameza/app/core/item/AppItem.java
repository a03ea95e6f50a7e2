/*
 * Holds one installed app's data for lists. The package name and the shared fields come from
 * BaseItem. The display name and install time are looked up through AppInfoProvider by package
 * name. The source directory and first letter are only stored as the caller sets them.
 */
package com.quameza.app.core.item;

import android.content.Context;

import com.quameza.app.utils.TextUtil;

import lib.base.utils.AppInfoProvider;

/**
 * @describe 应用源数据Item
 */
public class AppItem extends BaseItem implements IAppItem {

    public String mAppName;

    public String sourceDir;

    public String mFirstLetter;

    public AppItem() {
    }

    @Override
    public String getAppName(Context mContext) {
        // The name is looked up once and cached here. If the cached value is empty, it is looked
        // up again on the next call.
        if (TextUtil.isEmpty(mAppName)) {
            mAppName = AppInfoProvider.getAppName(mContext, getPackageName());
        }
        return mAppName;
    }

    @Override
    public String getFirstLetter() {
        return mFirstLetter;
    }

    @Override
    public long getInstallTime(Context mContext) {
        return AppInfoProvider.getInstallTime(mContext, getPackageName());
    }

    @Override
    public String getSourceDir() {
        return sourceDir;
    }

    /**
     * 对应的首字母
     *
     * @param firstLetter
     */
    @Override
    public void setFirstLetter(String firstLetter) {
        this.mFirstLetter = firstLetter;
    }

    @Override
    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    @Override
    public void uninstall(Context mContext) {
        AppInfoProvider.uninstall(mContext, getPackageName());
    }
}
