/*
 * MsgEvent subclass that can also carry a SupplyDemandModel beside the arguments it forwards to
 * super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.server.SupplyDemandModel;
import java.util.Date;

public class SupplyDemandEvent extends MsgEvent {

    /**
     * Null when the four-argument constructor is used.
     */
    public SupplyDemandModel supplyModel;

    public SupplyDemandEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public SupplyDemandEvent(String mid, String content, Date datetime, int type, SupplyDemandModel supplyModel) {
        super(mid, content, datetime, type);
        this.supplyModel = supplyModel;
    }
}
