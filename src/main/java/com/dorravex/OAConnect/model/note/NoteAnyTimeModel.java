package com.dorravex.OAConnect.model.note;

import java.io.Serializable;

/**
 * A note taken any time (table notes_any_time): text with an address, images or a video.
 */
public class NoteAnyTimeModel implements Serializable {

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

    /** The list row kind: 2 with a video, else 1 with images, else 0 (text only). */
    public int getContentType() {
        if ((video != null && video.length() > 0) || (videoPath != null && videoPath.length() > 0)) {
            return 2;
        }
        if (image != null && image.length() > 0) {
            return 1;
        }
        return 0;
    }
}
