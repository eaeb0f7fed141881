/*
 * Handles messages sent to the chat screen's handler on its looper: code 10889 redraws the chat
 * list and code 50102 stops voice playback.
 */
package com.dorravex.OAConnect.ui;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.adapter.chat.BaseChatAdapter;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;

class ChatHandler extends Handler {

    final BaseChatActivity activity;

    ChatHandler(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // ChatMessageTimeoutTask sends this code after it changes a message state.
            case 10889:
                activity.chatAdapter.notifyDataSetChanged();
                break;
            case 50102:
                // All three branches call the same static stopAudio; a chat type that matches none
                // of them skips that call.
                if (activity.chatType.equals(BaseChatEnumType.chat)) {
                    BaseChatAdapter.stopAudio();
                } else if (activity.chatType.equals(BaseChatEnumType.groupchat)) {
                    BaseChatAdapter.stopAudio();
                } else if (activity.chatType.equals(BaseChatEnumType.publicchat)) {
                    BaseChatAdapter.stopAudio();
                }
                // The shared media player is stopped and reset only while it is playing; an idle
                // player is left as it is.
                if (GlobalApplication.mediaPlayer != null && GlobalApplication.mediaPlayer.isPlaying()) {
                    GlobalApplication.mediaPlayer.stop();
                    GlobalApplication.mediaPlayer.reset();
                }
                break;
            default:
                break;
        }
    }
}
