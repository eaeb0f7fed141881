/*
 * Binds BaseSearchActivity's views from a root view and wires click listeners onto the delete icon
 * and the search button, then undoes all of it in unbind. The one-argument constructor uses the
 * activity's decor view as that root. Each lookup of a required view fails with an error naming
 * the field if the id is absent from the root.
 */
package com.dorravex.OAConnect.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravex.OAConnect.view.CommonEmptyView;
import com.solvotro.yangyiniu.R;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  /**
   * Held so that unbind can detach the listener from the delete icon.
   */
  private View viewDelete;

  private View viewSearch;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.bar_serach_edit, "field 'mEditSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bar_serach_del, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.bar_serach_del, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    // The listener is built with both this binding and the activity.
    view.setOnClickListener(new BaseSearchClickListener(this, target));
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyView'", CommonEmptyView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.searchTv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.searchTv, "field 'searchTv'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new BaseSearchTouchListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEditSearch = null;
    target.ivDelete = null;
    target.emptyView = null;
    target.mListView = null;
    target.searchTv = null;

    // The listeners are cleared so the views no longer refer to this binding.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
