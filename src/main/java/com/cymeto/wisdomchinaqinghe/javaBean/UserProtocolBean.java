package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The user agreement: its HTML text.
 */
public class UserProtocolBean {
    private String content;

    public String getContent() {
        return content;
    }
}
