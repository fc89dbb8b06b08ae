/*
 * Reads a response body as text once and checks it against the Result envelope. A nonzero status
 * throws ApiException with that status and description. Otherwise the same text is parsed again
 * into T using Gson's reader settings. The body is closed on every path.
 */
package com.my.mylib.bizinterface.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 返回数据过滤
 *
 */

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {


    private final Gson mGson;
    private final TypeAdapter<T> adapter;

    public MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        try {
            // string() reads the whole body into memory, and the text is kept so it can be parsed
            // twice.
            String response = value.string();
            Result baseResponse = mGson.fromJson(response, Result.class);
            // A missing status field stays 0 and passes. For {"status":3,"msg":"x"} the converter
            // throws ApiException(3, "x"), because descinfo is absent and falls back to msg.
            if (baseResponse != null && !baseResponse.isOK()) {
                throw new ApiException(baseResponse.getStatus(), baseResponse.getDescinfo());
            }
            StringReader stringReader = new StringReader(response);
            // 沿用 Gson 的解析配置
            JsonReader jsonReader = mGson.newJsonReader(stringReader);
            T t =  adapter.read(jsonReader);
            return t;
        } finally {
            // Closing in finally frees the connection even when parsing or the status check
            // throws.
            value.close();
        }
    }
}
