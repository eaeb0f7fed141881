/*
 * Builds one Android share intent per call, aimed at a chosen app's package or at the SMS
 * composer, and starts it from the given context. Whether the start succeeded decides the reply to
 * a page's request and whether a record of the share goes to the listener's HTTP post. With no
 * listener set, the intent is still started but nothing is reported.
 */
package com.dorravex.OAConnect.webbrowse;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;
import com.google.gson.JsonObject;

/**
 * Shares a link or an image to a platform by position: 0 WeChat friends, 1 WeChat moments,
 * 2 QQ friends, 3 QQ zone, 4 SMS. A share that a page asked for (fromJs) is answered to the
 * page's jsShareNet callback; a share that was handed over is reported to the server (017001).
 */
public class ShareManager {

    /**
     * Indexed by platform; the last slot is null because the SMS path sets no package.
     */
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm",
            "com.tencent.mobileqq", "com.qzone", null};

    private final Context mContext;
    private ShareInterface share_interface;

    public ShareManager(Context context) {
        this.mContext = context;
    }

    public void setShareListener(ShareInterface shareInterface) {
        this.share_interface = shareInterface;
    }

    public ShareInterface getShare_interface() {
        return share_interface;
    }

    public void performShare(SharePublicAccountModel model, int platform, boolean fromJs) {
        // A null model or an index outside the table returns at once, with no reply to a page.
        if (model == null || platform < 0 || platform >= PACKAGES.length) {
            return;
        }
        // An image share (type 2) sends only the image URL; other types send the non-empty title,
        // content and url, one per line.
        String text = model.shareType == 2 ? model.imgurl
                : join(model.title, model.content, model.url);
        Intent intent;
        if (platform == 4) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, model.title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // Limiting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is absent, which counts as not shared.
            intent.setPackage(PACKAGES[platform]);
        }
        // Required for starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean shared;
        try {
            mContext.startActivity(intent);
            shared = true;
        } catch (ActivityNotFoundException e) {
            shared = false;
        }
        if (share_interface == null) {
            return;
        }
        if (fromJs) {
            // A page's request gets r 1 with "0" on success, and r 0 with "-1" otherwise.
            share_interface.sendShareHandler(shared ? 1 : 0, shared ? "0" : "-1",
                    shared ? "分享成功" : "分享失败", JSFunctionEnum.jsShareNet.toString(), 19008);
        }
        if (shared) {
            JsonObject json = new JsonObject();
            json.addProperty("platform", platform);
            json.addProperty("shareType", model.shareType);
            json.addProperty("title", model.title);
            // An image share records the image URL in place of the link.
            json.addProperty("url", model.shareType == 2 ? model.imgurl : model.url);
            share_interface.callShareHttpPost(json);
        }
    }

    private static String join(String title, String content, String url) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(s)) {
                // Separators go only between kept parts: title "A", empty content and url "u" give
                // "A\nu".
                if (sb.length() > 0) sb.append('\n');
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
