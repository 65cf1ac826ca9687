package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The youth-care page of a street: title, introduction, banner picture URLs, HTML content and a
 * phone number.
 */
public class AdministrationTeenagersBean {
    private String title;
    private String intro;
    private List<String> banners;
    private String content;
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getBanners() {
        return banners;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }
}
