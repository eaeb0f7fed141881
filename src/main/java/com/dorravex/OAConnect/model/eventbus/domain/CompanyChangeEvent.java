/*
 * Event holding the company the user switched to; selectCompany is null until setSelectCompany is
 * called.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.company.Company;

/**
 * 企业切换事件
 */

public class CompanyChangeEvent extends BaseEvent {

    private Company selectCompany;

    public Company getSelectCompany() {
        return selectCompany;
    }

    public void setSelectCompany(Company selectCompany) {
        this.selectCompany = selectCompany;
    }
}
