package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Posted once fingerprint payment has been switched on.
 */
public class FingerprintOpenSuccessEvent {
}
