/*
 * Binds the shared views of a BaseIdentityFragment layout to the fragment's fields and routes six
 * clickable views to the fragment's onViewClicked, using ButterKnife's Utils lookups. The
 * constructor runs once on the UI thread and writes each found view straight into the target's
 * fields. It also keeps its own references to the clicked views so their listeners can be detached
 * later. unbind() reverses this and may succeed only once; FragmentCompany_ViewBinding extends
 * this class and calls it last from its own unbind.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravex.OAConnect.view.ScrollGridView;
import com.solvotro.yangyiniu.R;

public class BaseIdentityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); null means the bindings are already released.
   */
  private BaseIdentityFragment target;

  /**
   * Each of these six fields holds a view that received a click listener, kept only so unbind()
   * can remove that listener again.
   */
  private View suggestionView;

  private View switchIdentityView;

  private View financeMoreView;

  private View orderObligationView;

  private View orderReceivingView;

  private View orderAppraisingView;

  @UiThread
  public BaseIdentityFragment_ViewBinding(final BaseIdentityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, if the id is absent from the layout or the view has another type, so a renamed id
    // fails at bind time instead of later.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.myFinanceGv = Utils.findRequiredViewAsType(source, R.id.gv_my_finance, "field 'myFinanceGv'", ScrollGridView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.me_user_name, "field 'userName'", TextView.class);
    target.rl_company_info = Utils.findRequiredViewAsType(source, R.id.rl_company_info, "field 'rl_company_info'", RelativeLayout.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_suggestion, "field 'ivSuggestion' and method 'onViewClicked'");
    target.ivSuggestion = Utils.castView(view, R.id.iv_suggestion, "field 'ivSuggestion'", ImageView.class);
    suggestionView = view;
    view.setOnClickListener(new SuggestionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_switch_identity, "field 'iv_switch_identity' and method 'onViewClicked'");
    target.iv_switch_identity = Utils.castView(view, R.id.iv_switch_identity, "field 'iv_switch_identity'", RelativeLayout.class);
    switchIdentityView = view;
    view.setOnClickListener(new SwitchIdentityClickListener(this, target));
    target.ic_dropdown = Utils.findRequiredViewAsType(source, R.id.ic_dropdown, "field 'ic_dropdown'", ImageView.class);
    // These four views are not written to the target; they only get listeners, and the private
    // fields here are the only references this class keeps to them.
    view = Utils.findRequiredView(source, R.id.rl_finance_more, "method 'onViewClicked'");
    financeMoreView = view;
    view.setOnClickListener(new FinanceMoreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_me_order_obligation, "method 'onViewClicked'");
    orderObligationView = view;
    view.setOnClickListener(new OrderObligationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_me_order_wait_for_receiving, "method 'onViewClicked'");
    orderReceivingView = view;
    view.setOnClickListener(new OrderReceivingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_me_order_wait_for_appraising, "method 'onViewClicked'");
    orderAppraisingView = view;
    view.setOnClickListener(new OrderAppraisingClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseIdentityFragment target = this.target;
    // A second call fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.myFinanceGv = null;
    target.userName = null;
    target.rl_company_info = null;
    target.ivSuggestion = null;
    target.iv_switch_identity = null;
    target.ic_dropdown = null;

    // Removing the listeners drops their references to the fragment, so these views no longer call
    // into it after unbind.
    suggestionView.setOnClickListener(null);
    suggestionView = null;
    switchIdentityView.setOnClickListener(null);
    switchIdentityView = null;
    financeMoreView.setOnClickListener(null);
    financeMoreView = null;
    orderObligationView.setOnClickListener(null);
    orderObligationView = null;
    orderReceivingView.setOnClickListener(null);
    orderReceivingView = null;
    orderAppraisingView.setOnClickListener(null);
    orderAppraisingView = null;
  }
}
