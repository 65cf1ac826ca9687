package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The detail of a life service: text, price per hour, star rating, pictures and the service range.
 */
public class LifeServerDetailBean {
    private String id;
    private String title;
    private String intro;
    private String content;
    private int price;
    private double star;
    private List<String> banners;
    private List<String> rangeList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getContent() {
        return content;
    }

    public int getPrice() {
        return price;
    }

    public double getStar() {
        return star;
    }

    public List<String> getBanners() {
        return banners;
    }

    public List<String> getRangeList() {
        return rangeList;
    }
}
