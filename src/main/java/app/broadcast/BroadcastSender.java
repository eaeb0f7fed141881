/*
 * Builds and sends in-app broadcast intents, one static method per event. Each method sets an
 * action string and one or more extras that receivers read back under the same keys. Every method
 * except sendCoreServiceBroadcast sends through AppContext's request manager; that one sends
 * through the Context it is given. No method keeps state, so they can be called in any order.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;

import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;

public class BroadcastSender {

    /**
     * Adds two extras: the caller's contacts_type, and a fixed change marker under a second key,
     * so a receiver of this action can read both.
     */
    public static void sendContactsChanged(Context context, String contacts_type) {
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.Contacts_Broadcast");
        intent.putExtra("contacts_type", contacts_type);
        intent.putExtra("com.oatong.v2.contacts", "contacts_colleague_change");
        AppContext.getRequestManager().sendBroadcast(intent);
    }

    public static void sendStartChatServer() {
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.ChatService.IMchatService");
        intent.putExtra("com.solvotro.yangyiniu.ChatService.IMchatService", "startChatServer");
        AppContext.getRequestManager().sendBroadcast(intent);
    }

    public static void sendCoreServiceBroadcast(Context context) {
        // The log line calls context.toString(), so a null context throws here before any intent
        // is built.
        LogUtils.info("BroadcastManager " + context.toString() + "-sendCoreServerBroadcast");
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.ChatService.CoreService");
        intent.putExtra("com.solvotro.yangyiniu.ChatService.CoreService", "CoreServer");
        context.sendBroadcast(intent);
    }

    public static void sendSynchronousDataState(Context context, SynchronousDataStateEnum dataState) {
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.SynchronousDataBroadcast");
        // Sends the enum's string form rather than the enum itself, so receivers must compare
        // against dataState.toString() values.
        intent.putExtra("SynchronousDataState", dataState.toString());
        AppContext.getRequestManager().sendBroadcast(intent);
    }

    public static void sendChatRoomFileListRef(Context context, int fileListRef) {
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.GroupFileUpActivity.ChatRoomFileListRef");
        intent.putExtra("com.solvotro.yangyiniu.GroupFileUpActivity.ChatRoomFileListRef", fileListRef);
        AppContext.getRequestManager().sendBroadcast(intent);
    }

    public static void sendDelFriend() {
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.delfriend");
        intent.putExtra("com.solvotro.yangyiniu.delfriend", "delfriend");
        AppContext.getRequestManager().sendBroadcast(intent);
    }

    /**
     * Carries the list position, note id and data type; the key spelling "postion" must match the
     * receiver's lookup exactly.
     */
    public static void sendCircleDetails(Context mContext, int postion, String noteID, String dataType) {
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.UI.Circle.CircleDetailsSupport");
        intent.putExtra("postion", postion);
        intent.putExtra("NoteID", noteID);
        intent.putExtra("dataType", dataType);
        AppContext.getRequestManager().sendBroadcast(intent);
    }

}
