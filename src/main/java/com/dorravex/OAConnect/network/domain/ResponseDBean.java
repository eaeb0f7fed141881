/*
 * Generic response d payload whose attrs and domains types are picked per call, bounded to
 * subclasses of BaseResponseAttrsBean and BaseResponseDomainsBean.
 */
package com.dorravex.OAConnect.network.domain;

import com.solvotro.base.model.domain.BaseModel;

public class ResponseDBean<K extends BaseResponseAttrsBean, V extends BaseResponseDomainsBean> extends BaseModel {

    private K attrs;
    private V domains;

    public K getAttrs() {
        return attrs;
    }

    public V getDomains() {
        return domains;
    }

    public void setAttrs(K attrs) {
        this.attrs = attrs;
    }

    public void setDomains(V domains) {
        this.domains = domains;
    }
}
