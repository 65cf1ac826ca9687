package com.cymeto.wisdomchinaqinghe.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The lists of the three-tab screens under 我的 (我的受理, 我的预约). */
final class MineTabs {
    private MineTabs() {
    }

    /** The list of the tab whose fragment is of the class, or null while that tab is not made. */
    static ListView rows(FragmentActivity screen, Class<? extends Fragment> tab) {
        PullToRefreshListView pull = pull(screen, tab);
        return pull == null ? null : pull.getRefreshableView();
    }

    /** The pull-to-refresh view of the tab whose fragment is of the class, or null while that tab is not made. */
    static PullToRefreshListView pull(FragmentActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return (PullToRefreshListView) fragment.getView().findViewById(R.id.lv_today_information);
            }
        }
        return null;
    }

    static int count(FragmentActivity screen, Class<? extends Fragment> tab) {
        ListView rows = rows(screen, tab);
        return rows == null ? 0 : MineRows.count(rows);
    }
}
