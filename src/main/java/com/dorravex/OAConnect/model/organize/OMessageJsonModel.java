/*
 * Seven public string fields, among them msgId, oid, title and summary, all starting empty, with
 * no methods.
 */
package com.dorravex.OAConnect.model.organize;

import java.io.Serializable;

public class OMessageJsonModel implements Serializable {

    public String auth = "";
    public String datetime = "";
    public String icon = "";
    public String msgId = "";
    public String oid = "";
    public String summary = "";
    public String title = "";
}
