/*
 * Sends the user from the home fragment to the login screen on any click.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
  final FragmentNewHome home;

  LoginClickListener(FragmentNewHome home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    home.toLoginActivity();
  }
}
