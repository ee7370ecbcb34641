/*
 * Response that also carries a list of Ke items in its data field.
 */
package com.vellalia.titu;

import java.util.List;

public class KeResponse extends Response {
    private List<Ke> data;

    public List<Ke> getData() {
        return data;
    }

    public void setData(List<Ke> data) {
        this.data = data;
    }
}
