package com.quameza.app.main.result;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common type of the rows of the completion page's CardAdapter.
 */
public class BaseCompleteViewHolder extends RecyclerView.ViewHolder {
    public BaseCompleteViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
