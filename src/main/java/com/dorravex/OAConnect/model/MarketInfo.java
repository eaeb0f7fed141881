/*
 * A serializable market info item: image, title and link, all starting as "".
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class MarketInfo implements Serializable {

    public String imgUrl = "";
    public String infoTitle = "";
    public String linkUrl = "";
}
