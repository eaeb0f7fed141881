package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Posted when a list scrolls, so the title bar can hide or show.
 */
public class ScrollListViewEvent {

    public boolean isScrollUp;

    public ScrollListViewEvent(boolean isScrollUp) {
        this.isScrollUp = isScrollUp;
    }
}
