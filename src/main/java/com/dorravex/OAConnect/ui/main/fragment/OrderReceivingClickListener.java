/*
 * Forwards accepted clicks on the ll_me_order_wait_for_receiving view to
 * BaseIdentityFragment.onViewClicked, passing the clicked view; the debouncing base class drops
 * rapid repeat clicks.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderReceivingClickListener extends DebouncingOnClickListener {
  final BaseIdentityFragment_ViewBinding binding;

  final BaseIdentityFragment fragment;

  OrderReceivingClickListener(BaseIdentityFragment_ViewBinding binding,
      BaseIdentityFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
