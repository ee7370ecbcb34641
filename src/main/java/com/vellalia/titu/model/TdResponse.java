/*
 * A server answer whose data is one Td record.
 */
package com.vellalia.titu.model;

import com.vellalia.titu.Response;

public class TdResponse extends Response {
    private Td data;

    public Td getData() {
        return data;
    }
}
