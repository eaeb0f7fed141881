/*
 * Parsed server reply with an error code, a message and the "attrs" and "domains" objects. Each
 * new instance starts as a failure: r is -1 and m is the network error string.
 */
package com.dorravex.OAConnect.network;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

public class IResponse {

    public int r;
    public String m;

    public JsonObject attrs;
    public JsonObject domains;

    /**
     * Set to true by RequestHelper when the call was cancelled, so the result is not passed on.
     */
    public Boolean isCancle = false;

    {
        // Runs before any field is filled, so a reply that is never parsed still reports failure.
        r = -1;
        m = GlobalApplication.globalContext.getString(R.string.error_network);
    }

}
