/*
 * Holds two independent boolean flags, qq and weixin, with plain accessors, plus three public
 * string fields preset to fixed text that callers read or overwrite directly.
 */
package com.dorravex.OAConnect.model.aaccount;

import com.solvotro.base.model.domain.BaseModel;

public class ThirdLoginStateModel extends BaseModel {
    public String wxStr ="wxStr";
    public String qqStr ="qqStr";
    private boolean qq;
    private boolean weixin;
    public String unBindType = "";

    public boolean isQq() {
        return qq;
    }

    public boolean isWeixin() {
        return weixin;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public void setWeixin(boolean weixin) {
        this.weixin = weixin;
    }

}
