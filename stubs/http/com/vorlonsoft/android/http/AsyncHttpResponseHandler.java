/*
 * Stand-in for com.vorlonsoft.android.http.AsyncHttpResponseHandler (not served by any registry):
 * the served com.loopj.android:android-async-http's handler, under the name the app uses. It
 * delivers onSuccess/onFailure on the thread that created it.
 */
package com.vorlonsoft.android.http;

public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
