package com.quameza.app.core.item;

import android.content.Context;

/**
 * @describe App源数据Item
 */
public interface IAppItem extends ICMItem {

    /**
     * 获取应用程序名称
     *
     * @param mContext
     * @return
     */
    String getAppName(Context mContext);

    /**
     * 对应的首字母
     *
     * @return
     */
    String getFirstLetter();

    /**
     * 安装时间
     *
     * @param mContext
     * @return
     */
    long getInstallTime(Context mContext);

    /**
     * 获取应用程序安装路径
     *
     * @return
     */
    String getSourceDir();

    /**
     * 设置对应的首字母
     *
     * @param firstLetter
     */
    void setFirstLetter(String firstLetter);

    /**
     * 设置安装路径
     *
     * @param path
     */
    void setSourceDir(String path);

    /**
     * ps:卸载应用程序
     * @param mContext
     */
    void uninstall(Context mContext);

}
