/*
 * Dialog that uses DialogTheme unless a theme is passed in. Its show overload can stretch the
 * window to the full screen width, the full height, or both.
 */
package com.quameza.app.main.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.quameza.app.R;

import lib.common.utils.DensityUtils;

public class XDialog extends Dialog{
	
	public Context mContext = null;
	
	public XDialog(Context context)
	{
		super(context, R.style.DialogTheme);
		mContext = context;

		_init();
	}
	
	public XDialog(Context context, int theme)
	{
		super(context, theme);
		mContext = context;

		_init();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

	}

	public void show(boolean needFitWidth, boolean needFitHeight)
	{
		// The window attributes are changed after super.show, once the dialog is on screen;
		// show(false, false) behaves like the plain show.
		super.show();

		//强制定制宽高
		if(needFitWidth || needFitHeight) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			if (needFitWidth) {
				params.width = DensityUtils.getScreenWidth(mContext);
			}
			if (needFitHeight) {
				params.height = DensityUtils.getScreenHeight(mContext);
			}
			getWindow().setAttributes(params);
		}
	}

	private void _init()
	{

	}

	
}
