package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A life service in a street's list; a tap opens its detail by id.
 */
public class LifeServerBean {
    private String id;
    private String title;
    private String intro;
    private String img;
    private int price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImg() {
        return img;
    }

    public int getPrice() {
        return price;
    }
}
