package com.quameza.app.core.item.clean;

import com.quameza.app.core.item.ICMItem;
import com.quameza.app.main.base.adapter.Selectable;

/**
 * @describe 清理数据Item
 */
public interface ICleanChildItem<T> extends ICMItem, Selectable {

    /**
     * ps:清理控制函数
     */
    void clean();

    /**
     * ps:初始化源数据Item子类参数
     *
     * @param t
     */
    void setSourceData(T t);
}
