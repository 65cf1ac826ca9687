package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of one home banner: title, time, HTML content and read count.
 */
public class HomeBannerDetail {
    private String title;
    private long crt;
    private String content;
    private int readCount;

    public String getTitle() {
        return title;
    }

    public long getCrt() {
        return crt;
    }

    public String getContent() {
        return content;
    }

    public int getReadCount() {
        return readCount;
    }
}
