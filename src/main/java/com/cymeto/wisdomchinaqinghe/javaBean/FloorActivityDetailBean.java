package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The detail of one building or community event: title, address, text, begin and end time, picture
 * URLs and state (0 running, 1 not started, else ended).
 */
public class FloorActivityDetailBean {
    private String id;
    private String title;
    private String addr;
    private String content;
    private long beginDate;
    private long endData;
    private List<String> banners;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getContent() {
        return content;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndData() {
        return endData;
    }

    public List<String> getBanners() {
        return banners;
    }

    public int getState() {
        return state;
    }
}
