/*
 * Holds the deep-clean groups in mListGroup as they are added one at a time, and shows them with
 * CleanAdapter's group and child holders. The group and item objects keep the selection
 * themselves. On a tap, this adapter flips it, redraws every row and then calls the size listener
 * so its owner can recount the selected size. The size listener is also called after each addData.
 */
package com.quameza.app.main.clean.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quameza.app.R;
import com.quameza.app.core.item.deep.IDeepItem;
import com.quameza.app.core.item.deep.IGroupDeepBean;
import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep-clean groups (big files, apks, logs) with their items. A group arrives with all its items
 * selected; taps on a group's check box or an item row change the selection and report the size
 * change.
 */
public class DeepCleanAdapter extends BaseExpandableRecyclerViewAdapter<IGroupDeepBean, IDeepItem,
        CleanAdapter.GroupViewHolder, CleanAdapter.ChildViewHolder> {

    public List<IGroupDeepBean> mListGroup = new ArrayList<>();
    public OnSizeChangeListener mSizeChangeListener;

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setSizeChange(OnSizeChangeListener listener) {
        mSizeChangeListener = listener;
    }

    /**
     * Returns the live list rather than a copy, so callers see groups added later.
     */
    public List<IGroupDeepBean> getListGroup() {
        return mListGroup;
    }

    public void addData(IGroupDeepBean groupBean) {
        // Null groups are ignored; each accepted group causes a full redraw and a size report.
        if (groupBean == null) {
            return;
        }
        groupBean.setSelected(true);
        mListGroup.add(groupBean);
        notifyDataSetChanged();
        notifySizeChange();
    }

    public void notifySizeChange() {
        if (mSizeChangeListener != null) {
            mSizeChangeListener.onSizeChange();
        }
    }

    @Override
    public int getGroupCount() {
        return mListGroup.size();
    }

    @Override
    public IGroupDeepBean getGroupItem(int groupIndex) {
        return mListGroup.get(groupIndex);
    }

    @Override
    public CleanAdapter.GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new CleanAdapter.GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_group, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(CleanAdapter.GroupViewHolder holder, IGroupDeepBean groupBean, boolean isExpand, int position) {
        // The group row shows the total child size as returned by the group.
        holder.bind(groupBean.getTitle(), groupBean.getTotalChildSize(), groupBean.isSelected(), isExpand);
        holder.mCbSelect.setOnClickListener(v -> {
            // Selecting the group selects or clears every item in it.
            groupBean.setSelected(!groupBean.isSelected());
            // A full redraw is used because the group's change reaches every child row too.
            notifyDataSetChanged();
            notifySizeChange();
        });
    }

    @Override
    public CleanAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        return new CleanAdapter.ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_child, parent, false));
    }

    @Override
    public void onBindChildViewHolder(CleanAdapter.ChildViewHolder holder, IGroupDeepBean groupBean, IDeepItem childBean, int position) {
        holder.bind(childBean);
        // Set on each bind, so a recycled row toggles the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            // The item tells its group, which then updates its own check box state.
            childBean.setSelected(!childBean.isSelected(), true);
            // The full redraw also refreshes the group row's check box.
            notifyDataSetChanged();
            notifySizeChange();
        });
    }

    /**
     * Carries no values, so the listener reads the sizes itself; it is called after every toggle
     * and every added group.
     */
    public interface OnSizeChangeListener {
        void onSizeChange();
    }
}
