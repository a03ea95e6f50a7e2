package com.quameza.app.core.item;

import android.graphics.drawable.Drawable;

import com.quameza.app.main.base.adapter.Selectable;

import lib.core.api.FactoryObject;

/**
 * @describe App/纯文件源数据Item
 */
public interface ICMItem extends FactoryObject, Selectable {

    /**
     * 获取简介,程序描述
     *
     * @return
     */
    String getDescribe();

    /**
     * 获取图片Icon
     *
     * @return
     */
    Drawable getIcon();

    /**
     * ps:获文件|Pid相关的packageName
     *
     * @return
     */
    String getPackageName();

    /**
     * 获取文件|程序 缓存大小
     *
     * @return
     */
    long getSize();

    /**
     * 设置简介,程序描述
     *
     * @param describe
     */
    void setDescribe(String describe);

    /**
     * 设置图片
     *
     * @param drawable
     */
    void setDrawable(Drawable drawable);

    /**
     * ps:设置文件相关的packageName
     *
     * @param packageName
     */
    void setPackageName(String packageName);

    /**
     * 设置文件大小
     *
     * @param size
     */
    void setSize(long size);

}
