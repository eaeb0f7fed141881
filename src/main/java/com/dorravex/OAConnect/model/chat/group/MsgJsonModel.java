package com.dorravex.OAConnect.model.chat.group;

import java.io.Serializable;

public class MsgJsonModel implements Serializable {

    public Data data;

    /**
     * A group notice: its id, text, the member's nickname, time, title, icon url and room.
     */
    public static class Data implements Serializable {
        public String id;
        public String content;
        public String nickName;
        public String time;
        public String title;
        public String url;
        public String roomId;
    }
}
