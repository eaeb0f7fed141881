/*
 * Turns a response body into T through the response converter of a static factory shared by all
 * instances and set through OkHttpRequest.setConverterFactory; a missing factory or converter
 * raises NullPointerException.
 */
package com.dorravex.OAConnect.task.okhttphelper;

import okhttp3.ResponseBody;

public class ResponseParser<T> {

    protected static Converter.ConverterFactory converterFactory;

    static void setConverterFactory(Converter.ConverterFactory converterFactory) {
        ResponseParser.converterFactory = converterFactory;
    }

    public T parseResponse(ResponseBody response) throws Exception {
        if (converterFactory == null) {
            throw new NullPointerException("The converterFactory can't be null.");
        } else {
            // The cast is unchecked, so a converter that returns another type fails only where the
            // caller uses the result as T.
            Converter<ResponseBody, T> responseConverter = (Converter<ResponseBody, T>) converterFactory.responseBodyConverter();
            if (responseConverter == null) {
                throw new NullPointerException("The responseConverter can't be null.");
            } else {
                return responseConverter.convert(response);
            }
        }
    }
}
