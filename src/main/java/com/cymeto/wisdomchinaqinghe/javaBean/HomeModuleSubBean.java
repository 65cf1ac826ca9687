package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One sub-module of a home module: id, name, icon and introduction.
 */
public class HomeModuleSubBean {
    private String id;
    private String name;
    private String icon;
    private String intro;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }
}
