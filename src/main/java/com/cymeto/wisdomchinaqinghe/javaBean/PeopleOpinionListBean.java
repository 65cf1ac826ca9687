package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One of the user's residents' opinions in a list (state 0 unsolved, 1 in progress, 2 solved).
 */
public class PeopleOpinionListBean {
    private String id;
    private String title;
    private int state;
    private String content;
    private long crt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public long getCrt() {
        return crt;
    }
}
