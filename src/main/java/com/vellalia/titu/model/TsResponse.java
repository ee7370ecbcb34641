/*
 * A server answer whose data is the announcement, a Ts.
 */
package com.vellalia.titu.model;

import com.vellalia.titu.Response;

public class TsResponse extends Response {
    private Ts data;

    public Ts getData() {
        return data;
    }
}
