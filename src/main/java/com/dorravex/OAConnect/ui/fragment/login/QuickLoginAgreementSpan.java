/*
 * Clickable text span that opens a fixed agreement page in the in-app web view on tap, using the
 * held QuickLoginActivity's context, and draws its text red with no underline.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

class QuickLoginAgreementSpan extends ClickableSpan {

    final QuickLoginActivity activity;

    QuickLoginAgreementSpan(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        WebViewUtil.toWebViewActivity("https://mpassport.example/home/agreement/1415466", activity.mContext);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Replaces the default link styling, so the span takes the app's red and loses the usual
        // underline.
        ds.setColor(AppContext.getColor(R.color.red));
        ds.setUnderlineText(false);
    }
}
