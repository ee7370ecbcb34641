/*
 * A lesson's record with a link and four pictures, all strings; there are no setters, so only
 * reflection such as Gson fills the fields.
 */
package com.vellalia.titu.model;

/**
 * A lesson's record: its video link and its pictures.
 */
public class Td {
    private String lj;
    private String pica;
    private String picb;
    private String picc;
    private String picd;

    public String getLj() {
        return lj;
    }

    public String getPica() {
        return pica;
    }

    public String getPicb() {
        return picb;
    }

    public String getPicc() {
        return picc;
    }

    public String getPicd() {
        return picd;
    }
}
