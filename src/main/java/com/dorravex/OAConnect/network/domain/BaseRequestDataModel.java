/*
 * Generic holder for a request's d payload, pairing attrs, bounded to BaseRequestAttrsModel, with
 * a domains value of any type.
 */
package com.dorravex.OAConnect.network.domain;

public class BaseRequestDataModel<T extends BaseRequestAttrsModel, V> {

    private T attrs;
    private V domains;

    public T getAttrs() {
        return attrs;
    }

    public V getDomains() {
        return domains;
    }

    public void setAttrs(T attrs) {
        this.attrs = attrs;
    }

    public void setDomains(V domains) {
        this.domains = domains;
    }
}
