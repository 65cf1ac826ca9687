package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A category of the nearby-places search: its title and its type, a number sent as text.
 */
public class AroundTitleListBean {
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
