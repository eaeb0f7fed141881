/*
 * Ad entry with a title, an image path and a link that can be sent through a Parcel; the bitmap is
 * kept only in memory.
 */
package com.dorravex.OAConnect.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ADBean implements Parcelable {
    public String title;

    public String imagePath;
    public String linkUrl;

    public Bitmap bitmap = null;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // Null strings are written as empty strings, so a null title comes back as an empty string
        // after createFromParcel. The bitmap is not written and is null in the rebuilt object.
        out.writeString(this.title == null ? "" : this.title);
        out.writeString(this.imagePath == null ? "" : this.imagePath);
        out.writeString(this.linkUrl == null ? "" : this.linkUrl);
    }

    public ADBean(String title, String imagePath, String linkUrl) {
        this.title = title;
        this.imagePath = imagePath;
        this.linkUrl = linkUrl;
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them; changing one side without the
     * other shifts every field.
     */
    public ADBean(Parcel in) {
        title = in.readString();
        imagePath = in.readString();
        linkUrl = in.readString();
    }

    public static final Creator<ADBean> CREATOR = new Creator<ADBean>() {

        @Override
        public ADBean[] newArray(int size) {

            return new ADBean[size];
        }

        @Override
        public ADBean createFromParcel(Parcel source) {

            return new ADBean(source);
        }
    };

}
