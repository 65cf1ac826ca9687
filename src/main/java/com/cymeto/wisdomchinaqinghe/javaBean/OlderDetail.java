package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of an aid organization or a nearby place: address, HTML content and map position.
 */
public class OlderDetail {
    private String addr;
    private String content;
    private double lng;
    private double log;

    public String getAddr() {
        return addr;
    }

    public String getContent() {
        return content;
    }

    public double getLng() {
        return lng;
    }

    public double getLog() {
        return log;
    }
}
