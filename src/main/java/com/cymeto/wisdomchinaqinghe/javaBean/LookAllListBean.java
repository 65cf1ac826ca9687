package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A street news category; each is one tab of the news page.
 */
public class LookAllListBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
