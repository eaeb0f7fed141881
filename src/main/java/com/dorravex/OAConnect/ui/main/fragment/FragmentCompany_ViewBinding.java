/*
 * Extends the base binding with the views only FragmentCompany uses: four fields written into the
 * fragment and three click targets routed to its onViewClicked. The constructor lets the
 * superclass bind the shared views first. unbind clears this class's fields and listeners and then
 * calls super.unbind(), as the base's @CallSuper requires, with its own FragmentCompany-typed
 * target checked separately from the base's.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dorravex.OAConnect.ui.control.CircleImageView;
import com.solvotro.yangyiniu.R;

public class FragmentCompany_ViewBinding extends BaseIdentityFragment_ViewBinding {
  private FragmentCompany target;

  private View mallMoreView;

  private View settingView;

  private View companyInfoView;

  @UiThread
  public FragmentCompany_ViewBinding(final FragmentCompany target, View source) {
    // rl_company_info is bound as a field by the superclass and gets its click listener below, so
    // both lookups must succeed for construction to finish.
    super(target, source);

    this.target = target;

    target.me_user_photo = Utils.findRequiredViewAsType(source, R.id.me_user_photo, "field 'me_user_photo'", CircleImageView.class);
    target.ll_my_finance = Utils.findRequiredViewAsType(source, R.id.ll_my_finance, "field 'll_my_finance'", LinearLayout.class);
    target.iv_user_level = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'iv_user_level'", ImageView.class);
    target.me_user_layout = Utils.findRequiredViewAsType(source, R.id.me_user_layout, "field 'me_user_layout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_mall_more, "method 'onViewClicked'");
    mallMoreView = view;
    view.setOnClickListener(new MallMoreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_me_set, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_company_info, "method 'onViewClicked'");
    companyInfoView = view;
    view.setOnClickListener(new CompanyInfoClickListener(this, target));
  }

  @Override
  public void unbind() {
    FragmentCompany target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.me_user_photo = null;
    target.ll_my_finance = null;
    target.iv_user_level = null;
    target.me_user_layout = null;

    mallMoreView.setOnClickListener(null);
    mallMoreView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    companyInfoView.setOnClickListener(null);
    companyInfoView = null;

    // Called last; a second unbind already fails at the check above, before super's own check is
    // reached.
    super.unbind();
  }
}
