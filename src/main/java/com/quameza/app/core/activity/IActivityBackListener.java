/*
 * A hook consulted on back press; its result becomes the answer of canBackPress in the activity
 * manager.
 */
package com.quameza.app.core.activity;

public interface IActivityBackListener {

    boolean onBackPress();
}
