package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The owner's view of one citizen supervision report: state, time, type name, reporter, address,
 * title, content and picture URLs.
 */
public class BaiXingJianDuDetailBean {
    private int state;
    private long createDate;
    private String type;
    private String releaseName;
    private String addr;
    private String title;
    private String content;
    private List<String> banners;

    public int getState() {
        return state;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getType() {
        return type;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getAddr() {
        return addr;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getBanners() {
        return banners;
    }
}
