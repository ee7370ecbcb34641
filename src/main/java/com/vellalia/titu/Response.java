package com.vellalia.titu;

/**
 * The server's answer: code 200 for success, 400 for a refusal.
 */
public class Response {
    private int code;

    public int getCode() {
        return code;
    }
}
