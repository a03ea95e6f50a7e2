package com.quameza.app.core.accessibilityservice.impl;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceAction;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceController;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceMgr;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceMgrListener;

import lib.base.component.impl.NotificationListenerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an accessibility task: starts each controller in turn and feeds the events that
 * AccessibilityServiceImpl forwards to the actions, in order. When the last action of a controller
 * has been performed, the controller is done and the next one starts.
 */
public class AccessibilityServiceMgr extends NotificationListenerManager<IAccessibilityServiceMgrListener>
        implements IAccessibilityServiceMgr {

    public final Context mContext;
    public boolean mIsConnected = false;
    public boolean mIsRunning = false;
    public List<IAccessibilityServiceAction> mActions = new ArrayList<>();
    public List<IAccessibilityServiceController> mControllers = new ArrayList<>();
    public int mControllerIndex;
    public int mActionIndex;

    public AccessibilityServiceMgr() {
        mContext = MyFactory.getApplication();
    }

    @Override
    public boolean init() {
        return mContext != null;
    }

    /**
     * True while the service is switched on in the system settings and connected.
     */
    @Override
    public boolean isWork() {
        return mIsConnected && isServiceEnabled();
    }

    private boolean isServiceEnabled() {
        String enabled = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName component = new ComponentName(mContext, AccessibilityServiceImpl.class);
        for (String name : enabled.split(":")) {
            ComponentName enabledComponent = ComponentName.unflattenFromString(name);
            if (component.equals(enabledComponent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!mIsRunning || event == null || mActionIndex >= mActions.size()) {
            return;
        }
        IAccessibilityServiceAction action = mActions.get(mActionIndex);
        if (action.isAccept(event) && action.performAction(event)) {
            mActionIndex++;
            if (mActionIndex >= mActions.size()) {
                onControllerFinished();
            }
        }
    }

    @Override
    public void onAccessibilityServiceConnected() {
        mIsConnected = true;
        notifyListener(IAccessibilityServiceMgrListener::onAccessibilityServiceConnected);
    }

    @Override
    public void onAccessibilityServiceDisconnected() {
        mIsConnected = false;
        stopAccessibilityTask();
        notifyListener(IAccessibilityServiceMgrListener::onAccessibilityServiceDisconnected);
    }

    /**
     * Replaces a running task. An empty controller list completes at once.
     */
    @Override
    public void startAccessibilityTask(List<IAccessibilityServiceAction> actions,
                                       List<IAccessibilityServiceController> accessibilityList) {
        mActions = actions == null ? new ArrayList<>() : new ArrayList<>(actions);
        mControllers = accessibilityList == null ? new ArrayList<>() : new ArrayList<>(accessibilityList);
        mControllerIndex = 0;
        if (mControllers.isEmpty()) {
            mIsRunning = false;
            notifyListener(listener -> listener.onAccessibilityControllerComplete(true));
            return;
        }
        mIsRunning = true;
        startController();
    }

    /**
     * Completes with false when a task was running.
     */
    @Override
    public void stopAccessibilityTask() {
        boolean wasRunning = mIsRunning;
        mIsRunning = false;
        mActions = new ArrayList<>();
        mControllers = new ArrayList<>();
        if (wasRunning) {
            notifyListener(listener -> listener.onAccessibilityControllerComplete(false));
        }
    }

    private void startController() {
        mActionIndex = 0;
        mControllers.get(mControllerIndex).start();
    }

    private void onControllerFinished() {
        if (!mIsRunning) {
            return;
        }
        IAccessibilityServiceController controller = mControllers.get(mControllerIndex);
        mControllerIndex++;
        int total = mControllers.size();
        int percent = mControllerIndex * 100 / total;
        notifyListener(listener -> listener.onAccessibilityControllerProgress(controller, percent));
        if (mControllerIndex >= total) {
            mIsRunning = false;
            notifyListener(listener -> listener.onAccessibilityControllerComplete(true));
        } else {
            startController();
        }
    }
}
