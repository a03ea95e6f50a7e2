/*
 * Binds the activity's recycler view, toolbar and root layout from the view tree onto the
 * activity's public fields, and clears them again in unbind.
 */
package com.quameza.app.main.result;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.app.R;
import com.quameza.app.view.MyToolbar;

public class CompletePageActivity_ViewBinding implements Unbinder {

    public CompletePageActivity target;

    @UiThread
    public CompletePageActivity_ViewBinding(CompletePageActivity target) {
        // Looks the views up under the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompletePageActivity_ViewBinding(CompletePageActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if an id is missing or has the wrong type, naming
        // the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        target.mRlCompletePage = Utils.findRequiredViewAsType(source, R.id.rl_complete_page, "field 'mRlCompletePage'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletePageActivity target = this.target;
        // unbind works only once; target becomes null here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.myToolbar = null;
        target.mRlCompletePage = null;
    }
}
