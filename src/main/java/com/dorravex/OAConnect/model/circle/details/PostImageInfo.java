/*
 * Parcelable record for one image or video attached to a post. Parceling writes and reads only
 * postImage, so smallImage, the video fields and isVideo come back unset after a round trip.
 * Equality and hashing also rest on postImage alone, which lets two entries with the same image
 * URL count as duplicates in collections.
 */
package com.dorravex.OAConnect.model.circle.details;

import android.os.Parcel;
import android.os.Parcelable;

public class PostImageInfo implements Parcelable{
    private String postImage;
    private String smallImage;
    private String videoFile;
    private String videoUrl;
    private boolean isVideo;

    public PostImageInfo(String imgUrl) {
        this.postImage = imgUrl;
    }

    public static final Creator<PostImageInfo> CREATOR = new Creator<PostImageInfo>() {
        @Override
        public PostImageInfo createFromParcel(Parcel in) {
            return new PostImageInfo(in.readString());
        }
        @Override
        public PostImageInfo[] newArray(int size) {
            return new PostImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postImage);
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof PostImageInfo){
            PostImageInfo postImageInfo = (PostImageInfo) o;
            // Calls equals on this.postImage, so this object's postImage must be non-null here.
            return this.postImage.equals(postImageInfo.postImage);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only postImage, and gives 0 when it is null.
        return postImage == null ? 0 : postImage.hashCode();
    }

    public String getPostImage() {
        return postImage;
    }

    public String getSmallImage() {
        // An empty smallImage falls back to postImage. A null smallImage fails the "" check and is
        // returned as null.
        if(!"".equals(smallImage)){
            return smallImage;
        }else{
            return postImage;
        }
    }

    public String getVideoFile() {
        return videoFile;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
