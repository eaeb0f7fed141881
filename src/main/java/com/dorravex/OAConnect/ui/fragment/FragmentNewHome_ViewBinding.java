/*
 * Connects the home fragment's fields to views found in its layout, and wires four of those views
 * to the fragment's onViewClicked through debounced listeners. The constructor must run on the UI
 * thread once the layout exists. unbind reverses it by clearing every bound field and detaching
 * the click listeners. unbind may run only once per binding, because the target reference is what
 * marks the binding as live.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravex.OAConnect.ui.homepull.CommonAppView;
import com.dorravex.OAConnect.ui.homepull.PullScrollView;
import com.solvotro.base.view.loading.CommonEmptyView;
import com.solvotro.yangyiniu.R;

public class FragmentNewHome_ViewBinding implements Unbinder {
  private FragmentNewHome target;

  /**
   * The four clickable views are kept here, apart from the target's own fields, so unbind can
   * still detach their listeners after those fields are nulled.
   */
  private View viewRlSearch;

  private View viewRlTutorial;

  private View viewRlFuncion;

  private View viewLlClick;

  @UiThread
  public FragmentNewHome_ViewBinding(final FragmentNewHome target, View source) {
    this.target = target;

    View view;
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    // findRequiredView throws if the id is not in source, and the quoted text names the field and
    // method in that error; castView then checks the view's type before it is stored.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onViewClicked'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    viewRlSearch = view;
    // Each listener holds this binding and the target; the debounced base class drops repeat taps
    // that arrive before the first one is handled.
    view.setOnClickListener(new SearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_tutorial, "field 'rl_tutorial' and method 'onViewClicked'");
    target.rl_tutorial = Utils.castView(view, R.id.rl_tutorial, "field 'rl_tutorial'", RelativeLayout.class);
    viewRlTutorial = view;
    view.setOnClickListener(new TutorialClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_funcion, "field 'rl_funcion' and method 'onViewClicked'");
    target.rl_funcion = Utils.castView(view, R.id.rl_funcion, "field 'rl_funcion'", RelativeLayout.class);
    viewRlFuncion = view;
    view.setOnClickListener(new FuncionClickListener(this, target));
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", LinearLayout.class);
    target.commonAppView = Utils.findRequiredViewAsType(source, R.id.common_app_view, "field 'commonAppView'", CommonAppView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll_view, "field 'pullScrollView'", PullScrollView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'actionBar'", RelativeLayout.class);
    target.iconDropDown = Utils.findRequiredViewAsType(source, R.id.ic_dropdown, "field 'iconDropDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_click, "field 'click' and method 'onViewClicked'");
    target.click = Utils.castView(view, R.id.ll_click, "field 'click'", LinearLayout.class);
    viewLlClick = view;
    view.setOnClickListener(new LlClickListener(this, target));
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'commonEmptyView'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewHome target = this.target;
    // A second call finds target already null and fails loudly instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.rl_search = null;
    target.rl_tutorial = null;
    target.rl_funcion = null;
    target.scroll = null;
    target.containerView = null;
    target.commonAppView = null;
    target.pullScrollView = null;
    target.actionBar = null;
    target.iconDropDown = null;
    target.click = null;
    target.commonEmptyView = null;

    // Listeners are removed so the views, which may outlive this binding, no longer reach the
    // fragment through them.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewRlTutorial.setOnClickListener(null);
    viewRlTutorial = null;
    viewRlFuncion.setOnClickListener(null);
    viewRlFuncion = null;
    viewLlClick.setOnClickListener(null);
    viewLlClick = null;
  }
}
