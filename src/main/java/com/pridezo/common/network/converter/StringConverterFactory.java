/*
 * Supplies StringConverter to Retrofit only for endpoints declared to return String.
 */
package com.pridezo.common.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 将okhttp的response转化为string
 *
 */

public class StringConverterFactory extends Converter.Factory {
    public static final StringConverterFactory INSTANCE = new StringConverterFactory();

    public static StringConverterFactory getInstance() {
        return INSTANCE;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {

        // Returning null for any other type tells Retrofit to ask the next registered converter
        // factory, so this one can sit beside others.
        if (type == String.class) return StringConverter.INSTANCE;

        return null;
    }
}
