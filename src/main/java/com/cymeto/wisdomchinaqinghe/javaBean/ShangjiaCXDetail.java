package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of a shop promotion: title, date, HTML content and read count.
 */
public class ShangjiaCXDetail {
    private String title;
    private long createDate;
    private String content;
    private int readCount;

    public String getTitle() {
        return title;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }

    public int getReadCount() {
        return readCount;
    }
}
