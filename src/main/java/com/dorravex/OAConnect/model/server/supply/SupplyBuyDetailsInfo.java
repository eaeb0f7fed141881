/*
 * Detail reply of a post: detail holds the SupplyBuyInfo record. Images come in three lists:
 * bigImages and smallImages of plain URLs, and imgList of ImgBean big/small pairs. Nothing here
 * keeps these lists in step. All lists start null; only ImgBean's strings start empty.
 */
package com.dorravex.OAConnect.model.server.supply;

import java.util.List;
import java.io.Serializable;

public class SupplyBuyDetailsInfo implements Serializable {

    public List<String> bigImages;
    public SupplyBuyInfo detail;
    public List<ImgBean> imgList;
    public List<String> smallImages;

    public List<String> getBigImages() {
        return bigImages;
    }

    public SupplyBuyInfo getDetail() {
        return detail;
    }

    public List<ImgBean> getImgList() {
        return imgList;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    /** One image of the post: its big and small URLs. */
    public static class ImgBean implements Serializable {
        public String big = "";
        public String small = "";

        public String getBig() {
            return big;
        }

        public String getSmall() {
            return small;
        }
    }
}
