/*
 * Group of VirusItem rows for the expandable adapter, with a name and a list that may be null. A
 * null list behaves as empty for counting and expansion.
 */
package com.quameza.app.core.item.virus;

import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

/**
 * 病毒扫描的组
 */
public class VirusGroup implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<VirusItem> {

    public String mGroupName;
    public List<VirusItem> mVirusItems;
    public boolean danger;

    public VirusGroup() {
    }

    public VirusGroup(String groupName, List<VirusItem> virusItems) {
        mGroupName = groupName;
        mVirusItems = virusItems;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public List<VirusItem> getVirusItems() {
        return mVirusItems;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public void setVirusItems(List<VirusItem> virusItems) {
        mVirusItems = virusItems;
    }

    /**
     * Depends only on whether the group has items: any child makes it dangerous, while an empty or
     * null list does not.
     */
    public boolean isDanger() {
        return getChildCount() > 0;
    }

    @Override
    public VirusItem getChildAt(int index) {
        if (mVirusItems == null) {
            return null;
        }
        // A non-null list still throws for an index outside its range.
        return mVirusItems.get(index);
    }

    @Override
    public int getChildCount() {
        if (mVirusItems == null) {
            return 0;
        }
        return mVirusItems.size();
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }
}
