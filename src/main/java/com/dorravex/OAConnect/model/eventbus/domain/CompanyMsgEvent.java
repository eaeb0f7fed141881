/*
 * Company event built on MsgEvent that can carry one company's info.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.company.CompanyDetailsInfo;

import java.util.Date;

public class CompanyMsgEvent extends MsgEvent {
    public CompanyDetailsInfo.CompanyInfo companyInfo;

    /**
     * companyInfo stays null with this constructor.
     */
    public CompanyMsgEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public CompanyMsgEvent(String mid, String content, Date datetime, int type, CompanyDetailsInfo.CompanyInfo companyInfo) {
        super(mid, content, datetime, type);
        this.companyInfo = companyInfo;
    }

    /**
     * Only the type is set here; mid, content, datetime and companyInfo stay null.
     */
    public CompanyMsgEvent(int type) {
        super(type);
    }
}
