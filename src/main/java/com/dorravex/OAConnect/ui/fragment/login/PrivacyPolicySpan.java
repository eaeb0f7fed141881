/*
 * A clickable text span for the privacy policy link on the login screen. A tap opens a fixed
 * agreement page in the app's web view activity, using the fragment's context. The link is drawn
 * red with no underline.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

class PrivacyPolicySpan extends ClickableSpan {
    final NormalLoginFragment outerFragment;

    PrivacyPolicySpan(NormalLoginFragment normalLoginFragment) {
        outerFragment = normalLoginFragment;
    }

    @Override
    public void onClick(@NonNull View v) {
        WebViewUtil.toWebViewActivity("https://account.example/home/agreement/1415816", outerFragment.mContext);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // This replaces ClickableSpan's default link styling, which is the link color with an
        // underline.
        ds.setColor(AppContext.getColor(R.color.red));
        ds.setUnderlineText(false);
    }
}
