package com.quameza.app.core.info;

import common.lib.core.intf.EventReporter;

/**
 * Reads the device state shown on the result page after an optimisation.
 */
public interface IPhoneInfoMgr extends EventReporter {

    /**
     * type is one of the Optimize.TYPE_ constants. Types without a device value give 0.
     */
    int getOptimizeValue(int type);
}
