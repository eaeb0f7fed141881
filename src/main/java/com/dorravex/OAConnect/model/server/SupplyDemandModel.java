/*
 * Public fields of a post with no methods: strings starting empty, available and isSelf flags, and
 * an int type at 0.
 */
package com.dorravex.OAConnect.model.server;

import java.io.Serializable;

public class SupplyDemandModel implements Serializable {

    public String archiveId = "";
    public String area = "";
    public boolean available;
    public String content = "";
    public String datetime = "";
    public String id = "";
    public String image = "";
    public boolean isSelf;
    public String title = "";
    public String total = "";
    public int type;
    public String unitPrice = "";
}
