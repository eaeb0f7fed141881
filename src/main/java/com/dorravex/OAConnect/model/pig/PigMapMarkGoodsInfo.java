/*
 * Two string flags, isMargin and cartFlag, both starting empty.
 */
package com.dorravex.OAConnect.model.pig;

import java.io.Serializable;

public class PigMapMarkGoodsInfo implements Serializable {

    public String isMargin = "";
    public String cartFlag = "";
}
