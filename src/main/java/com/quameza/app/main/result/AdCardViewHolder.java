package com.quameza.app.main.result;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

/**
 * Ad row of the completion page; CardAdapter shows the ad inside mFlAdContainer.
 */
public class AdCardViewHolder extends BaseCompleteViewHolder {

    public CardView mFlAdContainer;

    public AdCardViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
