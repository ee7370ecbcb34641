package com.vellalia.titu.model;

/**
 * The home screen's announcement.
 */
public class Ts {
    private String ts;

    public String getTs() {
        return ts;
    }
}
