package com.quameza.app.main.result;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the completion page's header view; it binds nothing.
 */
public class CardHeadViewHolder extends BaseCompleteViewHolder {
    public CardHeadViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
