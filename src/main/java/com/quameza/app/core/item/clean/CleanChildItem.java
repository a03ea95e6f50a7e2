/*
 * Adapts a booster process item into a clean list child. setSourceData copies the item's name,
 * package, icon and summed memory size and keeps the item, and clean kills that process by package
 * name.
 */
package com.quameza.app.core.item.clean;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.booster.IBoostItem;

/**
 * @describe 垃圾清理对应的子Item
 */
public class CleanChildItem extends BaseChildItem<IBoostItem> {

    public IBoostItem mIBoostItem;

    @Override
    public void clean() {
        // Skips the kill when setSourceData has never been called.
        if (mIBoostItem == null) {
            return;
        }
        mIBoostItem.killProcess(MyFactory.getApplication());
    }


    @Override
    public void setSourceData(IBoostItem iBoostItem) {
        setDescribe(iBoostItem.getAppName(MyFactory.getApplication()));
        setPackageName(iBoostItem.getPackageName());
        setDrawable(iBoostItem.getIcon());
        setSelected(true);
        setSize(iBoostItem.getProcessMemorySize(MyFactory.getApplication()));
        mIBoostItem = iBoostItem;
    }

}
