/*
 * Holds the views of one result card for a flagged app: an icon, the app name, a description line,
 * and two text views that act as the ignore and uninstall buttons.
 */
package com.quameza.app.main.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quameza.app.R;

public class VirusCardViewHolder extends BaseCompleteViewHolder {
    public ImageView mImageIcon;
    public TextView mTvAppName;
    public TextView mTvVirusDesc;
    public TextView mBtnIngore;
    public TextView mBtnUninstall;

    /**
     * Each view is looked up once by id in the inflated card, so binding code can reuse these
     * fields; a missing id leaves its field null.
     */
    public VirusCardViewHolder(@NonNull View itemView) {
        super(itemView);
        mImageIcon = itemView.findViewById(R.id.image_icon);
        mTvAppName = itemView.findViewById(R.id.tv_app_name);
        mTvVirusDesc = itemView.findViewById(R.id.tv_virus_desc);
        mBtnIngore = itemView.findViewById(R.id.btn_ingore);
        mBtnUninstall = itemView.findViewById(R.id.btn_uninstall);
    }
}
