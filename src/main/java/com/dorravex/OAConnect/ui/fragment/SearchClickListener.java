/*
 * Debounced click handler for the rl_search view; it passes the clicked view to the home
 * fragment's onViewClicked, so rapid repeat taps are dropped.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final FragmentNewHome_ViewBinding binding;

  final FragmentNewHome home;

  SearchClickListener(FragmentNewHome_ViewBinding binding, FragmentNewHome home) {
    this.binding = binding;
    this.home = home;
  }

  @Override
  public void doClick(View v) {
    home.onViewClicked(v);
  }
}
