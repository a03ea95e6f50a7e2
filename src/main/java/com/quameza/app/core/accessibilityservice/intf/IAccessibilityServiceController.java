package com.quameza.app.core.accessibilityservice.intf;

import com.quameza.app.core.item.IAppItem;

import common.lib.core.intf.IFeature;

public interface IAccessibilityServiceController extends IFeature, IAppItem {

    /**
     * Starts this controller's work and reports whether it started.
     */
    boolean start();

}
