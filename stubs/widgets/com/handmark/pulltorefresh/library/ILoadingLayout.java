/*
 * Stand-in for the ILoadingLayout interface of the pull-to-refresh widget library (not served by
 * any registry): the labels of a refresh row, with only the members this app calls.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
