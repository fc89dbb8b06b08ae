/*
 * Rewrites HTTP traffic as an OkHttp interceptor. intercept parses the command code and app id
 * from the request's query string. encrypt then replaces the request body with its TextCipher
 * ciphertext keyed by both values, the chain proceeds, and decrypt swaps a successful response
 * body for its plaintext. Requests whose query has no c= parameter skip both steps, and no state
 * is kept between calls.
 */
package com.my.mylib.bizinterface.http;

import java.io.IOException;
import java.nio.charset.Charset;

import app.file.TextCipher;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 加密请求和解密返回结果
 */
public class DataEncryptInterceptor implements Interceptor {
    /**
     * Reads the whole body into a Buffer and decodes it with the body's declared charset, or UTF-8
     * when none is given, before encrypting. builder.post makes the rebuilt request a POST
     * whatever its method was.
     */
    private Request encrypt(Request request, String cmd, String appId)
            throws IOException {
        RequestBody body = request.body();
        if (body != null) {
            Buffer bufferedSink = new Buffer();
            body.writeTo(bufferedSink);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            String data = bufferedSink.readString(contentType != null ? contentType.charset(charset) : charset);
            // The original content type is reused, so the ciphertext goes out under the same media
            // type as the plaintext.
            RequestBody realBody = RequestBody.create(contentType, TextCipher.encrypt(data, cmd, appId));
            Request.Builder builder = new Request.Builder(request);
            builder.post(realBody);
            return builder.build();
        }

        // A request without a body goes on unchanged.
        return request;
    }

    private Response decrypt(Response response, String cmd, String appId) throws IOException {
        // Non-2xx responses are returned with their body unread and unchanged.
        if (!response.isSuccessful())
            return response;
        ResponseBody body = response.body();
        BufferedSource realBody = body.source();
        // Makes the source buffer the entire body. Reading a clone of that buffer leaves the
        // original bytes unconsumed, so if TextCipher.decrypt yields null the original response is
        // returned with its body still readable.
        realBody.request(Long.MAX_VALUE);
        Buffer buffer = realBody.getBuffer();

        // Falls back to the platform default charset here, not the UTF-8 used when encrypting.
        Charset charset = Charset.defaultCharset();
        MediaType contentType = body.contentType();
        if (contentType != null)
            charset = contentType.charset(charset);

        String realContent = buffer.clone().readString(charset);

        String decryptContent = realContent;
        // intercept calls decrypt only when cmd is non-null, so from there this branch always
        // runs.
        if (cmd != null)
            decryptContent = TextCipher.decrypt(realContent, cmd, appId);
        if (decryptContent != null) {
            ResponseBody baseResponseBody = ResponseBody.create(contentType, decryptContent);
            Response.Builder builder = new Response.Builder(response);
            ResponseBody newBody = baseResponseBody;
            builder.body(newBody);
            response = builder.build();
        }
        return response;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Kept per call, as one interceptor serves concurrent calls; when cmd stays null the
        // request and response pass through unchanged.
        Request request = chain.request();
        String cmd = null;
        // Used when the query has no a= parameter.
        String appId = "your_app_id";
        // Reads the command code (c=) and app id (a=) from the url's parameters
        String urlParams = request.url().query();
        if (urlParams != null) {
            String[] split = urlParams.split("&");
            for (String item : split) {
                // A query of c=1043&v=3.0&a=your_app_id&t=abc yields cmd 1043 and appId
                // your_app_id. If a parameter repeats, the last occurrence wins.
                if (item.startsWith("c=")) {
                    cmd = item.substring(2);
                } else if (item.startsWith("a=")) {
                    appId = item.substring(2);
                }
            }
        }
        if (cmd != null) {
            request = encrypt(request, cmd, appId);
        }
        Response response = chain.proceed(request);
        if (cmd != null) {
            response = decrypt(response, cmd, appId);
        }
        return response;
    }
}
