/*
 * Stand-in for PullToRefreshListView of the pull-to-refresh widget library (not served by any
 * registry). The inner ListView carries the refresh label as its one header row, so item
 * positions in its click callbacks start at 1, as with the library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        FrameLayout header = new FrameLayout(context);
        header.addView(labelView);
        listView.addHeaderView(header, null, false);
        return listView;
    }
}
