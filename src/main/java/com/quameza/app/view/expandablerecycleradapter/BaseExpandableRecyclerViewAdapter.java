/*
 * Lays a list of groups out as RecyclerView rows. Each group takes one row, an expanded group adds
 * one row per child right after it, and a footer row comes last when a footer producer is set. No
 * position is stored: getAdapterPosition and findGroupIndex work each one out by walking the
 * groups and adding 1 plus each group's visible child count, so every answer depends on
 * mExpandedGroups at that moment. expandGroup and foldGroup change that list and then send the
 * matching insert or remove notifications, and onBindViewHolder sets up the click listeners that
 * call them.
 */
package com.quameza.app.view.expandablerecycleradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of groups, each followed by its children while it is expanded, and an optional footer
 * row at the end. A tap on a group row expands or folds it unless the listener intercepts it.
 */
public abstract class BaseExpandableRecyclerViewAdapter<G extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<C>, C,
        GVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values come from getItemViewType, go back into onCreateViewHolder, and are passed on
     * to every listener callback.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;
    public static final int TYPE_FOOTER = 3;

    /**
     * Groups are matched here with equals, through contains and remove. expandGroup adds a group
     * only when it is missing, so that path never adds it twice.
     */
    public List<G> mExpandedGroups = new ArrayList<>();
    public ExpandableRecyclerViewOnClickListener<G, C> mListener;
    public ViewProducer mFooterViewProducer;

    public abstract int getGroupCount();

    public abstract G getGroupItem(int groupIndex);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract void onBindGroupViewHolder(GVH holder, G groupBean, boolean isExpand, int position);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int childViewType);

    /**
     * position is the adapter position of the child row.
     */
    public abstract void onBindChildViewHolder(CVH holder, G groupBean, C childBean, int position);

    public void setListener(ExpandableRecyclerViewOnClickListener<G, C> listener) {
        mListener = listener;
    }

    public void setFooterViewProducer(ViewProducer footerViewProducer) {
        mFooterViewProducer = footerViewProducer;
        // The whole list is refreshed because setting or clearing the producer adds or drops the
        // last row.
        notifyDataSetChanged();
    }

    public boolean isExpanded(G group) {
        return mExpandedGroups.contains(group);
    }

    public int getGroupIndex(G group) {
        for (int i = 0; i < getGroupCount(); i++) {
            // Groups are compared by identity here, while isExpanded goes through equals. When no
            // item matches, the result is -1.
            if (getGroupItem(i) == group) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adapter position of the row of the group at groupIndex.
     */
    public int getAdapterPosition(int groupIndex) {
        // Adds 1 plus the visible child count of each earlier group. Example: A expanded with 2
        // children, B folded, C expanded with 1 child gives rows A at 0, B at 3 and C at 4.
        // Passing getGroupCount gives 6, the row count without the footer.
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += 1 + getVisibleChildCount(getGroupItem(i));
        }
        return position;
    }

    public boolean expandGroup(G group) {
        if (group == null || !group.isExpandable() || isExpanded(group)) {
            return false;
        }
        // A group's own row depends only on earlier groups, so this position is the same before
        // and after the change. The list is changed before the notifications so getItemCount
        // already counts the new child rows when RecyclerView asks.
        int position = getAdapterPosition(getGroupIndex(group));
        mExpandedGroups.add(group);
        // The group row is rebound so onBindGroupViewHolder sees the new expanded state.
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, group.getChildCount());
        return true;
    }

    public boolean foldGroup(G group) {
        if (group == null || !isExpanded(group)) {
            return false;
        }
        int position = getAdapterPosition(getGroupIndex(group));
        int childCount = group.getChildCount();
        mExpandedGroups.remove(group);
        // The group row is rebound as folded, then the rows of its children that follow it are
        // removed.
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, childCount);
        return true;
    }

    public int getVisibleChildCount(G group) {
        return isExpanded(group) ? group.getChildCount() : 0;
    }

    @Override
    public int getItemCount() {
        // Counts the rows of all groups as the position just past the last group, then adds one
        // footer row when a producer is set.
        int count = getAdapterPosition(getGroupCount());
        return mFooterViewProducer == null ? count : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int groupIndex = findGroupIndex(position);
        if (groupIndex < 0) {
            return TYPE_FOOTER;
        }
        // Within a group's span only the first row is the group row; every later row is a child.
        return position == getAdapterPosition(groupIndex) ? TYPE_GROUP : TYPE_CHILD;
    }

    /**
     * Index of the group whose row or child rows hold position, or -1 past the last group.
     */
    public int findGroupIndex(int position) {
        // Walks the same spans as getAdapterPosition. With the example there, position 5 passes A
        // (end 3) and B (end 4) and lands in C (end 6), giving 2. Position 6 gives -1, which is
        // the footer.
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int end = start + 1 + getVisibleChildCount(getGroupItem(i));
            if (position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        } else if (viewType == TYPE_CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        // Any type other than group or child is built by the footer producer.
        return mFooterViewProducer.onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // The kind of row is decided from the position. viewType is only handed on to the listener
        // callbacks.
        int groupIndex = findGroupIndex(position);
        if (groupIndex < 0) {
            mFooterViewProducer.onBindViewHolder(holder);
            return;
        }
        G group = getGroupItem(groupIndex);
        int groupPosition = getAdapterPosition(groupIndex);
        if (position == groupPosition) {
            // The unchecked cast depends on group rows always being created by
            // onCreateGroupViewHolder.
            GVH groupHolder = (GVH) holder;
            // Listeners are set before binding, so a subclass may replace them.
            holder.itemView.setOnClickListener(v -> {
                // The state is read when the row is tapped, not when it was bound.
                boolean isExpand = isExpanded(group);
                if (mListener == null || !mListener.onInterceptGroupExpandEvent(group, isExpand, viewType)) {
                    // onExpandStatusChanged runs only when the change was made; expandGroup turns
                    // down groups that are not expandable.
                    if (isExpand ? foldGroup(group) : expandGroup(group)) {
                        groupHolder.onExpandStatusChanged(this, !isExpand);
                    }
                }
                // onGroupClicked is called on every tap, whether or not the expand event was
                // intercepted.
                if (mListener != null) {
                    mListener.onGroupClicked(group, v, viewType);
                }
            });
            // Without a listener the long click returns false and is not consumed.
            holder.itemView.setOnLongClickListener(v -> mListener != null && mListener.onGroupLongClicked(group, viewType));
            onBindGroupViewHolder(groupHolder, group, isExpanded(group), position);
        } else {
            // The child index is the offset past the group row: position 5 under a group at 4
            // gives child 0.
            C child = group.getChildAt(position - groupPosition - 1);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onChildClicked(group, child, viewType);
                }
            });
            onBindChildViewHolder((CVH) holder, group, child, position);
        }
    }

    /**
     * isExpandable is checked only when expanding, so foldGroup works on any group that is in
     * mExpandedGroups.
     */
    public interface BaseGroupBean<C> {
        int getChildCount();

        C getChildAt(int childIndex);

        boolean isExpandable();
    }

    public abstract static class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called with this adapter after a tap has expanded the group (isExpanding true) or folded
         * it.
         */
        public abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }

    public interface ExpandableRecyclerViewOnClickListener<G, C> {
        /**
         * Its return value is what the row's long-click handler returns, so true consumes the long
         * click.
         */
        boolean onGroupLongClicked(G groupItem, int viewType);

        /**
         * Returning true keeps the group as it is.
         */
        boolean onInterceptGroupExpandEvent(G groupItem, boolean isExpand, int viewType);

        void onGroupClicked(G groupItem, View view, int viewType);

        void onGroupStatusClicked(G groupItem, int viewType);

        void onChildClicked(G groupItem, C childItem, int viewType);
    }
}
