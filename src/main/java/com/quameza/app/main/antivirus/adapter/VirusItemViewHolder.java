/*
 * Holds the views of one result row: the app icon, the name, the ignore button and the uninstall
 * button. They are looked up once when the row is inflated, so VirusResultAdapter can fill them on
 * every bind.
 */
package com.quameza.app.main.antivirus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;

public class VirusItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView mImageIcon;
    public TextView mTvPackageName;
    public TextView mBtnIngore;
    public TextView mBtnUninstall;

    public VirusItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mImageIcon = itemView.findViewById(R.id.image_icon);
        mTvPackageName = itemView.findViewById(R.id.tv_pkg_name);
        mBtnIngore = itemView.findViewById(R.id.btn_ingore);
        mBtnUninstall = itemView.findViewById(R.id.btn_uninstall);
    }
}
