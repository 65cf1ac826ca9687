package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of a street news item: HTML content, flat category name and read count.
 */
public class LookListDetailBean {
    private String title;
    private long crt;
    private String typeName;
    private String content;
    private int readCount;

    public String getTitle() {
        return title;
    }

    public long getCrt() {
        return crt;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public int getReadCount() {
        return readCount;
    }
}
