package com.dorravex.OAConnect.model.note;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class NoteCreditModel implements Serializable {

    public List<CreditImagesData> imageList = new ArrayList<>();
    public String title = "";
    public int type;

    /**
     * One entry per credit type, so the copy that comes back through an Intent finds its entry in
     * the list.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && NoteCreditModel.class == obj.getClass() && type == ((NoteCreditModel) obj).type;
    }

    @Override
    public int hashCode() {
        return type;
    }

    /** One image slot of a credit entry: its code, sample picture, title, uploaded picture and width/height ratio. */
    public static class CreditImagesData implements Serializable {
        public String code;
        public String defaultUrl;
        public String detail;
        public String url;
        public double ratio;
    }
}
