package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A question of the satisfaction survey.
 */
public class SatisfyEvaluationBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
