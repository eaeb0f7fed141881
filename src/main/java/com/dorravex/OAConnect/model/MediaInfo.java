/*
 * A serializable set of media metadata filled through setters only. There are no getters, so
 * readers use the public fields.
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class MediaInfo implements Serializable {

    public String album = "";
    public String artist = "";
    /**
     * Bitrate and date are kept as text, while duration and size are doubles that start at 0.
     */
    public String bitrate = "";
    public String date = "";
    public double duration;
    public String mime = "";
    public double size;
    public String title = "";

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
