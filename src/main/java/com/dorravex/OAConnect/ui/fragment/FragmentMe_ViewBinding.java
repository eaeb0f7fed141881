/*
 * Butter Knife-style view binding for FragmentMe: the constructor looks up views in the inflated
 * source and assigns them to the fragment's fields, after the base identity binding has run.
 * unbind nulls the same fields and then hands off to the base class, and may be called only once
 * per binding.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.dorravex.OAConnect.ui.main.fragment.BaseIdentityFragment_ViewBinding;
import com.solvotro.yangyiniu.R;

public class FragmentMe_ViewBinding extends BaseIdentityFragment_ViewBinding {

    private FragmentMe target;

    @UiThread
    public FragmentMe_ViewBinding(FragmentMe target, View source) {
        // Binds the base class's views first, so inherited fields are set before this class's
        // lookups run.
        super(target, source);
        this.target = target;

        // Each required lookup throws if its id is missing from the layout or the view is not of
        // the given class, so a changed layout fails fast here.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.head_bg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'head_bg'", FrameLayout.class);
        target.me_user_layout = Utils.findRequiredViewAsType(source, R.id.me_user_layout, "field 'me_user_layout'", RelativeLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
        target.ll_me_info = Utils.findRequiredViewAsType(source, R.id.ll_me_info, "field 'll_me_info'", LinearLayout.class);
        // The four mall text views are collected into one list in id order, text1 to text4.
        // Because each is a required lookup, no null reaches the filter in practice.
        target.tvMallList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_me_mall_text1, "field 'tvMallList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_me_mall_text2, "field 'tvMallList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_me_mall_text3, "field 'tvMallList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_me_mall_text4, "field 'tvMallList'", TextView.class));
    }

    @Override
    public void unbind() {
        FragmentMe target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so the binding no longer refers to the fragment.
        this.target = null;

        // This class's fields are cleared before super.unbind(), the reverse of the constructor's
        // order.
        target.scrollView = null;
        target.head_bg = null;
        target.me_user_layout = null;
        target.contentView = null;
        target.ll_me_info = null;
        target.tvMallList = null;

        // The base binding runs last and clears the inherited fields.
        super.unbind();
    }
}
