/*
 * Click listener for the company info view that passes each accepted click to
 * FragmentCompany.onViewClicked; the debouncing base class drops rapid repeat clicks.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CompanyInfoClickListener extends DebouncingOnClickListener {
  final FragmentCompany_ViewBinding binding;

  final FragmentCompany fragment;

  CompanyInfoClickListener(FragmentCompany_ViewBinding binding, FragmentCompany fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
