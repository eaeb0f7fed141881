/*
 * Immutable holder of one list of Industry, set in the constructor and read through
 * getIndustryList.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.organize.Industry;

import java.util.List;

/**
 * Carries the industries picked on the industry screen.
 */
public class SelectIndustryEvent {

    private final List<Industry> industryList;

    public SelectIndustryEvent(List<Industry> industryList) {
        // The given reference is stored without a copy, so changes the poster makes to the list
        // after posting are seen by receivers.
        this.industryList = industryList;
    }

    public List<Industry> getIndustryList() {
        return industryList;
    }
}
