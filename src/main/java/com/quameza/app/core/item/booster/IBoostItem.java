package com.quameza.app.core.item.booster;

import android.content.Context;

import com.quameza.app.core.item.ICMItem;
import com.quameza.app.main.base.adapter.Selectable;

/**
 * A running app entry; items added with addProcessItem count toward getProcessMemorySize through
 * their getSize().
 */
public interface IBoostItem extends ICMItem, Selectable {

    /**
     * ps:添加子进程
     *
     * @param boostItem
     */
    void addProcessItem(IBoostItem boostItem);

    /**
     * 获取应用程序名称
     *
     * @param mContext
     * @return
     */
    String getAppName(Context mContext);

    /**
     * ps:获取进程的Id
     *
     * @return
     */
    int getPid();

    /**
     * ps:获取进程相关文件大小
     *
     * @return
     */
    long getProcessMemorySize(Context mContext);

    /**
     * ps:结束进程
     *
     * @param mContext
     */
    void killProcess(Context mContext);

    /**
     * ps:设置进程的Id
     *
     * @param pid
     */
    void setPid(int pid);

    /**
     * ps:设置进程相关的文件大小
     *
     * @param size
     */
    void setProcessMemorySize(long size);

}
