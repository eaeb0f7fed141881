/*
 * Debounced click handler for the rl_funcion view; it passes the clicked view to the home
 * fragment's onViewClicked, the same method the other bound views call.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FuncionClickListener extends DebouncingOnClickListener {
  final FragmentNewHome_ViewBinding binding;

  final FragmentNewHome home;

  FuncionClickListener(FragmentNewHome_ViewBinding binding, FragmentNewHome home) {
    this.binding = binding;
    this.home = home;
  }

  @Override
  public void doClick(View v) {
    home.onViewClicked(v);
  }
}
