/*
 * Holds a title and a picture; only reflection, such as Gson, can fill them.
 */
package com.vellalia.titu;

public class Ke {
    private String title;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
