package com.vellalia.titu;

/**
 * One picture of a guide category.
 */
public class Qgs {
    private String pic;

    public String getPic() {
        return pic;
    }
}
