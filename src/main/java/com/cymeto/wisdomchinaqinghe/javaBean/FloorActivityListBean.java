/*
 * Getter-only row type. The three times are primitive longs and state is a primitive int, so any
 * of them missing from the data reads 0, not null.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One building or community event in the event list: title, picture, address, times and state.
 */
public class FloorActivityListBean {
    private String id;
    private String title;
    private String guideImg;
    private String addr;
    private long beginDate;
    private long endData;
    private long createDate;
    private int state;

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

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndData() {
        return endData;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getState() {
        return state;
    }
}
