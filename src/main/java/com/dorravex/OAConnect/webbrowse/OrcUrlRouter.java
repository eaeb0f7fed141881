package com.dorravex.OAConnect.webbrowse;

import android.content.Context;
import android.content.Intent;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;

/**
 * Opens what a scanned code or a looked-up link points at: a web page, a public account or a
 * person.
 */
public class OrcUrlRouter {

    private static OrcUrlRouter instance;

    public static synchronized OrcUrlRouter getInstance() {
        if (instance == null) {
            instance = new OrcUrlRouter();
        }
        return instance;
    }

    /**
     * The app's own person and public-account code links carry an encoded code that the server
     * resolves first; every other link opens as a web page.
     */
    public boolean isSupportedUrl(String url) {
        return !url.contains("scanUserInfo.action") && !url.contains("scanPublicAccount.action");
    }

    public void openUrl(Context context, String title, String url, int from) {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        WebViewUtil.toWebViewActivity(url, context, intent);
    }

    public void openPublicAccount(Context context, String accountId) {
        Intent intent = new Intent(context, PublicAccountDetailActivity.class);
        intent.putExtra("accountId", accountId);
        context.startActivity(intent);
    }

    public void openPublicUrl(Context context, String accountId) {
        openPublicAccount(context, accountId);
    }

    public void openPersonInfo(Context context, String archiveId) {
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("archiveId", archiveId);
        context.startActivity(intent);
    }

    public void openPersonCard(Context context, String archiveId) {
        openPersonInfo(context, archiveId);
    }

    public void openPersonalPage(Context context, String archiveId) {
        openPersonInfo(context, archiveId);
    }

    public void openPersonUrl(Context context, String archiveId) {
        openPersonInfo(context, archiveId);
    }
}
