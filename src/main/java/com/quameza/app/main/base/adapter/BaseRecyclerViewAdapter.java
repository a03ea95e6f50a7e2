/*
 * Keeps the data items in mData and places them after an optional header view, so adapter position
 * p shows item p minus getHeaderCount(). Subclasses supply the row layout, the holder and the data
 * binding. The base class wraps mHeaderView in a plain holder and never binds it. Selection lives
 * on the items themselves: setSelectAll and row toggles change it, and notifySelectAllState tells
 * the single registered listener whether every item is now selected.
 */
package com.quameza.app.main.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of selectable items with an optional header at adapter position 0. Data positions passed
 * to subclasses and getItem leave the header out.
 */
public abstract class BaseRecyclerViewAdapter<T extends Selectable> extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = -1;
    public static final int TYPE_DATA = 0;

    public List<T> mData = new ArrayList<>();
    public View mHeaderView;
    public OnSelectAllListener mOnSelectAllListener;

    /**
     * Called for data rows only, with the view already inflated from getLayoutResByType.
     */
    public abstract BaseViewHolder createViewHolder(View itemView);

    /**
     * Receives the data index with the header already subtracted, so it can go straight to
     * getItem.
     */
    public abstract void onBindDataViewHolder(BaseViewHolder holder, int position);

    @LayoutRes
    public abstract int getLayoutResByType(int viewType);

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        // The new item is last, so its adapter position is the header count plus the new size
        // minus one. With a header and three items after the add, it is 1 + 3 - 1 = 3.
        notifyItemInserted(getHeaderCount() + mData.size() - 1);
    }

    public void setSelectAll(boolean selectAll) {
        for (T item : mData) {
            item.setSelected(selectAll);
        }
        // Every row's check state may have changed, so all rows are redrawn before the listener
        // hears the new state.
        notifyDataSetChanged();
        notifySelectAllState();
    }

    /**
     * True when every item is selected, which includes an empty list.
     */
    public boolean isSelectedAll() {
        for (T item : mData) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public void registerSelectAllListener(OnSelectAllListener listener) {
        // Only one listener is kept; a later call replaces it.
        mOnSelectAllListener = listener;
    }

    public void notifySelectAllState() {
        if (mOnSelectAllListener == null) {
            return;
        }
        if (isSelectedAll()) {
            mOnSelectAllListener.onAllSelected();
        } else {
            mOnSelectAllListener.onNotAllSelected();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, only position 0 is TYPE_HEADER; without one, every position is data.
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_DATA;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header view instance is wrapped each time; it is not inflated again.
            return new BaseViewHolder(mHeaderView);
        }
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutResByType(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The header row has nothing to bind. Data rows get the position shifted back by the
        // header count, so adapter position 3 with a header becomes index 2.
        if (position >= getHeaderCount()) {
            onBindDataViewHolder(holder, position - getHeaderCount());
        }
    }
}
