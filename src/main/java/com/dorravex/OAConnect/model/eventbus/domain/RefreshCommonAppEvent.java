/*
 * Empty marker event with no fields; its class alone is the message.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

public class RefreshCommonAppEvent {

}
