package com.cymeto.wisdomchinaqinghe.callback;

public interface ContributorView {
    void onLoadContributorStart(String id);

    void onLoadContributorSuccess(String id, String phone);

    void onLoadContributorError(String id, String phone);

    void onLoadContributorComplete(String id);

}
