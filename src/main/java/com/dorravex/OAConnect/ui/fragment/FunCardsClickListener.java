/*
 * Opens the function-card management screen from the home fragment when the user is logged in,
 * logging a click event first; a logged-out user is sent to the login screen instead.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.apps.FunCardsActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

class FunCardsClickListener implements View.OnClickListener {
  final FragmentNewHome home;

  FunCardsClickListener(FragmentNewHome home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    if (home.isLogin()) {
      UMengUtil.onEventClick(home.mContext, home.getString(R.string.home_service), "功能卡片管理");
      Intent intent = new Intent(home.mContext, FunCardsActivity.class);
      home.startActivity(intent);
    } else {
      home.toLoginActivity();
    }
  }
}
