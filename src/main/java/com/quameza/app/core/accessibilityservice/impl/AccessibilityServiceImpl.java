package com.quameza.app.core.accessibilityservice.impl;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceMgr;

/**
 * The app's accessibility service. It forwards connection, events and unbinding to
 * IAccessibilityServiceMgr, which runs the tasks.
 */
public class AccessibilityServiceImpl extends AccessibilityService {

    private IAccessibilityServiceMgr getMgr() {
        return MyFactory.getInstance().createInstance(IAccessibilityServiceMgr.class);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        getMgr().onAccessibilityServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        getMgr().onAccessibilityEvent(event);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        getMgr().onAccessibilityServiceDisconnected();
        return super.onUnbind(intent);
    }
}
