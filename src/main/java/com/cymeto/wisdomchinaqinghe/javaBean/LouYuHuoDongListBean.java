package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One of the user's activity sign-ups in a list, with the activity's title and picture; a tap opens it by id.
 */
public class LouYuHuoDongListBean {
    private String id;
    private String title;
    private String guideImg;
    private long createDate;
    private long signTime;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getSignTime() {
        return signTime;
    }

    public int getState() {
        return state;
    }
}
