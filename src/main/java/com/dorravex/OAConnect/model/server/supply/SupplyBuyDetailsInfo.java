package com.dorravex.OAConnect.model.server.supply;

import java.util.List;
import java.io.Serializable;

public class SupplyBuyDetailsInfo implements Serializable {

    public List<String> bigImages;
    public SupplyBuyInfo detail;
    public List<String> imgList;
    public List<String> smallImages;

    public List<String> getBigImages() {
        return bigImages;
    }

    public SupplyBuyInfo getDetail() {
        return detail;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }
}
