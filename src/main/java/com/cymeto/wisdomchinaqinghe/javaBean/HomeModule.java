package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One module of the home page or of a section: title or name (both route clicks), module id, text
 * and icon.
 */
public class HomeModule {
    private String mid;
    private String name;
    private String title;
    private String content;
    private String icon;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
