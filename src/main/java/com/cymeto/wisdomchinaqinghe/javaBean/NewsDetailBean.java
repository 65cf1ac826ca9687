package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of a common news item: its HTML text.
 */
public class NewsDetailBean {
    private String info;

    public String getInfo() {
        return info;
    }
}
