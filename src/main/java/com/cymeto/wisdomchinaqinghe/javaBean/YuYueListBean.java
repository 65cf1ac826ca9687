package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One of the user's life service bookings in a list; type is the booking status 0 to 4.
 */
public class YuYueListBean {
    private String id;
    private String title;
    private String streetName;
    private String img;
    private long createDate;
    private int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getImg() {
        return img;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }
}
