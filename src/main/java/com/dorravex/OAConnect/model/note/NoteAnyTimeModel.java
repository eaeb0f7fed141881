package com.dorravex.OAConnect.model.note;

import java.io.Serializable;

public class NoteAnyTimeModel implements Serializable {

    public String contentType = "";
    public String address = "";
    public String archiveId = "";
    public String content = "";
    public String datetime = "";
    public String image = "";
    public String lat = "";
    public String lng = "";
    public String noteId = "";
    public int noteType;
    public String video = "";
    public String videoCover = "";
    public String videoPath = "";

    public String getContentType() {
        return contentType;
    }
}
