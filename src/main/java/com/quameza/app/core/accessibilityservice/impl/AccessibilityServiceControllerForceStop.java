package com.quameza.app.core.accessibilityservice.impl;

import android.content.Context;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceController;
import com.quameza.app.core.item.AppItem;
import com.quameza.app.utils.UtilsProcess;

/**
 * One app to force stop. start() opens the app's system details page, where the force-stop
 * actions then tap through.
 */
public class AccessibilityServiceControllerForceStop extends AppItem implements IAccessibilityServiceController {

    public Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public boolean start() {
        Context context = mContext != null ? mContext : MyFactory.getApplication();
        return UtilsProcess.killProcessByForceStop(context, getPackageName());
    }
}
