/*
 * Gson shape of one category's reply: Response's code plus Qgs items.
 */
package com.vellalia.titu;

import java.util.List;

public class QgsResponse extends Response {
    private List<Qgs> data;


    public List<Qgs> getData() {
        return data;
    }

    public void setData(List<Qgs> data) {
        this.data = data;
    }
}
