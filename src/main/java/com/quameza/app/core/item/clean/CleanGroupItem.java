/*
 * Groups clean list children for an expandable list and keeps two sums current as children are
 * added, removed or toggled. mTotalSize counts every child, while the inherited size counts only
 * selected children. Boost items are wrapped in CleanChildItem before being added. The group's own
 * flag is set by selectAll and recomputed by selectChild, so callers must change a child's flag
 * before calling selectChild.
 */
package com.quameza.app.core.item.clean;

import com.quameza.app.core.item.BaseItem;
import com.quameza.app.core.item.booster.IBoostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 垃圾清理对应的Parent Item
 */
public class CleanGroupItem extends BaseItem implements ICleanGroupItem {

    //类型分类,如系限制缓存|运行缓存
    public List<ICleanChildItem> mICleanChildItemList;

    public long mTotalSize;

    public boolean mIsSelected;

    @Override
    public void addCleanChildItem(ICleanChildItem data) {
        if (mICleanChildItemList == null) {
            mICleanChildItemList = new ArrayList<>();
        }
        mICleanChildItemList.add(data);
        // Both sums grow by the child's size whatever its flag; the children built in this package
        // start selected. Example: adding children of 100 and 50 gives a total of 150 and a
        // selected size of 150.
        mTotalSize += data.getSize();
        setTotalSize(mTotalSize);
        setSize(getSize() + data.getSize());
    }

    @Override
    public int getChildCount() {
        return mICleanChildItemList == null ? 0 : mICleanChildItemList.size();
    }

    @Override
    public List<ICleanChildItem> getCleanChildItemList() {
        return mICleanChildItemList;
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }

    @Override
    public void initParams() {
        // Resets to an empty, selected group with both sums at zero; the list object is kept and
        // cleared, not replaced.
        if (mICleanChildItemList != null) {
            mICleanChildItemList.clear();
        }
        setSelected(true);
        setTotalSize(0);
        setSize(0);
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * ps:删除子Item
     *
     * @param iCleanChildItem
     */
    @Override
    public void removeChildItem(ICleanChildItem iCleanChildItem) {
        if (iCleanChildItem == null) {
            return;
        }
        //删除子Item更新Size并移除子Item
        mTotalSize -= iCleanChildItem.getSize();
        // The selected size drops by the child's size only if it is selected; the list must exist
        // from an earlier add.
        if (iCleanChildItem.isSelected()) {
            setSize(getSize() - iCleanChildItem.getSize());
        }
        mICleanChildItemList.remove(iCleanChildItem);
    }

    @Override
    public void selectAll(boolean isSelect) {
        setSelected(isSelect);
        if (mICleanChildItemList == null || mICleanChildItemList.isEmpty()) {
            return;
        }
        // The selected size is rebuilt from scratch: all the children's sizes when selecting, zero
        // when clearing.
        long totalSize = 0;
        for (ICleanChildItem iCleanChildItem : mICleanChildItemList) {
            iCleanChildItem.setSelected(isSelect);
            if (isSelect) {
                totalSize += iCleanChildItem.getSize();
            }
        }
        setSize(totalSize);
    }

    /**
     * ps:选择子Item
     *
     * @param iCleanChildItem
     */
    @Override
    public void selectChild(ICleanChildItem iCleanChildItem) {
        if (iCleanChildItem == null) {
            return;
        }
        long newSize = getSize();
        // The child's flag is read as already changed by the caller. Example: with 150 selected,
        // unticking a child of 50 gives 100, and the group flag turns false because one child is
        // unselected.
        if (iCleanChildItem.isSelected()) {
            newSize += iCleanChildItem.getSize();
        } else {
            newSize -= iCleanChildItem.getSize();
        }
        setSize(newSize);
        boolean isAllSelect = true;
        if (mICleanChildItemList.isEmpty()) {
            return;
        }
        for (ICleanChildItem cleanChildItem : mICleanChildItemList) {
            if (!cleanChildItem.isSelected()) {
                isAllSelect = false;
                break;
            }
        }
        setSelected(isAllSelect);
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    @Override
    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    @Override
    public ICleanChildItem getChildAt(int position) {
        // Returns null when there is no list or the position is at or past its end.
        if (mICleanChildItemList != null && mICleanChildItemList.size() > position) {
            return mICleanChildItemList.get(position);
        }
        return null;
    }

    @Override
    public void addCleanChildItem(IBoostItem boostItem) {
        if (boostItem == null) {
            return;
        }
        ICleanChildItem<IBoostItem> boostItemICleanChildItem = new CleanChildItem();
        boostItemICleanChildItem.setSourceData(boostItem);
        addCleanChildItem(boostItemICleanChildItem);
    }

}
