package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * Per-user counts of the mine page entries; a count above 0 shows a red dot.
 */
public class MyModuleStateBean {
    private int signup;
    private int publish;
    private int apply;
    private int appointment;
    private int feedback;
    private int message;

    public int getSignup() {
        return signup;
    }

    public int getPublish() {
        return publish;
    }

    public int getApply() {
        return apply;
    }

    public int getAppointment() {
        return appointment;
    }

    public int getFeedback() {
        return feedback;
    }

    public int getMessage() {
        return message;
    }
}
