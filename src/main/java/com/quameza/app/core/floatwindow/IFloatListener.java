/*
 * Empty listener type used as FloatManager's listener type parameter.
 */
package com.quameza.app.core.floatwindow;

public interface IFloatListener {

}
