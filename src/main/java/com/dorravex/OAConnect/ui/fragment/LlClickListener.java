/*
 * Debounced click handler for the ll_click view; like the search, tutorial and rl_funcion
 * handlers, it passes the view to the home fragment's onViewClicked.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LlClickListener extends DebouncingOnClickListener {
  final FragmentNewHome_ViewBinding binding;

  final FragmentNewHome home;

  LlClickListener(FragmentNewHome_ViewBinding binding, FragmentNewHome home) {
    this.binding = binding;
    this.home = home;
  }

  @Override
  public void doClick(View v) {
    home.onViewClicked(v);
  }
}
