/*
 * Read-only row type filled by reflection-based mapping. author and streetName are separate
 * fields, and either one stays null when the data lacks it.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * One citizen supervision report in a list: title, content, author or street, views, state, time
 * and picture URLs.
 */
public class FeedBackListBean {
    private String id;
    private String title;
    private String content;
    private String author;
    private String streetName;
    private int seeCount;
    /**
     * A primitive int, so a missing state reads 0.
     */
    private int state;
    private long crt;
    /**
     * Null rather than empty when there are no pictures in the data.
     */
    private List<String> banners;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getStreetName() {
        return streetName;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public int getState() {
        return state;
    }

    public long getCrt() {
        return crt;
    }

    public List<String> getBanners() {
        return banners;
    }
}
