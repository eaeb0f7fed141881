/*
 * Posts fixed events to the default greenrobot EventBus, so whichever subscribers are registered
 * for each event type receive them. Every method is static and builds a new event, then posts it
 * at once. Callers only choose which event to send and, for circle notes, the note id and source.
 * The ChatMessageEvent and LoginMsgEvent methods differ only in the integer code they pass.
 */
package app.events;

import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.GroupSendChatEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.SupplyDemandEvent;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class EventPoster {

    public static void postLoginCode999() {
        EventBus.getDefault().post(new LoginMsgEvent(999));
    }

    public static void postLoginCode1000() {
        EventBus.getDefault().post(new LoginMsgEvent(1000));
    }

    public static void postChatEvent9() {
        EventBus.getDefault().post(new ChatMessageEvent(9));
    }

    public static void postGroupSendEvent() {
        EventBus.getDefault().post(new GroupSendChatEvent("", "", new Date(), 0));
    }

    /**
     * Posts two events in order: first a circle note with code 1 from the supply-post source, then
     * a supply-demand event. Subscribers to either type are notified.
     */
    public static void postCircleSupplyEvents() {
        EventBus.getDefault().post(new CircleNoteMsgEvent("", "", new Date(), 1, null, CircleNoteMsgEvent.CircleNoteSource.CircleSupplyPost));

        EventBus.getDefault().post(new SupplyDemandEvent("", "", new Date(), 0, null));

    }

    public static void postSupplyDemandEvent() {
        // Unlike postCircleSupplyEvents, this supply-demand event carries a null date rather than
        // the current time.
        EventBus.getDefault().post(new SupplyDemandEvent("", "", null, 0, null));
    }

    public static void postChatEvent7() {
        EventBus.getDefault().post(new ChatMessageEvent(7));
    }

    public static void postChatEvent8() {
        EventBus.getDefault().post(new ChatMessageEvent(8));
    }

    /**
     * The four postCircleNote methods build the same event from the caller's id and source; only
     * the integer code differs.
     */
    public static void postCircleNote9(String noteId, CircleNoteMsgEvent.CircleNoteSource source) {
        EventBus.getDefault().post(new CircleNoteMsgEvent(noteId, "", new Date(), 9, null, source));
    }

    public static void postCircleNote10(String noteId, CircleNoteMsgEvent.CircleNoteSource source) {
        EventBus.getDefault().post(new CircleNoteMsgEvent(noteId, "", new Date(), 10, null, source));
    }

    public static void postCircleNote8(String noteId, CircleNoteMsgEvent.CircleNoteSource source) {
        EventBus.getDefault().post(new CircleNoteMsgEvent(noteId, "", new Date(), 8, null, source));
    }

    public static void postCircleNote7(String noteId, CircleNoteMsgEvent.CircleNoteSource source) {
        EventBus.getDefault().post(new CircleNoteMsgEvent(noteId, "", new Date(), 7, null, source));
    }

}
