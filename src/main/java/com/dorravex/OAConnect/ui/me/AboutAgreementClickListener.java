/*
 * Opens one of four agreement or policy pages in the in-app browser. The page is picked by the tag
 * of the view the user tapped on the about screen.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;

import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class AboutAgreementClickListener implements View.OnClickListener {
    final MeAboutActivity meAboutActivity;

    AboutAgreementClickListener(MeAboutActivity meAboutActivity) {
        this.meAboutActivity = meAboutActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the decimal form of one of the four string resource IDs below, because
        // parseInt turns it back into that ID. Any other number matches no case and opens nothing.
        // A null tag or a non-numeric tag throws here.
        switch (Integer.parseInt(v.getTag().toString())) {
            case R.string.me_about_user_agreenment:
                WebViewUtil.toWebViewActivity("https://account.agri.example/home/agreement/1415466", meAboutActivity.mContext);
                break;
            case R.string.yy_register_agreement:
                WebViewUtil.toWebViewActivity("https://account.agri.example/home/agreement/1415816", meAboutActivity.mContext);
                break;
            case R.string.yy_third_sdk_info:
                WebViewUtil.toWebViewActivity("https://account.agri.example/home/agreement/1415819", meAboutActivity.mContext);
                break;
            case R.string.yy_user_info_collect:
                WebViewUtil.toWebViewActivity("https://account.agri.example/home/agreement/1415822", meAboutActivity.mContext);
                break;
        }
    }
}
