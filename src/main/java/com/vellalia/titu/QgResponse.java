/*
 * Gson shape of the category list reply: Response's code plus Qg items.
 */
package com.vellalia.titu;

import java.util.List;

public class QgResponse extends Response {
private List<Qg> data;


    public List<Qg> getData() {
        return data;
    }

    public void setData(List<Qg> data) {
        this.data = data;
    }

 
}
