/*
 * Load listener with start, JSON-string success, error and complete calls, each tagged by a flag
 * string.
 */
package com.cymeto.wisdomchinaqinghe.callback;

public interface ContributorView {
    void onLoadContributorStart(String flag);

    void onLoadContributorSuccess(String jsonString, String flag);

    void onLoadContributorError(String error, String flag);

    void onLoadContributorComplete(String flag);

}
