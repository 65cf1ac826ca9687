package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A message to the user in a list; createDate is epoch milliseconds.
 */
public class MessageListBean {
    private String id;
    private String title;
    private String streetName;
    private String img;
    private long createDate;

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
}
