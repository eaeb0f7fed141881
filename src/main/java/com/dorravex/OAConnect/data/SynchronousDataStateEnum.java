package com.dorravex.OAConnect.data;

/**
 * State of the contacts synchronisation, sent by broadcast.
 */
public enum SynchronousDataStateEnum {
    SynchronousDataStart, SynchronousDataSuccess, SynchronousDataError, SynchronousDataUpdate
}
