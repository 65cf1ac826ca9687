package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One residents' committee in the committee list: its id and name.
 */
public class CommitteeNewsListBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
