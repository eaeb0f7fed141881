/*
 * Butter Knife view binding for SelectIndustryActivity. The constructor finds the four @BindView
 * views under a root view and assigns them to the activity's package-private fields, and unbind
 * sets those fields back to null. It must be created after the content view is set, or the
 * required lookups fail.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvotro.yangyiniu.R;

public class SelectIndustryActivity_ViewBinding implements Unbinder {
    private SelectIndustryActivity boundActivity;

    @UiThread
    public SelectIndustryActivity_ViewBinding(SelectIndustryActivity target) {
        // With no root given, it searches the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectIndustryActivity boundActivity = this.boundActivity;
        // boundActivity is cleared on the first call, so a second unbind throws.
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;
            boundActivity.rvIndustrySelected = null;
            boundActivity.rvIndustryGroup = null;
            boundActivity.rvIndustryList = null;
            boundActivity.tvCancelTips = null;
        }
    }

    @UiThread
    public SelectIndustryActivity_ViewBinding(SelectIndustryActivity target, View source) {
        this.boundActivity = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.rvIndustrySelected = Utils.findRequiredViewAsType(source, R.id.rv_industry_selected, "field 'rvIndustrySelected'", RecyclerView.class);
        target.rvIndustryGroup = Utils.findRequiredViewAsType(source, R.id.rv_industry_group, "field 'rvIndustryGroup'", RecyclerView.class);
        target.rvIndustryList = Utils.findRequiredViewAsType(source, R.id.rv_industry_list, "field 'rvIndustryList'", RecyclerView.class);
        target.tvCancelTips = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tips, "field 'tvCancelTips'", TextView.class);
    }
}
