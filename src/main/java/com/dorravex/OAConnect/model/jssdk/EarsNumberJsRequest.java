/*
 * Parcels one String, farmId. writeToParcel writes it, the Parcel constructor reads it back from
 * the same position, and CREATOR is the factory Android calls to rebuild the object on the
 * receiving side.
 */
package com.dorravex.OAConnect.model.jssdk;

import android.os.Parcel;
import android.os.Parcelable;

/** A page's search of its farm's ear numbers; the search screens take it as a Parcelable extra (Ears_Search_Data). */
public class EarsNumberJsRequest implements Parcelable {

    public String farmId = "";

    public EarsNumberJsRequest() {
    }

    protected EarsNumberJsRequest(Parcel in) {
        // Reads must mirror the order in writeToParcel. A new field has to be written and read at
        // the same place in both, or every later value is misread.
        farmId = in.readString();
    }

    public String getFarmId() {
        return farmId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(farmId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<EarsNumberJsRequest> CREATOR = new Creator<EarsNumberJsRequest>() {
        @Override
        public EarsNumberJsRequest createFromParcel(Parcel in) {
            return new EarsNumberJsRequest(in);
        }

        @Override
        public EarsNumberJsRequest[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new EarsNumberJsRequest[size];
        }
    };
}
