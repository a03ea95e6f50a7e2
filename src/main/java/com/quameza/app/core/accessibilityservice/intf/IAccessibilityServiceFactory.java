/*
 * Builds action and controller lists for a given action type. The three type codes share bit 12
 * and differ only in the low bits, giving 4096, 4097 and 4098.
 */
package com.quameza.app.core.accessibilityservice.intf;

import android.content.Context;

import common.lib.core.intf.EventReporter;

import java.util.List;

public interface IAccessibilityServiceFactory extends EventReporter {

    int VALUE_INT_ACCESSIBILITY_SERVICE_ACTION_TYPE_FORCE_STOP = 1 << 12;
    int VALUE_INT_ACCESSIBILITY_SERVICE_ACTION_TYPE_UNINSTALL = 1 << 12 | (1 << 0);
    int VALUE_INT_ACCESSIBILITY_SERVICE_ACTION_TYPE_INSTALL = 1 << 12 | (1 << 1);

    List<IAccessibilityServiceAction> createAction(int type);

    List<IAccessibilityServiceController> createController(int type, List<String> list, Context context);

}
