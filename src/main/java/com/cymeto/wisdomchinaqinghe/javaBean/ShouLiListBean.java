/*
 * Describes one application row: when it was created and finished, its type and subType pair, and
 * its remarks and againId strings. Access is by getters only.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One of the user's service applications (state 0 in review, 1 to rate, 2 done, 3 rejected).
 */
public class ShouLiListBean {
    private String id;
    private String title;
    private String streetName;
    private long createDate;
    private int state;
    private int type;
    private int subType;
    /**
     * finishTime is a primitive long, so when nothing sets it, it reads 0 rather than null.
     */
    private long finishTime;
    private String remarks;
    /**
     * againId stays null if nothing assigns it, so check it before using it.
     */
    private String againId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStreetName() {
        return streetName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAgainId() {
        return againId;
    }
}
