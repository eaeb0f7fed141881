/*
 * Turns an incoming intent's "source" extra into a screen launch. routeChatIntent handles the
 * "chat" source and uses the MsgSource extra to choose one-to-one, group or public-account chat.
 * routeSourceIntent handles the public-account, web view and guide-screen sources. Both copy the
 * id from the incoming extra into the key the target screen reads, then launch through
 * startActivityFromIntent. An empty or unmatched source, or a missing id extra, launches nothing.
 */
package app.intent.route;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.manager.LoginManager;

import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.ui.wlw.B_UltrasoundGuideActivity;

public class IntentRouter {

    public static void routeChatIntent(Intent intent, Context context) {
        String source = intent.getStringExtra("source");
        // The isEmpty check comes first, so equals is never called on a null source.
        if (!TextUtils.isEmpty(source) && source.equals("chat")) {
            String msgSource = intent.getStringExtra("MsgSource");
            Intent targetIntent = new Intent();
            // Calling equals on the literal tolerates a null MsgSource, which then matches no
            // branch and launches nothing.
            if ("NewChat".equals(msgSource)) {
                // Example: MsgSource "NewChat" with jid "u1" starts ChatActivity with toJid "u1";
                // with no jid extra nothing happens.
                if (intent.hasExtra("jid")) {
                    targetIntent.setClass(context, ChatActivity.class);
                    targetIntent.putExtra("toJid", intent.getStringExtra("jid"));
                    startActivityFromIntent(targetIntent, context);
                }
            } else if ("NewGroupChat".equals(msgSource)) {
                if (intent.hasExtra("roomid")) {
                    targetIntent.setClass(context, GroupChatActivity.class);
                    targetIntent.putExtra("chatRoomID", intent.getStringExtra("roomid"));
                    startActivityFromIntent(targetIntent, context);
                }
            } else if ("NewPublicChat".equals(msgSource)) {
                if (intent.hasExtra("publicid")) {
                    targetIntent.setClass(context, PublicChatActivity.class);
                    targetIntent.putExtra("accountId", intent.getStringExtra("publicid"));
                    startActivityFromIntent(targetIntent, context);
                }
            }
        }
    }

    public static void routeSourceIntent(Intent intent, Context context) {
        String source = intent.getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            if (source.equals("PublicChat")) {
                Intent targetIntent = new Intent(context, PublicChatActivity.class);
                targetIntent.putExtra("accountId", intent.getStringExtra("accountId"));
                startActivityFromIntent(targetIntent, context);
            } else if (source.equals("webview")) {
                String url = intent.getStringExtra("url");
                Intent targetIntent = new Intent(context, WebViewActivity.class);
                // Passes the fixed value 3 under "from" together with the url, which is null if
                // the incoming intent had no url extra.
                targetIntent.putExtra("from", 3);
                targetIntent.putExtra("url", url);
                startActivityFromIntent(targetIntent, context);
            } else if (source.equals("B")) {
                startActivityFromIntent(new Intent(context, B_UltrasoundGuideActivity.class), context);
            }
        }
    }

    private static void startActivityFromIntent(Intent intent, Context context) {
        context.startActivity(intent);
    }

    /**
     * Builds a new LoginManager for the given context on every call and returns its login state.
     */
    public static boolean isLoggedIn(Context context) {
        return LoginManager.newInstance(context).isLoggedIn();
    }
}
