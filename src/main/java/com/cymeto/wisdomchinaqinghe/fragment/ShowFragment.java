/*
 * Shows a pull-to-refresh list of items fetched page by page through ContributorPresenter, and
 * opens InfoDetailActivity for a tapped item. onCreateView wires the list and asks for the first
 * page at once. A pull down or up sets isfresh and skip, then calls showData. The presenter
 * answers through the ContributorView callbacks: onLoadContributorSuccess replaces or extends
 * homeNewsList, and the failure paths move skip back for a load-more. The refresh listener and
 * these callbacks share skip, isfresh and homeNewsList, so each reply is read with the isfresh set
 * by the latest pull.
 */
package com.cymeto.wisdomchinaqinghe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.ShowAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class ShowFragment extends Fragment implements ContributorView {
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private Context mcontext;
    private List<CommonNewsListBean> homeNewsList;
    /**
     * Offset of the next page request. It starts at 0, grows by limit on each load-more, and drops
     * by limit when that page fails or comes back empty.
     */
    private int skip = 0;
    private final int limit = 6;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with every request and checked in onLoadContributorSuccess, so replies carrying any
     * other flag are ignored.
     */
    private final String HOME_NEWS = "HOME_NEWS";
    private ShowAdapter quanBuAdapter;
    /**
     * True for the first load and for pull-down refreshes, false for load-more. It decides whether
     * a page replaces or extends homeNewsList, and whether skip is rolled back.
     */
    private boolean isfresh = true;
    private ListView actualListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();

        // The presenter must exist before showData runs two lines below, because showData calls it
        // directly. initView must also run first, so the callbacks find the list views set.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH lets one listener serve pull-down refresh and pull-up load-more. onRefresh tells
        // the two apart by the current mode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {//下拉刷新
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // skip moves forward before the reply arrives, and back when no page comes.
                    // After one page of 6, the next request asks for skip 6.
                    skip = skip + limit;
                    showData();
                }

            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, InfoDetailActivity.class);
                // The pull-to-refresh list puts a header row ahead of the items in its inner
                // ListView, so position - 1 indexes homeNewsList. Tapping the first item gives
                // position 1, which reads element 0.
                intent.putExtra("id", homeNewsList.get(position - 1).getFid());
                intent.putExtra("isInfo", true);
                intent.putExtra("cid", "0889246317");//信息区分项目标识符
                startActivity(intent);
            }
        });
    }


    /***
     * @category 网络获取数据
     */
    private void showData() {
        // Requests limit items from offset skip with fixed identifiers and category text, tagged
        // HOME_NEWS. The result comes back through the ContributorView callbacks below, not as a
        // return value.
        contributorPresenter.getCommonNewsList("1167598243", "0889246317", "演出", skip, limit, HOME_NEWS);
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }


    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A non-200 code, a null message or an empty page leaves the shown list unchanged, and a
                // load-more's offset goes back.
                if (code.equals("200") && object != null) {
                    // The message object is turned back into JSON so that it can be read as a list
                    // of CommonNewsListBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        // A refresh, or the first page that comes, swaps in a new list and
                        // adapter. Appending adds to them; any exception in this block is
                        // swallowed by the catch below.
                        if (isfresh || homeNewsList == null) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new ShowAdapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    skip = skip - limit;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull indicator and hides the progress bar, for a refresh and a load-more alike.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Undoes the advance made in onRefresh. A failed load-more at skip 12 returns it to 6, so
        // the next pull-up asks for the same page. A refresh needs no undo because it already set
        // skip to 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page-start call here is paired with the page-end call in onPause, both
        // keyed by the class's simple name.
        MobclickAgent.onPageStart(ShowFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ShowFragment.class.getSimpleName());
    }
}
