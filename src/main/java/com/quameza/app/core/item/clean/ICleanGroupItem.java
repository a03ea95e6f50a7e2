/*
 * Contract for a group row in the expandable clean list, pairing access to the child list with
 * size and selection bookkeeping for its children.
 */
package com.quameza.app.core.item.clean;

import com.quameza.app.core.item.ICMItem;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.main.base.adapter.Selectable;
import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

/**
 * @describe 垃圾清理对应的Parent Item
 */
public interface ICleanGroupItem extends ICMItem, Selectable, BaseExpandableRecyclerViewAdapter.BaseGroupBean<ICleanChildItem> {

    /**
     * ps:添加清理Child Item,~~
     * 主要是针对类型分数,如系限制缓存|运行缓存
     *
     * @param item
     */
    void addCleanChildItem(ICleanChildItem item);

    List<ICleanChildItem> getCleanChildItemList();

    /**
     * Sum of every child's size, selected or not; in CleanGroupItem, getSize gives the selected
     * part.
     */
    long getTotalSize();

    void initParams();

    /**
     * ps:删除子Item
     *
     * @param iCleanChildItem
     */
    void removeChildItem(ICleanChildItem iCleanChildItem);

    void selectAll(boolean isSelect);

    /**
     * ps:选择子Item
     *
     * @param iCleanChildItem
     */
    void selectChild(ICleanChildItem iCleanChildItem);

    void setTotalSize(long totalSize);

    /**
     * Wraps a boost item as a child before adding it; CleanGroupItem ignores a null item.
     */
    void addCleanChildItem(IBoostItem boostItem);

}
