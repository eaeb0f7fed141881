/*
 * Request envelope filled by BaseHttp.packageRequestParams: r holds the request code, v the
 * version and d the attrs/domains payload, serialized under these field names.
 */
package com.dorravex.OAConnect.network.domain;

import com.solvotro.base.model.domain.BaseModel;

//             Data: {"r":"111111,"v":"1", "d":{"attrs":{},"domains":{}}

public class BaseRequestModel extends BaseModel {

    /**
     * requestCode
     */
    private String r;
    /**
     * version
     */
    private int v;
    /**
     * data
     */
    private BaseRequestDataModel d;

    public BaseRequestDataModel getD() {
        return d;
    }

    public void setD(BaseRequestDataModel d) {
        this.d = d;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    /**
     * v is an int, so it reads 0 until setV is called.
     */
    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
