package com.vellalia.titu;

/**
 * A guide category: its name, description, cover picture and the URL of its pictures.
 */
public class Qg {
    private String catename;
    private String desc;
    private String pic;
    private String url;

    public String getCatename() {
        return catename;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
