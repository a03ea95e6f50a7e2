/*
 * Feeds junk groups to the expandable base adapter, which asks for the group count and group items
 * and calls the create and bind methods for group and child rows. The adapter keeps its own list
 * of groups, which updateData fills. Group check box taps go to the listener held by the base
 * class, and nothing is changed here. Both holder classes are public and static, so
 * DeepCleanAdapter reuses them with the same layouts.
 */
package com.quameza.app.main.clean.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.core.item.ICMItem;
import com.quameza.app.core.item.clean.ICleanChildItem;
import com.quameza.app.core.item.clean.ICleanGroupItem;
import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Junk groups with their files or apps. A tap on a group's check box reports
 * onGroupStatusClicked, a tap on a child row onChildClicked; the listener changes the selection.
 */
public class CleanAdapter extends BaseExpandableRecyclerViewAdapter<ICleanGroupItem, ICleanChildItem,
        CleanAdapter.GroupViewHolder, CleanAdapter.ChildViewHolder> {

    /**
     * Holds its own list of the group references, so a later change to the caller's list shows
     * only after another updateData.
     */
    public List<ICleanGroupItem> mData = new ArrayList<>();

    public CleanAdapter(List<ICleanGroupItem> list) {
        // The constructor goes through updateData, so a null list is accepted here too.
        updateData(list);
    }

    /**
     * Null shows an empty list.
     */
    public void updateData(List<ICleanGroupItem> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public ICleanGroupItem getGroupItem(int groupIndex) {
        return mData.get(groupIndex);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_group, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, ICleanGroupItem groupBean, boolean isExpand, int position) {
        // isExpand gives the row's expanded state, which is kept apart from the group's selection.
        holder.bind(groupBean.getDescribe(), groupBean.getTotalSize(), groupBean.isSelected(), isExpand);
        // The tap is only reported with TYPE_GROUP; the check box shows the new state once the
        // data is rebound.
        holder.mCbSelect.setOnClickListener(v -> {
            // Without a listener, the tap has no effect.
            if (mListener != null) {
                mListener.onGroupStatusClicked(groupBean, TYPE_GROUP);
            }
        });
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_child, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, ICleanGroupItem groupBean, ICleanChildItem childBean, int position) {
        holder.bind(childBean);
    }

    /**
     * Group row: title, total size and a check box for the whole group. Also used by
     * DeepCleanAdapter.
     */
    public static class GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        public TextView mTvTitle;
        public TextView mTvSize;
        public CheckBox mCbSelect;

        public GroupViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_group_title);
            mTvSize = itemView.findViewById(R.id.tv_group_size);
            mCbSelect = itemView.findViewById(R.id.cb_group_select);
        }

        public void bind(String title, long size, boolean isSelected, boolean isExpand) {
            mTvTitle.setText(title);
            mTvSize.setText(Formatter.formatFileSize(itemView.getContext(), size));
            mCbSelect.setChecked(isSelected);
            // The row's selected state marks whether the group is expanded, for the layout to
            // style; it is separate from the check box.
            itemView.setSelected(isExpand);
        }

        @Override
        public void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            // Keeps the expanded mark in step when the base class toggles a group without
            // rebinding the row.
            itemView.setSelected(isExpanding);
        }
    }

    /**
     * Child row: icon (a default one when the item has none), name, size and selection. Also used
     * by DeepCleanAdapter.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvIcon;
        public TextView mTvName;
        public TextView mTvSize;
        public CheckBox mCbSelect;

        public ChildViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_child_icon);
            mTvName = itemView.findViewById(R.id.tv_child_name);
            mTvSize = itemView.findViewById(R.id.tv_child_size);
            mCbSelect = itemView.findViewById(R.id.cb_child_select);
        }

        /**
         * Takes an ICMItem, so the same bind serves CleanAdapter's ICleanChildItem and
         * DeepCleanAdapter's IDeepItem children.
         */
        public void bind(ICMItem item) {
            // A missing icon falls back to icon_default, so a recycled row never keeps the
            // previous row's icon.
            if (item.getIcon() != null) {
                mIvIcon.setImageDrawable(item.getIcon());
            } else {
                mIvIcon.setImageResource(R.drawable.icon_default);
            }
            mTvName.setText(item.getDescribe());
            // The byte count is formatted into short text with a unit for the current locale.
            mTvSize.setText(Formatter.formatFileSize(itemView.getContext(), item.getSize()));
            mCbSelect.setChecked(item.isSelected());
        }
    }
}
