package com.dorravex.OAConnect.model.note;

import java.util.List;
import java.io.Serializable;

public class NoteCreditModel implements Serializable {

    public List<CreditImagesData> imageList;
    public String title = "";
    public int type;

    public static class CreditImagesData implements Serializable {
    }
}
