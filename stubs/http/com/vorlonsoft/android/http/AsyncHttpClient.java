/*
 * Stand-in for com.vorlonsoft.android.http, which no registry serves: the app's calls are handed on
 * to the served com.loopj.android:android-async-http, which has the same API and does the real HTTP.
 * When the system property titu.backend names an origin on this machine (http://127.0.0.1:PORT),
 * every request goes there with its path kept; unset, the URL is used as it is.
 */
package com.vorlonsoft.android.http;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.net.URI;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    @Override
    public RequestHandle post(Context context, String url, com.loopj.android.http.RequestParams params,
                              ResponseHandlerInterface responseHandler) {
        return super.post(context, redirect(url), params, responseHandler);
    }

    private static String redirect(String url) {
        String origin = System.getProperty("titu.backend");
        if (origin == null || origin.isEmpty()) {
            return url;
        }
        return origin + URI.create(url).getRawPath();
    }
}
