package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One nearby place of the quick-find list: title, picture, address and phone.
 */
public class AroundFindListBean {
    private String id;
    private String title;
    private String guideImg;
    private String addr;
    private String phone;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public String getAddr() {
        return addr;
    }

    public String getPhone() {
        return phone;
    }
}
