package com.dorravex.OAConnect.model.pig;

import java.io.Serializable;

/**
 * One figure of a bidding lot: its value v and unit or label k (such as "120" and "kg").
 */
public class PigMapJingJiaGoodsInfoChild implements Serializable {
    public String k = "";
    public String v = "";
}
