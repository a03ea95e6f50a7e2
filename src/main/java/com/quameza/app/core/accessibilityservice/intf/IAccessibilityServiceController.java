/*
 * An app item made by a factory, whose start method reports as a boolean whether it started.
 */
package com.quameza.app.core.accessibilityservice.intf;

import com.quameza.app.core.item.IAppItem;

import lib.core.api.FactoryObject;

public interface IAccessibilityServiceController extends FactoryObject, IAppItem {

    boolean start();

}
