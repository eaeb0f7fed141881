/*
 * Reports a failed service request as a "net" event by packing its details into a param string
 * sent under code 111111 through RequestHelper, whose no-op listener discards the outcome.
 */
package com.dorravex.OAConnect.network.http;

import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.RequestHelper;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;

public class ReporterHttp extends BaseHttp {

    private final static String EVENT_TYPE = "net";

    public static void reportInterfaceError( JsonObject reqObject, String rescode, String comment, String extra){
        JsonObject parms = new JsonObject();
        // Requests without "r", or with code 111111, are skipped; 111111 is also the code passed
        // to getIRequest below, so requests under it are not reported. When "r" exists, "v" must
        // too, since get returns null for an absent key.
        if (!reqObject.has("r") || "111111".equals(reqObject.get("r").getAsString()))
            return;
        parms.addProperty("eid", EVENT_TYPE);
        // For r "103008" and v "2" the ecode is "103008_2".
        parms.addProperty("ecode", reqObject.get("r").getAsString()+"_"+reqObject.get("v").getAsString());
        parms.addProperty("message", reqObject.toString());
        parms.addProperty("comment", comment);
        parms.addProperty("rescode", rescode);
        parms.addProperty("extra", extra);
        parms.addProperty("timestamp", System.currentTimeMillis());

        JsonObject object = new JsonObject();
        object.addProperty("param", parms.toString());

        RequestHelper requestHelper = new RequestHelper(AppContext.getConfig().getContext(), message -> {});
        requestHelper.httpPost(1,"", IDataManager.getIRequest("111111", 1, object, null));
    }

}
