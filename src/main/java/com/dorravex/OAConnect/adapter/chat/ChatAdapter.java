/*
 * Adapts one-to-one chat messages for a list, handing each row to the base adapter's shared view
 * builder with its view type and position.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.dorravex.OAConnect.model.chat.ChatMessage;

/**
 * 单聊消息适配器
 */
public class ChatAdapter extends BaseChatAdapter {


    public ChatAdapter(Context context, Handler mHandler) {
        super(context, mHandler, BaseChatEnumType.chat);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item is cast to ChatMessage, so the list must hold only that type.
        ChatMessage msg = (ChatMessage) list.get(position);
        return getBaseView(convertView, msg, getItemViewType(position), position);
    }
}
