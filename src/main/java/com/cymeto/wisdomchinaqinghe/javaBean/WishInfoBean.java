package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A claimable wish in a list (state 0 unclaimed, 1 being claimed, 2 claimed); dates are epoch milliseconds.
 */
public class WishInfoBean {
    private String id;
    private String title;
    private String img;
    private long begin_date;
    private long end_date;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public int getState() {
        return state;
    }
}
