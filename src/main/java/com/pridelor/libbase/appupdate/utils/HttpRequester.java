/*
 * Sends one blocking form POST through a shared OkHttp client and returns the response body as
 * text. Each param becomes a form field, and each header replaces any header of the same name. A
 * non-2xx status is thrown as an IOException that carries the code, and a reply with no body
 * returns "".
 */
package com.pridelor.libbase.appupdate.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form POST for the store version queries; returns the body text.
 */
public class HttpRequester {
    /**
     * One client for every call, so connections are pooled across requests; both timeouts are 10
     * seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static String post(String url, Map<String, ?> params, Map<String, String> headers) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Each value goes through String.valueOf, so an Integer 5 is sent as the field
                // text "5".
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        // execute() blocks the calling thread, so callers must run this off the Android main
        // thread; try-with-resources closes the response on every path, including the throw below.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // A reply without a body gives "" rather than null.
            return response.body() == null ? "" : response.body().string();
        }
    }
}
