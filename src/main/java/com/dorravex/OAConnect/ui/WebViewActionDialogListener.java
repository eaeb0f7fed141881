/*
 * Handles taps in the WebViewActivity's action menu. Type 1 buttons pass their sub-type to
 * aNalyticalHtml with mode 1. Type 2 sub-types 0, 1 and 2 require a login and map to modes 2, 0
 * and 3, while sub-type 3 copies the current URL. Each call to aNalyticalHtml is skipped while the
 * WebView's URL is empty.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.solvotro.yangyiniu.R;

class WebViewActionDialogListener implements ShareMenuDialog.ShareButtonListener {
    final WebViewActivity activity;
    WebViewActionDialogListener(WebViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onButtonClick(int type, int subType) {
      if (type == 1) {
        switch (subType) {
          // Sub-types 0 to 4 all take the same path; any other sub-type does nothing.
          case 0: {
            if (!TextUtils.isEmpty(activity.webView.getUrl()))
              activity.aNalyticalHtml(1, subType);
            break;
          }
          case 1: {
            if (!TextUtils.isEmpty(activity.webView.getUrl()))
              activity.aNalyticalHtml(1, subType);
            break;
          }
          case 2: {
            if (!TextUtils.isEmpty(activity.webView.getUrl()))
              activity.aNalyticalHtml(1, subType);
            break;
          }
          case 3: {
            if (!TextUtils.isEmpty(activity.webView.getUrl()))
              activity.aNalyticalHtml(1, subType);
            break;
          }
          case 4: {
            if (!TextUtils.isEmpty(activity.webView.getUrl()))
              activity.aNalyticalHtml(1, subType);
            break;
          }
        }

      } else if (type == 2) {
        switch (subType) {
          case 0: {
            // When not logged in, the login screen is opened and the tap goes no further.
            if (!activity.isLogin()) {
              activity.toLoginActivity();
              return;
            }

            // Sub-type 0 also requires a completed profile; without one, a warning dialog is shown
            // instead of building share data.
            if (CircleUtil.needCompleteInfo()) {
              CircleUtil.showCompleteInfoDialog(activity.mContext, R.string.user_perfect_info_share_warning);
            } else {
              if (!TextUtils.isEmpty(activity.webView.getUrl()))
                activity.aNalyticalHtml(2, -1);
            }
            break;
          }
          case 1: {
            if (!activity.isLogin()) {
              activity.toLoginActivity();
              return;
            }

            if (!TextUtils.isEmpty(activity.webView.getUrl()))
              activity.aNalyticalHtml(0, -1);
            break;
          }
          case 2: {
            if (!activity.isLogin()) {
              activity.toLoginActivity();
              return;
            }

            if (!TextUtils.isEmpty(activity.webView.getUrl()))
              activity.aNalyticalHtml(3, -1);
            break;
          }
          case 3: {
            // Copies the current URL with no login or empty-URL check. As the last case it needs
            // no break.
            activity.copyLink(activity.webView.getUrl());
          }
        }
      }
    }
  }
