/*
 * Domain payload base that carries an optional common block of device, network and location
 * readings.
 */
package com.dorravex.OAConnect.network.domain;

import com.solvotro.base.model.domain.BaseModel;

public class BaseRequestDomainModel extends BaseModel {


    private ReqDomainCommon common;

    public ReqDomainCommon getCommon() {
        // When common is unset this returns a new empty instance without storing it, so edits to
        // that result are lost unless it is passed to setCommon.
        return common == null ? new ReqDomainCommon() : common;
    }

    public void setCommon(ReqDomainCommon common) {
        this.common = common;
    }


    public static class ReqDomainCommon {
        public String address;
        public String lat;
        public String lng;
        public String wifiMac;
        public String wifiName;
        public int networkSignal;
        public double battery;
        public String networkType;
    }
}
