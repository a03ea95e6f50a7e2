/*
 * Expandable group node that owns a list of IDeepItem children and keeps its own selected flag
 * equal to "every non-null child selected". Children get linked back through setParent when added,
 * and they report changes by calling notifySelectState. Selecting the group pushes the same state
 * down to each child, and the size totals are sums of each child's getSize.
 */
package com.quameza.app.core.item.deep;

import com.quameza.app.main.base.adapter.ISelectListener;
import com.quameza.app.main.base.adapter.Selectable;

import java.util.ArrayList;
import java.util.List;

public class GroupDeepBean implements IGroupDeepBean {

    public String mTitle;
    /**
     * This is the live backing list: getChildren hands it out directly, so outside edits skip
     * setParent and the selection recount.
     */
    public List<IDeepItem> mChildList = new ArrayList<>();
    public boolean mIsSelected;

    /**
     * Told only when notifySelectState finds a change, not when setSelected is called on the group
     * directly.
     */
    public ISelectListener mSelectListener;

    @Override
    public void addChild(IDeepItem child) {
        if (child == null) {
            return;
        }
        mChildList.add(child);
        child.setParent(this);
        notifySelectState();
    }

    @Override
    public void addChildren(List<IDeepItem> childList) {
        if (childList == null) {
            return;
        }

        // Null entries are still added by addAll below, which is why every loop in this class
        // skips nulls.
        for (IDeepItem child : childList) {
            if (child == null) {
                continue;
            }
            child.setParent(this);
        }
        mChildList.addAll(childList);
        notifySelectState();
    }

    @Override
    public void clearAll() {
        mChildList.clear();
    }

    @Override
    public IDeepItem getChildAt(int position) {
        return mChildList.get(position);
    }

    @Override
    public int getChildCount() {
        return this.mChildList.size();
    }

    @Override
    public List<IDeepItem> getChildren() {
        return mChildList;
    }

    @Override
    public long getSelectedChildSize() {
        long size = 0L;
        // Example: children with sizes 100 and 50, with only the first selected, give 100.
        for (IDeepItem deepItem : mChildList) {
            if (deepItem == null) {
                continue;
            }
            if (deepItem.isSelected()) {
                size += deepItem.getSize();
            }
        }
        return size;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public long getTotalChildSize() {
        long size = 0L;
        for (IDeepItem child : mChildList) {
            if (child == null) {
                continue;
            }
            size += child.getSize();
        }
        return size;
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void notifySelectState() {
        // An empty group is forced unselected without telling the listener, even if it was
        // selected before.
        if (mChildList.size() == 0) {
            setSelected(false, false);
            return;
        }
        boolean isSelected = true;
        // Nulls are ignored, so a list that holds only nulls counts as fully selected.
        for (IDeepItem item : mChildList) {
            if (item == null) {
                continue;
            }
            if (!item.isSelected()) {
                isSelected = false;
                break;
            }
        }
        // Comparing with the stored flag keeps the listener quiet when nothing changed. Passing
        // false avoids pushing the state back down to the children that produced it.
        if (isSelected != mIsSelected) {
            setSelected(isSelected, false);
            if (mSelectListener != null) {
                mSelectListener.onSelectedStateChanged(isSelected);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        setSelected(selected, true);
    }

    @Override
    public void setSelectedStateListener(ISelectListener listener) {
        mSelectListener = listener;
        // Recounting here brings the stored flag up to date and tells the new listener only if the
        // flag changes.
        notifySelectState();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
    }

    private void setSelected(boolean selected, boolean notifyChildren) {
        this.mIsSelected = selected;
        if (notifyChildren) {
            for (Selectable selectable : mChildList) {
                if (selectable == null) {
                    continue;
                }
                selectable.setSelected(selected);
            }
        }
    }
}
