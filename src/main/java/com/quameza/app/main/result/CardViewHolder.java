/*
 * Holds the icon, icon container, title, content, action-text and card views of one card row;
 * ButterKnife.bind fills these fields from the item view when the holder is constructed.
 */
package com.quameza.app.main.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

public class CardViewHolder extends BaseCompleteViewHolder {

    public ImageView ivIcon;
    public FrameLayout flIconContainer;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvExecute;
    public CardView mCardView;

    public CardViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
