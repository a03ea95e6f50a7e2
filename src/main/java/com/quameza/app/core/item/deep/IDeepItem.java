package com.quameza.app.core.item.deep;

import com.quameza.app.core.item.ICMItem;
import com.quameza.app.main.base.adapter.Selectable;

import java.util.List;

/**
 * One deletable deep-clean entry: a set of paths plus a selection that can be reported to its
 * group.
 */
public interface IDeepItem extends ICMItem, Selectable {

    /**
     * 添加路径
     *
     * @param path path
     */
    void addPath(String path);

    /**
     * 执行删除
     */
    void clean();

    /**
     * 获取父节点
     *
     * @return parent
     */
    IGroupDeepBean getParent();

    /**
     * 获取删除路径的列表
     *
     * @return 路径列表
     */
    List<String> getPathList();

    /**
     * 设置父节点
     *
     * @param parent parent
     */
    void setParent(IGroupDeepBean parent);

    /**
     * 更新选择状态，可以选择是否通知父容器状态更新
     *
     * @param isSelected     isSelected
     * @param isNotifyParent isNotifyParent
     */
    void setSelected(boolean isSelected, boolean isNotifyParent);
}
