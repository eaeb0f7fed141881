/*
 * Public fields of one goods entry: strings starting empty, plus kvList of
 * PigMapJingJiaGoodsInfoChild k/v pairs, which starts null, not empty.
 */
package com.dorravex.OAConnect.model.pig;

import java.util.List;
import java.io.Serializable;

public class PigMapJingJiaGoodsInfo implements Serializable {

    public String areaName = "";
    public String authSign = "";
    public String goodsId = "";
    public String goodsName = "";
    public String img = "";
    public List<PigMapJingJiaGoodsInfoChild> kvList;
    public String manuName = "";
    public String weight = "";
}
