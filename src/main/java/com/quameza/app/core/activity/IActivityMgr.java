/*
 * The contract for the activity manager: foreground state, activity launch helpers that take a
 * fragment and a tag, a single back-press listener, and an init step that must run before
 * foreground queries.
 */
package com.quameza.app.core.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

public interface IActivityMgr extends IListenerHolder<IActivityBackListener>, EventReporter {


    /**
     * 是否程序在前台
     */
    boolean isApplicationForeground();

    /**
     * a start Activity(Fragment) method
     *
     * @param fragment
     * @param tag
     */
    void startActivity(final Context context, final Fragment fragment, final String tag, boolean isFgToBg);

    void startActivity(final Context context, final Fragment fragment, final String tag);

    Intent getIntent(Fragment fragment, String tag);

    void startActivity(Fragment fragment, String tag);

    void init();

    /**
     * sets the listener consulted by {@link #canBackPress}
     */
    void setActivityBackListener(IActivityBackListener listener);

    /**
     * True when the back press may proceed; the registered back listener decides whenever one is
     * set.
     */
    boolean canBackPress();
}
