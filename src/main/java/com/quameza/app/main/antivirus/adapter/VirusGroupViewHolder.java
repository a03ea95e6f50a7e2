/*
 * Holds a group header row of the virus result list, and restyles its text and background when the
 * group expands or collapses.
 */
package com.quameza.app.main.antivirus.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

public class VirusGroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
    public TextView mTextView;

    public VirusGroupViewHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.textView);
    }

    @Override
    public void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
        // The text view's selected state follows the expanded state, just as onBindGroupViewHolder
        // sets it on bind.
        mTextView.setSelected(isExpanding);
        int adapterPos = getAdapterPosition();
        if (relatedAdapter instanceof VirusResultAdapter) {
            VirusResultAdapter adapter = (VirusResultAdapter) relatedAdapter;
            // Only the last group's header changes background. When collapsed it also draws the
            // bottom line that closes the list; when expanded, its children follow below it, so it
            // keeps only the top line.
            if (adapter.getAdapterPosition(adapter.getGroupCount() - 1) == adapterPos) {
                itemView.setBackgroundResource(!isExpanding ? R.drawable.margin_bottom_top_line : R.drawable.margin_top_line);
            }
        }
    }
}
