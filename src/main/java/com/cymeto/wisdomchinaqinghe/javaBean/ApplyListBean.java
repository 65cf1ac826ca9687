package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One row of a service-window category: the item's id and title.
 */
public class ApplyListBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
