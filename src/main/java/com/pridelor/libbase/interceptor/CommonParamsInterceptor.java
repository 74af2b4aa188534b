/*
 * OkHttp interceptor base: for each request it asks the subclass for a fresh TreeMap of parameters
 * and merges them in. A GET gets them as query parameters, and a request with a FormBody gets them
 * appended after its fields. Any other method or body, and an empty or null map, passes through
 * unchanged. The self-typed T is not used here.
 */
package com.pridelor.libbase.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters that addDynamicParams gives to every request: to the query of a GET, to the
 * form of a form POST.
 */
public abstract class CommonParamsInterceptor<T extends CommonParamsInterceptor<T>> implements Interceptor {

    /**
     * Called once per request with a new empty map, which the subclass fills and returns; the
     * TreeMap's sorted keys fix the order parameters are added in.
     */
    public abstract TreeMap<String, String> addDynamicParams(TreeMap<String, String> treeMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TreeMap<String, String> params = addDynamicParams(new TreeMap<>());
        if (params == null || params.isEmpty()) {
            return chain.proceed(request);
        }
        if ("GET".equals(request.method())) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // setQueryParameter first drops existing values of that name, so "?v=1" plus v=2
                // becomes "?v=2".
                url.setQueryParameter(e.getKey(), e.getValue());
            }
            request = request.newBuilder().url(url.build()).build();
        } else if (request.body() instanceof FormBody) {
            FormBody old = (FormBody) request.body();
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < old.size(); i++) {
                // Copied with addEncoded so text that is already encoded is not encoded a second
                // time.
                form.addEncoded(old.encodedName(i), old.encodedValue(i));
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Appended without checking, so a name already in the form ends up twice, old
                // value first.
                form.add(e.getKey(), e.getValue());
            }
            // The original method is kept with the new body, so a POST or PUT stays what it was.
            request = request.newBuilder().method(request.method(), form.build()).build();
        }
        return chain.proceed(request);
    }
}
