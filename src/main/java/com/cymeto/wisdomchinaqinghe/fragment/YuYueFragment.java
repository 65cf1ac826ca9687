/*
 * Shows a paged pull-to-refresh list fetched through ContributorPresenter, and opens
 * ApplyDetailActivity with the tapped item's fid and name. onCreateView builds the views and
 * requests the first page straight away. The refresh listener sets isfresh and skip before each
 * showData call. onLoadContributorSuccess then either swaps in a new list and adapter or appends
 * to the current one. onLoadContributorError, and an empty page, undo a load-more's skip step.
 * Only replies tagged HOME_NEWS are handled.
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
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.ApplyListAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class YuYueFragment extends Fragment implements ContributorView {
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private Context mcontext;
    private List<CommonNewsListBean> homeNewsList;
    /**
     * Offset for the next request: 0 after a refresh, raised by limit for each load-more, lowered
     * again when that page brings nothing.
     */
    private int skip = 0;
    /**
     * Page size. A load-more steps skip forward by 10, and a rolled-back page steps it back by 10.
     */
    private final int limit = 10;
    private ContributorPresenter contributorPresenter;
    /**
     * Flag passed to the presenter with each request and compared in onLoadContributorSuccess, so
     * a reply with another flag changes nothing.
     */
    private final String HOME_NEWS = "HOME_NEWS";
    private ApplyListAdapter quanBuAdapter;
    /**
     * Set by the refresh listener. True means the next good page replaces the list; false means it
     * is appended and a failure rolls skip back.
     */
    private boolean isfresh = true;
    private ListView actualListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();

        // Created before initView and showData, since showData at the end of onCreateView uses it
        // directly.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        showData();
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH allows pull-down and pull-up on the same list. onRefresh reads getCurrentMode to
        // choose between refresh and load-more.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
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
                    // skip is advanced before the reply, and moved back when no page comes. After
                    // the first page of 10, the next request uses skip 10.
                    skip = skip + limit;
                    showData();
                }

            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, ApplyDetailActivity.class);
                // position counts the header row the pull-to-refresh list adds to its inner
                // ListView, so position - 1 is the index into homeNewsList; position 1 reads
                // element 0.
                intent.putExtra("id", homeNewsList.get(position - 1).getFid());
                intent.putExtra("name", homeNewsList.get(position - 1).getName());
                startActivity(intent);
            }
        });
    }


    /***
     * @category 网络获取数据
     */
    private void showData() {
        // Sends the fixed identifiers and category text with the current skip and limit. The reply
        // comes back through the callbacks below, tagged HOME_NEWS.
        contributorPresenter.getCommonNewsList("2483547196", "0889246317", "预约", skip, limit, HOME_NEWS);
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
                // A failed code, a null message or an empty page keeps what is already shown; an
                // empty load-more page moves the offset back, so the next pull asks for it again.
                if (code.equals("200") && object != null) {
                    // The message object is written back to JSON so it can be read as a list of
                    // CommonNewsListBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        // A refresh, or the first page that comes, rebuilds the adapter around the
                        // new list. A load-more appends to the existing list. Exceptions here end
                        // in the empty catch.
                        if (isfresh || homeNewsList == null) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new ApplyListAdapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip = skip - limit;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the pull indicator and hides the progress bar, whether the request was a refresh
        // or a load-more.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Rolls back a load-more's advance. A failed request at skip 20 returns skip to 10, so the
        // next pull-up retries that page. A refresh already reset skip to 0 and needs nothing.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start, paired with the page end in onPause and keyed by the class's
        // simple name.
        MobclickAgent.onPageStart(YuYueFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(YuYueFragment.class.getSimpleName());
    }
}
