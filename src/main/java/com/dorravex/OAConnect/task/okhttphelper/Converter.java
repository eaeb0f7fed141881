/*
 * A one-step conversion interface that may throw IOException, plus a factory base whose converter
 * getters all return null unless a subclass overrides them; ResponseParser uses the response-body
 * converter.
 */
package com.dorravex.OAConnect.task.okhttphelper;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Converter<From, To> {

    To convert(From value) throws IOException;

    abstract class ConverterFactory {
        public Converter<?, RequestBody> requestBodyConverter() {
            return null;
        }

        public Converter<ResponseBody, ?> responseBodyConverter() {
            return null;
        }

        //按实际需求继续添加其他Converter

        public Converter<?, String> stringConverter() {
            return null;
        }
    }
}
