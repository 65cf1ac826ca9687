package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of a message: title, street, date and HTML content.
 */
public class MessageListDetailBean {
    private String title;
    private long createDate;
    private String streetName;
    private String content;

    public String getTitle() {
        return title;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getContent() {
        return content;
    }
}
