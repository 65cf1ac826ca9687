package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A type of citizen supervision report: its name.
 */
public class FeedBackTypeBean {
    private String name;

    public String getName() {
        return name;
    }
}
