/*
 * Runnable that sets the activity's switchCompanyView background to the icon_switch_company_trans
 * drawable; it touches a view, so it must run on the UI thread.
 */
package com.dorravex.OAConnect.ui;

import com.solvotro.yangyiniu.R;

class WebViewBackgroundRunnable implements Runnable {
    final WebViewActivity activity;
    WebViewBackgroundRunnable(WebViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run(){
      activity.switchCompanyView.setBackgroundResource(R.drawable.icon_switch_company_trans);
    }
  }
