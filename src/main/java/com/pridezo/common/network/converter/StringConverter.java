/*
 * Converts a Retrofit response body into a String by reading all of it with ResponseBody.string(),
 * through one shared instance.
 */
package com.pridezo.common.network.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 字符串结果转化器
 *
 */

public class StringConverter implements Converter<ResponseBody, String> {

    public final static StringConverter INSTANCE = new StringConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
