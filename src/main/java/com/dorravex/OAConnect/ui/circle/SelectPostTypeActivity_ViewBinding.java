/*
 * Connects SelectPostTypeActivity's circle name text and circle switcher fields to their views and
 * attaches a click listener to the switcher; unbind clears both fields and the listener.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvotro.yangyiniu.R;

public class SelectPostTypeActivity_ViewBinding implements Unbinder {
    private SelectPostTypeActivity target;

    @UiThread
    public SelectPostTypeActivity_ViewBinding(SelectPostTypeActivity target) {
        // The one-argument form looks the views up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPostTypeActivity_ViewBinding(SelectPostTypeActivity target, View source) {
        this.target = target;

        target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.containerView, "field 'containerView' and method 'onViewClicked'");
        target.containerView = Utils.castView(view, R.id.containerView, "field 'containerView'", LinearLayout.class);
        // The switcher view is also kept here, so unbind can remove its listener after the
        // activity's field is cleared.
        containerView = view;
        view.setOnClickListener(new SelectPostTypeClickListener(this, target));
    }

    private View containerView;

    @CallSuper
    @Override
    public void unbind() {
        SelectPostTypeActivity target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_circle_name = null;
        target.containerView = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
