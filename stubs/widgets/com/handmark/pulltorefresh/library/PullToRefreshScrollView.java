/*
 * Stand-in for PullToRefreshScrollView of the pull-to-refresh widget library (not served by any
 * registry): a ScrollView holding the layout's children, with the refresh label above it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLabelAbove();
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(android.R.id.content);
        return scrollView;
    }
}
