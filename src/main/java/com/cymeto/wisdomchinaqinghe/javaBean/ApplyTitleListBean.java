package com.cymeto.wisdomchinaqinghe.javaBean;

import java.io.Serializable;

/**
 * A category of the service windows; each is one tab of the reception centre.
 */
public class ApplyTitleListBean implements Serializable {
    private String id;
    private String title;
    private Integer type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
