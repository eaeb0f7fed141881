package com.dorravex.OAConnect.task.okhttphelper.body;

import okhttp3.RequestBody;

/**
 * Gives the body of a POST request; a request with a provider is sent as POST.
 */
public interface RequestBodyProvider {

    RequestBody createRequestBody();
}
