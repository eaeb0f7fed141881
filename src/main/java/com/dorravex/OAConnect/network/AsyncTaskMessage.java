/*
 * Carries one finished request from RequestHelper to RequestCallBack: the parsed IResponse plus
 * the request code that started it.
 */
package com.dorravex.OAConnect.network;

public class AsyncTaskMessage {

    public IResponse result;

    public int requestCode;
}
