/*
 * Carries no data; the no-argument constructor only calls Object's constructor.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * shanyan 通用取消事件
 */

public class ShanyanCancelEvent  {

    public ShanyanCancelEvent() {
        super();
    }
}
