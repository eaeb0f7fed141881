/*
 * Mutable chat event whose chat message, note model and video path and time are set through
 * setters after construction. eventType starts at -1, meaning unset until setEventType is called,
 * and the four public int fields hold the codes 1 to 4 that it can be compared with.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;

public class BaseChatMsgEvent extends BaseEvent {
    /**
     * These are instance fields rather than static or final ones, so they are read through an
     * event object rather than the class.
     */
    public int updateVideoPath = 1;
    public int passVideoInfo = 2;
    public int jsVideoInfo = 3;
    public int updateNoteVideoPath = 4;
    private int eventType = -1;
    private BaseChatMessage chatMsg;
    private String videoPath;
    private String videoTime;
    private NoteAnyTimeModel noteModel;

    public BaseChatMessage getChatMsg() {
        return chatMsg;
    }

    public int getEventType() {
        return eventType;
    }

    public NoteAnyTimeModel getNoteModel() {
        return noteModel;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setChatMsg(BaseChatMessage chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setNoteModel(NoteAnyTimeModel noteModel) {
        this.noteModel = noteModel;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
