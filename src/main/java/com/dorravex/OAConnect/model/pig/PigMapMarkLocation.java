/*
 * A mark's string fields, coordinates and zoom included, plus info, which starts null; isMargin
 * here and in info are separate values.
 */
package com.dorravex.OAConnect.model.pig;

import java.io.Serializable;

public class PigMapMarkLocation implements Serializable {

    public String addrLat = "";
    public String addrLon = "";
    public String areaId = "";
    public String goodsId = "";
    public PigMapMarkGoodsInfo info;
    public String isMargin = "";
    public String manuId = "";
    public String manuNum = "";
    public String zoom = "";
}
