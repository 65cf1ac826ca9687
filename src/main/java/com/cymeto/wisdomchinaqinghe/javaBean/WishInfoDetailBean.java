/*
 * Holds one wish's full data for a detail page, including a list of banner strings. It has getters
 * only.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The detail of a wish (state 0 not started, 1 open for sign-up, other ended).
 */
public class WishInfoDetailBean {
    private String id;
    private String title;
    private String intro;
    private long begin_date;
    private long end_date;
    private List<String> banners;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes affect this bean. It is
     * null if never assigned.
     */
    public List<String> getBanners() {
        return banners;
    }

    public int getState() {
        return state;
    }
}
