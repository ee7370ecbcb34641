/*
 * Stand-in for com.vorlonsoft.android.http.RequestParams (not served by any registry): the served
 * com.loopj.android:android-async-http's RequestParams, under the name the app uses.
 */
package com.vorlonsoft.android.http;

public class RequestParams extends com.loopj.android.http.RequestParams {
}
