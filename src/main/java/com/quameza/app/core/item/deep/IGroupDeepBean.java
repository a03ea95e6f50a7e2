package com.quameza.app.core.item.deep;

import com.quameza.app.main.base.adapter.ISelectListener;
import com.quameza.app.main.base.adapter.Selectable;
import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

/**
 * Expandable-list group of deep-clean items whose own selection follows its children.
 */
public interface IGroupDeepBean
        extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<IDeepItem>, Selectable {
    /**
     * 添加child到子容器
     *
     * @param child child
     */
    void addChild(IDeepItem child);

    /**
     * 添加多个child到子容器
     *
     * @param childList childList
     */
    void addChildren(List<IDeepItem> childList);

    /**
     * 清除所有child
     */
    void clearAll();

    /**
     * 获取child列表
     *
     * @return list list
     */
    List<IDeepItem> getChildren();

    /**
     * 获取已选择的子节点大小
     *
     * @return long
     */
    long getSelectedChildSize();

    /**
     * 获取组容器标题
     *
     * @return title
     */
    String getTitle();

    /**
     * 获取所有子节点大小
     *
     * @return size
     */
    long getTotalChildSize();

    /**
     * 根据子节点的选择状态刷新组的选择状态
     */
    void notifySelectState();

    /**
     * 设置选择状态监听器
     *
     * @param listener listener
     */
    void setSelectedStateListener(ISelectListener listener);

    /**
     * 设置组容器标题
     *
     * @param title title
     */
    void setTitle(String title);
}
