package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The detail of one service-window item: HTML content, its score, whether it can be applied for
 * online (apply 1) and its sub type, which picks the form.
 */
public class ApplyDetailBean {
    private int apply;
    private double score;
    private String content;
    private int subType;

    public int getApply() {
        return apply;
    }

    public double getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }
}
