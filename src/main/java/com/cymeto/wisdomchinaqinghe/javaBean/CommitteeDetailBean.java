package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of one residents' committee: its HTML content.
 */
public class CommitteeDetailBean {
    private String content;

    public String getContent() {
        return content;
    }
}
