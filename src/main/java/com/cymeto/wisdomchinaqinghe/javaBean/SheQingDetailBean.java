/*
 * Holds the full record of one opinion for a detail screen, including the submitter's name, mobile
 * and address. It exposes getters only.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of a residents' opinion (state 0 unsolved, 1 in progress, 2 solved).
 */
public class SheQingDetailBean {
    /**
     * Uses the same state codes as PeopleOpinionListBean, so a screen can show one opinion's state
     * the same way in the list and in the detail.
     */
    private int state;
    private long crt;
    /**
     * type is a String here, unlike the int type fields of the other beans, so compare it with
     * equals.
     */
    private String type;
    private String committee;
    private String name;
    private String mobile;
    private String addr;
    private String title;
    private String content;

    public int getState() {
        return state;
    }

    public long getCrt() {
        return crt;
    }

    public String getType() {
        return type;
    }

    public String getCommittee() {
        return committee;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
