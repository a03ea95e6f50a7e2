/*
 * Dialog that shows one app's icon, name, size, version, package name and date, with an OK button
 * that notifies a listener and then closes the dialog. ButterKnife binds the view fields in
 * onCreate, so they are null until the dialog has been created. showDetail therefore calls show
 * first, which creates the dialog, then fills the views and widens the window to the screen width.
 */
package com.quameza.app.main.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quameza.app.main.base.LifecycleDialog;

import com.quameza.app.R;
import com.quameza.app.utils.SystemUtil;
import com.quameza.app.utils.TextUtil;

import lib.common.utils.DensityUtils;

public class AppDetailDialog extends LifecycleDialog {
    public Context mContext;
    public ImageView mIvIcon;
    public TextView mTvSize;
    public TextView mTvVersion;
    public TextView mTvPackageName;
    public TextView mTvDate;
    public TextView mTvName;

    public TextView mTvOk;

    public DialogClickOkListener mOkListener;
    public DialogClickCancelListener mCancelListener;

    public void setOkClickListener(DialogClickOkListener onclickListener) {
        mOkListener = onclickListener;
    }

    public void setCancelListener(DialogClickCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public interface DialogClickOkListener {
        void clickOk();
    }

    public interface DialogClickCancelListener {
        void clickCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail_dialog);
        ButterKnife.bind(this);
    }

    public AppDetailDialog(Context context) {
        // The context must be an AppCompatActivity; any other context fails here with a
        // ClassCastException.
        super((AppCompatActivity) context);
        mContext = context;
    }

    public void showDetail(Drawable icon, String name, String size, String packageName, String version, String date) {
        // Returns without showing anything when SystemUtil.hasActivityFinish reports the context's
        // activity as finished, so no dialog is attached to a finished activity.
        if (SystemUtil.hasActivityFinish(mContext)) {
            return;
        }
        // show must come first, because it runs onCreate and binds the fields that the next lines
        // write to.
        super.show();

        // A null icon leaves whatever image the layout already provides.
        if (icon != null) {
            mIvIcon.setImageDrawable(icon);
        }
        mTvName.setText(TextUtil.getValue(name));
        mTvSize.setText(TextUtil.getValue(size));
        mTvVersion.setText(TextUtil.getValue(version));
        mTvPackageName.setText(TextUtil.getValue(packageName));
        mTvDate.setText(TextUtil.getValue(date));
        // Width is set after show, once the window exists, so the dialog spans the full screen
        // width.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = DensityUtils.getScreenWidth(mContext);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Reached through the binding's click listener. Only tv_ok acts: the OK listener runs before
     * the dialog is dismissed.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ok) {
            if (mOkListener != null) {
                mOkListener.clickOk();
            }
            dismiss();
        }

    }

}
