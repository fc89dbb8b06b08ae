/*
 * Rewrites each outgoing request so that its body is AES/CBC encrypted and Base64 encoded, then
 * logs command, version, status, sent length and elapsed time. intercept reads the a, c, t and v
 * query values from the URL, trying HttpUrl parsing first and a plain text split second.
 * encrypt_9_0 builds the key from c, a and t and takes the IV from SettingsStore.generateIv. A
 * request with no body is sent unchanged. The instance holds no per-request fields.
 */
package com.my.mylib.bizinterface.http;

import android.util.Base64;

import com.qq.e.comm.util.StringUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import logging.Logger;

import app.util3.SettingsStore;

/**
 * 网络请求数据加密
 */
public class DataEncryptInterceptorV9 implements Interceptor {
    /**
     * Tag of the summary line written after each call.
     */
    private static final String TAG = "DataEncryptInterceptorV9";

    /**
     * 使用AES加密请求的body数据
     *
     * @param originalRequest 原请求
     * @return 加密后的请求
     */
    private Request encrypt_9_0(Request originalRequest, String a, String c2,
                                     String t, String c, String v, String method) throws IOException {
        // 从原请求中获取body数据
        RequestBody originalBody = originalRequest.body();
        // With no body, null is returned, and intercept then sends the original request.
        if (originalBody != null) {
            // 加密body数据
            Buffer buffer = new Buffer();
            // The whole plain body is copied into memory before encryption.
            originalBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = originalBody.contentType();
            if (contentType != null) {
                // The declared charset is used to read the text if there is one, else UTF-8; the
                // cipher input is always re-encoded as UTF-8.
                charset = contentType.charset(charset);
            }
            String bodyData = buffer.readString(charset);
            String encryptedData;
            try {
                // 请求key
                String key = c2 + a + t;
                // The key is always 32 characters; a missing parameter adds the text "null". For
                // example, a 40-character join keeps its first 32, while "ab"+"cd"+"ef" becomes
                // "abcdef" plus 26 '0' characters.
                if (key.length() >= 32) {
                    key = key.substring(0, 32);
                } else {
                    // %-32s pads with trailing spaces, and every space, including any inside the
                    // key, then becomes '0'.
                    key = String.format("%-32s", key).replace(' ', '0');
                }
                // 请求IV
                String iv = SettingsStore.generateIv(c2, a, t);
                // 创建密码器
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // 32 ASCII characters give a 32-byte AES-256 key. Multibyte characters give a
                // longer byte array, which init rejects, ending in the RuntimeException below.
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
                // AES/CBC needs a 16-byte IV; any other encoded length also fails in init.
                IvParameterSpec iv_spec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv_spec);
                byte[] encryptedBytes = cipher.doFinal(bodyData.getBytes(StandardCharsets.UTF_8));
                // NO_WRAP keeps the Base64 text on one line with no newlines.
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                // Every cipher error becomes unchecked, so it leaves intercept as a
                // RuntimeException rather than an IOException.
                throw new RuntimeException("Encryption failed", e);
            }
            // 创建新的请求体，使用加密后的数据
            RequestBody newBody = RequestBody.create(contentType, encryptedData);
            // 创建新的请求
            Request.Builder builder = new Request.Builder(originalRequest);
            // The rebuilt request is always a POST, whatever the original method was. Its new body
            // keeps the original content type.
            builder.post(newBody);
            return builder.build();
        }

        return null;
    }




    /**
     * Gives the length for the log: 0 when there is no request or body, -1 when contentLength
     * throws. contentLength can also itself return -1.
     */
    private long requestLength(Request request) {
        if (request == null || request.body() == null) return 0;
        try {
            return request.body().contentLength();
        } catch (IOException ex) {
            return -1;
        }
    }

    //取第一个 & 之前的部分作为参数值
    public String getQueryParameter(String source) {
        try {
            // For the text after "c=", such as "login&v=2", the result is "login". With no '&' the
            // whole text is returned, and a null source falls into the catch and gives "".
            String[] parts = source.split("&");
            String target = parts[0];
            return target;
        } catch (Exception e){
            return "";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Timing covers encryption as well as the whole downstream chain.
        long startNs = System.nanoTime();

        String urlStr = null;
        String a = null, c2 = null, t = null;
        String c = null, v = null;

        // 获取原始请求
        Request originalRequest = chain.request();
        HttpUrl comparator = originalRequest.url();
        urlStr = originalRequest.url().toString();

        String Str_v = "v=";
        String Str_c = "c=";
        String[] arr_c = urlStr.split(Str_c);
        String[] arr_v = urlStr.split(Str_v);
        if (arr_c.length > 1) {
            // HttpUrl gives the decoded query value. The split fallback runs only when that is
            // null or empty.
            c = comparator.queryParameter("c");
            if (StringUtil.isEmpty(c)){
                c = getQueryParameter(arr_c[1]);
            }
        }
        if (arr_v.length > 1) {
            v = comparator.queryParameter("v");
            if (StringUtil.isEmpty(v)){
                v =  getQueryParameter(arr_v[1]);
            }
        }

        String Str_a = "a=";
        String Str_t = "t=";
        String[] arr_a = urlStr.split(Str_a);
        String[] arr_t = urlStr.split(Str_t);
        if (arr_a.length > 1) {
            a = comparator.queryParameter("a");
            if (StringUtil.isEmpty(a)){
                a = getQueryParameter(arr_a[1]);
            }
        }
        // c2 repeats the lookup for c and gets the same value; c2 is the part placed first in the
        // key.
        if (arr_c.length > 1) {
            c2 = comparator.queryParameter("c");
            if (StringUtil.isEmpty(c2)){
                c2 = getQueryParameter(arr_c[1]);
            }
        }
        if (arr_t.length > 1) {
            t = comparator.queryParameter("t");
            if (StringUtil.isEmpty(t)){
                t = getQueryParameter(arr_t[1]);
            }
        }

        // 加密新的请求
        Request encryptRequest = this.encrypt_9_0(originalRequest, a, c2, t, c, v, arr_c[0]);
        // A null result means there was no body, so the request is sent as it was built.
        if (encryptRequest != null) {
            originalRequest = encryptRequest;
        }

        // 继续处理请求
        Response response = chain.proceed(originalRequest);
        // Whole milliseconds, truncated; 12,345,678 ns gives 12.
        long tookMs = (System.nanoTime() - startNs) / 1000000;

        // 2.记录日志
        StringBuilder sb = new StringBuilder();
        // Missing values print as "null". bytes is the length of the body actually sent, which is
        // the Base64 text when encryption ran.
        sb.append("request").append(" ")
                .append("cmd=").append(c).append(", ")
                .append("v=").append(v).append(", ")
                .append("status=").append(response.code()).append(", ")
                .append("bytes=").append(requestLength(originalRequest)).append(", ")
                .append("elapsedMs=").append(tookMs);
        Logger.log(2, TAG,  sb.toString());
        return response;
    }
}
