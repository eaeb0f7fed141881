/*
 * Debounced click handler for the rl_tutorial view; a click forwards the view it was attached to
 * on to the home fragment's onViewClicked.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TutorialClickListener extends DebouncingOnClickListener {
  final FragmentNewHome_ViewBinding binding;

  final FragmentNewHome home;

  TutorialClickListener(FragmentNewHome_ViewBinding binding, FragmentNewHome home) {
    this.binding = binding;
    this.home = home;
  }

  @Override
  public void doClick(View v) {
    home.onViewClicked(v);
  }
}
