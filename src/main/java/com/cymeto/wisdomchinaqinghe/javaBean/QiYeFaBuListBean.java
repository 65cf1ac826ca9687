/*
 * Holds one release row for a list. It has private fields with getters only, so callers can read
 * it but never change it; type and state are plain ints.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One of the user's releases, company (type 0) or building (other type), with its review state.
 */
public class QiYeFaBuListBean {
    private String id;
    private int type;
    private String title;
    private String addr;
    private String streetName;
    private long createDate;
    /**
     * guideImg stays null when nothing assigns it, so code that shows the row's picture should
     * check it first.
     */
    private String guideImg;
    private int state;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getStreetName() {
        return streetName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public int getState() {
        return state;
    }
}
