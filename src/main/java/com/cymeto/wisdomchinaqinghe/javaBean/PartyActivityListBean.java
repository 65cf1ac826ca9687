package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A party activity, in a list or as a detail; crt is epoch milliseconds.
 */
public class PartyActivityListBean {
    private String id;
    private String title;
    private String addr;
    private String img;
    private long crt;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getImg() {
        return img;
    }

    public long getCrt() {
        return crt;
    }

    public String getContent() {
        return content;
    }
}
