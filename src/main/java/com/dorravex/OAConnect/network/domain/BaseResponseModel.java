package com.dorravex.OAConnect.network.domain;

import com.solvotro.base.model.domain.BaseModel;

/**
 * The reply envelope read by BaseHttp's callbacks: r the result code (0 ok, 3 forced logout), m
 * the message.
 */
public class BaseResponseModel extends BaseModel {

    private String r;
    private String m;

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public boolean isSuccess() {
        return "0".equals(r);
    }
}
