/*
 * Gathers one booking's dates, applicant and address, together with its service's picture, name
 * and counts, into one object for a detail view. It has getters only.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of a life service booking, joined with its service and address (state 0 to 4).
 */
public class YuYueCenterDetailBean {
    private String img;
    private String serverName;
    /**
     * acntNumber and playTime are ints whose units are not stated here; they read 0 when unset.
     */
    private int acntNumber;
    private int playTime;
    /**
     * Three long timestamps, serverCreateDate, createDate and upDoorDate, are kept separately;
     * each reads 0 when unset.
     */
    private long serverCreateDate;
    private long createDate;
    private String applyName;
    private String applyPhone;
    private String address;
    private long upDoorDate;
    private int state;
    /**
     * remarks stays null when nothing assigns it.
     */
    private String remarks;

    public String getImg() {
        return img;
    }

    public String getServerName() {
        return serverName;
    }

    public int getAcntNumber() {
        return acntNumber;
    }

    public int getPlayTime() {
        return playTime;
    }

    public long getServerCreateDate() {
        return serverCreateDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public String getAddress() {
        return address;
    }

    public long getUpDoorDate() {
        return upDoorDate;
    }

    public int getState() {
        return state;
    }

    public String getRemarks() {
        return remarks;
    }
}
