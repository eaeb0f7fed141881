/*
 * An industry tag that crosses Android component boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor handle the five fields in the same order (selected, tagId, tagName, PID,
 * iRank), because a Parcel is read back by position. CREATOR is what the platform calls to rebuild
 * instances. cloneToGroup turns a tag into an IndustryGroup head that carries its id, name and
 * rank.
 */
package com.dorravex.OAConnect.model.organize;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An industry tag: rank 1 entries are groups, rank 2 entries belong to the group whose tagId is
 * their PID.
 */
public class Industry implements Parcelable {

    public boolean selected;
    public String tagId = "";
    public String tagName = "";
    public String PID = "";
    public int iRank;

    public Industry() {
    }

    protected Industry(Parcel in) {
        // selected travels as a single byte, 1 for true and 0 for false, matching writeByte below;
        // any nonzero byte reads back as true.
        selected = in.readByte() != 0;
        tagId = in.readString();
        tagName = in.readString();
        PID = in.readString();
        iRank = in.readInt();
    }

    public static final Creator<Industry> CREATOR = new Creator<Industry>() {
        @Override
        public Industry createFromParcel(Parcel in) {
            return new Industry(in);
        }

        @Override
        public Industry[] newArray(int size) {
            return new Industry[size];
        }
    };

    /** A group with this tag and no children yet. */
    public IndustryGroup cloneToGroup() {
        // Copies tagId, tagName and iRank but not PID or selected; the new group's three boolean
        // flags stay false.
        IndustryGroup group = new IndustryGroup();
        group.tagId = tagId;
        group.tagName = tagName;
        group.iRank = iRank;
        // A fresh list replaces the one IndustryGroup already creates, so the group starts with
        // zero children.
        group.industries = new ArrayList<>();
        return group;
    }

    public String getPID() {
        return PID;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getiRank() {
        return iRank;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setiRank(int iRank) {
        this.iRank = iRank;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; a new field has to go in at
        // the same position in both, or every later read gets the wrong value.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(PID);
        dest.writeInt(iRank);
    }
}
