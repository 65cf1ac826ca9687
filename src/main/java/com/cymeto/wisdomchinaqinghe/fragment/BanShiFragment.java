/*
 * Shows a paged list of entries in a pull-to-refresh list and opens a detail screen for the tapped
 * row. onCreateView builds the presenter and asks for the first page at once. A pull-down sets
 * skip back to 0 and replaces the rows; a pull-up moves skip forward by limit and appends. Replies
 * come back through the ContributorView callbacks this fragment implements, and only those tagged
 * HOME_NEWS are handled. The refresh listener and those callbacks share skip, isfresh,
 * homeNewsList and the adapter.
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

public class BanShiFragment extends Fragment implements ContributorView {
    private Context mcontext;
    // 列表
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private ListView actualListView;
    private ApplyListAdapter quanBuAdapter;
    /**
     * Backs the adapter. It is null until the first non-empty page arrives, and a pull-up appends
     * to this same list object.
     */
    private List<CommonNewsListBean> homeNewsList;
    /**
     * Offset of the first row to request. It is 0 after each pull-down and moves by limit on each
     * pull-up.
     */
    private int skip = 0;
    private final int limit = 10;//查询个数
    private final String HOME_NEWS = "HOME_NEWS";//由于多个请求，用来区分处理

    private ContributorPresenter contributorPresenter;

    /**
     * True for the initial load and for pull-downs, false for pull-ups. The callbacks use it to
     * choose between replacing and appending, and to decide whether skip moves back.
     */
    private boolean isfresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        // Built before initView and showData, because both the refresh listener and showData call
        // through it.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(v);
        // The first page is requested as soon as the view exists, with skip at 0 and isfresh still
        // true, so the reply replaces the list.
        showData();
        return v;
    }

    private void initView(View v) {
        lv_today_information = (PullToRefreshListView) v.findViewById(R.id.lv_today_information);
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) v.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // Grows by limit, and goes back by limit when no page comes.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(mcontext,
                        ApplyDetailActivity.class);
                // Rows are looked up at position - 1, so position 1 maps to the first item of
                // homeNewsList.
                i.putExtra("id", homeNewsList.get(position - 1).getFid());
                i.putExtra("name", homeNewsList.get(position - 1).getName());
                startActivity(i);
            }
        });

    }

    private void showData() {
        // Every request sends the same fixed town, country and flag values; only skip changes from
        // page to page.
        String currentTown = "2483547196";
        String currentCountry = "0889246317";
        String Qflag = "办事";
        contributorPresenter.getCommonNewsList(currentTown, currentCountry, Qflag, skip, limit, HOME_NEWS);

    }

    @Override
    public void onLoadContributorStart(String DataFlag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String DataFlag) {
        // Any exception here is caught and ignored, including one from a null flag or code, and so
        // is any later step of the update.
        try {
            if (DataFlag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(
                        jsonString, RespObj.class);
                String code = respObj.getCode();
                Object mess = respObj.getMessage();
                // A code other than "200", or a null message, changes neither the list nor skip,
                // even after a pull-up.
                if (code.equals("200")) {
                    if (mess != null) {
                        // The message is turned back into JSON text so that it can be parsed into
                        // a typed list of CommonNewsListBean.
                        String itemOBJ = JsonTools.objectToJsonString(mess);
                        List<CommonNewsListBean> jsonList = JsonTools
                                .jsonStringToList(
                                        itemOBJ, CommonNewsListBean.class);
                        // An empty or unparsable page leaves the current list untouched, so
                        // pulling up past the end shows no change; a pull-up's skip goes back.
                        if (jsonList != null && jsonList.size() > 0) {
                            // The null check lets a pull-up that arrives before any page has been
                            // shown start the list, instead of appending to nothing.
                            if (isfresh || homeNewsList == null) {
                                homeNewsList = jsonList;
                                quanBuAdapter = new ApplyListAdapter(mcontext,
                                        homeNewsList);
                                actualListView.setAdapter(quanBuAdapter);
                            } else {
                                // Appends to homeNewsList and quanBuAdapter from a refresh or the
                                // first page that came; the adapter built on this list is only
                                // notified, not rebuilt.
                                homeNewsList.addAll(jsonList);
                                quanBuAdapter.notifyDataSetChanged();
                            }
                        } else if (!isfresh) {
                            skip = skip - limit;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }



    @Override
    public void onLoadContributorComplete(String DataFlag) {
        // Runs whatever the flag. It ends the pull animation and hides the progress bar shown for
        // the first load.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String DataFlag) {
        // A failed pull-up gives back its step, so skip 20 returns to 10 and the next pull-up asks
        // for that same page again. A failed pull-down leaves skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    /**
     * Page start and page end go to the analytics agent under the class's simple name, paired
     * across onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // in a fragment 的fragment 名称
        MobclickAgent.onPageStart(BanShiFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // in a fragment
        MobclickAgent.onPageEnd(BanShiFragment.class.getSimpleName());
    }
}
