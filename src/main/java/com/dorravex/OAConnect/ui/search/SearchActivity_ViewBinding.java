/*
 * Extends the base binding to cover SearchActivity's type row and its seven type buttons. The base
 * constructor runs first, so the shared views are bound before these ones. unbind clears this
 * class's fields and listeners and then hands off to the base unbind for the rest. Each type
 * button gets a click listener built with this binding and the activity, and a reference to it is
 * kept so unbind can detach that listener.
 */
package com.dorravex.OAConnect.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solvotro.yangyiniu.R;

public class SearchActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  /**
   * Kept separate from the base class's own target so that each level can tell whether it has
   * already been unbound.
   */
  private SearchActivity target;

  private View viewNews;

  private View viewGoods;

  private View viewKnowledge;

  private View viewAccount;

  private View viewContacts;

  private View viewEarsNumber;

  private View viewOrganize;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.search_type_ll = Utils.findRequiredViewAsType(source, R.id.search_type_ll, "field 'search_type_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ears_number, "field 'search_ears_number' and method 'onViewClicked'");
    target.search_ears_number = Utils.castView(view, R.id.search_ears_number, "field 'search_ears_number'", TextView.class);
    viewEarsNumber = view;
    view.setOnClickListener(new SearchActivityClickListener(this, target));
    // search_contacts_tv and the type buttons after it have no field on the activity; only the
    // listener and the held view are kept.
    view = Utils.findRequiredView(source, R.id.search_contacts_tv, "method 'onViewClicked'");
    viewContacts = view;
    view.setOnClickListener(new SearchActivityTapListener(this, target));
    view = Utils.findRequiredView(source, R.id.search_organize_tv, "method 'onViewClicked'");
    viewOrganize = view;
    view.setOnClickListener(new SearchActivityClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.search_account_tv, "method 'onViewClicked'");
    viewAccount = view;
    view.setOnClickListener(new SearchActivityClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.search_goods_tv, "method 'onViewClicked'");
    viewGoods = view;
    view.setOnClickListener(new SearchActivityClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.search_knowledge_tv, "method 'onViewClicked'");
    viewKnowledge = view;
    view.setOnClickListener(new SearchActivityClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.search_news_tv, "method 'onViewClicked'");
    viewNews = view;
    view.setOnClickListener(new SearchActivityClickListener(this, target));
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second call before the base unbind is reached.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.search_type_ll = null;
    target.search_ears_number = null;

    viewEarsNumber.setOnClickListener(null);
    viewEarsNumber = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewOrganize.setOnClickListener(null);
    viewOrganize = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewGoods.setOnClickListener(null);
    viewGoods = null;
    viewKnowledge.setOnClickListener(null);
    viewKnowledge = null;
    viewNews.setOnClickListener(null);
    viewNews = null;

    // Runs last, so the base views and listeners are released after this class's own.
    super.unbind();
  }
}
