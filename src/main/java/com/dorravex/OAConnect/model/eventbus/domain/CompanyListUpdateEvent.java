/*
 * Event carrying a refreshed company list and whether it came from cache.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.company.Company;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业列表更新
 */

public class CompanyListUpdateEvent extends BaseEvent{

    private List<Company> CompanyList;//企业列表
    private boolean isCache;//是否时缓存数据

    public CompanyListUpdateEvent(List<Company> companyList, boolean isCache) {
        CompanyList = companyList;
        this.isCache = isCache;
    }

    /**
     * Returns a new empty list when the stored list is null, so callers can iterate without a null
     * check. Adding to that empty list does not change the event.
     */
    public List<Company> getCompanyList() {
        return CompanyList == null ? new ArrayList<>() : CompanyList;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setCompanyList(List<Company> companyList) {
        CompanyList = companyList;
    }
}
