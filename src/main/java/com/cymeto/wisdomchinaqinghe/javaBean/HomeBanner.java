package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One banner of the home page: picture, title and id.
 */
public class HomeBanner {
    private String id;
    private String title;
    private String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
