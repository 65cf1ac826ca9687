package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The public view of one citizen supervision report: title, reporter, views, content, time and
 * picture URLs.
 */
public class FeedBackDetailBean {
    private String title;
    private String releaseName;
    private int seeCount;
    private String content;
    private long crt;
    private List<String> banners;

    public String getTitle() {
        return title;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public String getContent() {
        return content;
    }

    public long getCrt() {
        return crt;
    }

    public List<String> getBanners() {
        return banners;
    }
}
