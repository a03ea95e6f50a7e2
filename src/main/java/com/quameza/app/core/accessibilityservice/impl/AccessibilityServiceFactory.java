package com.quameza.app.core.accessibilityservice.impl;

import android.content.Context;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceAction;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceController;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the actions and controllers of an accessibility task. Only force stop is supported;
 * other types give empty lists.
 */
public class AccessibilityServiceFactory implements IAccessibilityServiceFactory {

    /**
     * Force stop: tap the force-stop button, then confirm the dialog, in that order.
     */
    @Override
    public List<IAccessibilityServiceAction> createAction(int type) {
        List<IAccessibilityServiceAction> list = new ArrayList<>();
        if (type == VALUE_INT_ACCESSIBILITY_SERVICE_ACTION_TYPE_FORCE_STOP) {
            list.add(MyFactory.getInstance().createInstance(IAccessibilityServiceAction.class,
                    AccessibilityServiceActionForceStop.class));
            list.add(MyFactory.getInstance().createInstance(IAccessibilityServiceAction.class,
                    AccessibilityServiceActionForceStopOk.class));
        }
        return list;
    }

    /**
     * One controller per package, each opening that package's settings page when started.
     */
    @Override
    public List<IAccessibilityServiceController> createController(int type, List<String> list, Context context) {
        List<IAccessibilityServiceController> controllers = new ArrayList<>();
        if (type != VALUE_INT_ACCESSIBILITY_SERVICE_ACTION_TYPE_FORCE_STOP || list == null) {
            return controllers;
        }
        for (String packageName : list) {
            AccessibilityServiceControllerForceStop controller = (AccessibilityServiceControllerForceStop)
                    MyFactory.getInstance().createInstance(IAccessibilityServiceController.class);
            controller.setPackageName(packageName);
            controller.setContext(context);
            controllers.add(controller);
        }
        return controllers;
    }
}
