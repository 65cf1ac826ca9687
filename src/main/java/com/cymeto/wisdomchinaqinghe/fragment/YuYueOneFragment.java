/*
 * Shows the user's own entries from getMyModuleApply in a pull-to-refresh list, and opens
 * YuYueCenterDetailActivity for a tapped entry. No request is made at creation. onResume issues
 * page one, and only when the application's getSelectShouliCenterIndex() returns 0 and the resume
 * is not a return from the detail screen. Pulls then page through the data with skip and isfresh.
 * onLoadContributorSuccess shows either the list or the empty layout, depending on whether the
 * first page has any entries.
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
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.YuYueCenterDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.WodeYuyueAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.YuYueListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class YuYueOneFragment extends Fragment implements ContributorView {
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private Context mcontext;
    private List<YuYueListBean> homeNewsList;
    private int skip = 0;
    private final int limit = 6;
    private ContributorPresenter contributorPresenter;
    /**
     * Flag is the class's simple name. Replies tagged with any other flag are ignored in
     * onLoadContributorSuccess.
     */
    private final String HOME_NEWS = YuYueOneFragment.class.getSimpleName();
    private WodeYuyueAdapter quanBuAdapter;
    private boolean isfresh = true;
    private ListView actualListView;
    /**
     * Empty-state view. It is shown when a refresh returns no entries, and hidden again as soon as
     * any page has entries.
     */
    private RelativeLayout layout;
    private MyApplication myApplication;
    /**
     * Set when an entry is tapped and cleared by the next onResume, so that returning from the
     * detail screen skips one reload.
     */
    private boolean isclickintodetail = false;//是否点击详情
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        // Kept so that onResume, which runs after onCreateView, can read the selected index.
        myApplication = (MyApplication) getActivity().getApplication();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        // showData is not called here; the first request comes from onResume.
        initView(view);
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setDivider(null);
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from skip 0. Any other mode loads the next page of 6; a
                // failed or empty page moves skip back.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {//下拉刷新
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // A load-more from skip 6 asks for skip 12. A failure or an empty reply brings
                    // it back to 6.
                    skip = skip + limit;
                    showData();
                }

            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isclickintodetail = true;
                // The pull-to-refresh list adds a header row to its inner ListView, so position -
                // 1 is the index into homeNewsList.
                YuYueListBean yuYueListBean = homeNewsList.get(position - 1);
                Intent intent = new Intent(mcontext, YuYueCenterDetailActivity.class);
                intent.putExtra("id", yuYueListBean.getId());
                startActivity(intent);
            }
        });
    }


    /***
     * @category 网络获取数据
     */
    private void showData() {
        String userid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        // Sends the stored user id with a fixed 0 and the current skip and limit, tagged
        // HOME_NEWS. The reply arrives through the callbacks below.
        contributorPresenter.getMyModuleApply(userid, 0, skip, limit, HOME_NEWS);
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
                // A non-200 code or a null message changes nothing here, neither the views nor
                // skip.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<YuYueListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, YuYueListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        // Shown again because an earlier empty refresh may have hidden the list.
                        actualListView.setVisibility(View.VISIBLE);
                        if (isfresh || homeNewsList == null) {
                            layout.setVisibility(View.GONE);
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new WodeYuyueAdapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only an empty first page switches to the empty layout. An empty
                        // load-more page keeps the current list visible and moves skip back.
                        if (isfresh) {
                            layout.setVisibility(View.VISIBLE);
                            actualListView.setVisibility(View.GONE);
                        } else {
                            skip = skip - limit;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull indicator and hides the progress bar for refreshes and load-mores alike.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Takes back a load-more's advance so the next pull-up asks for the same page. A refresh
        // already reset skip to 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myApplication != null) {
            // Reloads only when index 0 is the selected one. A resume with any other index leaves
            // the list and skip as they are.
            if (myApplication.getSelectShouliCenterIndex() == 0) {
                // A return from the detail screen uses up the flag and keeps the loaded list
                // without a request.
                if (isclickintodetail) {
                    isclickintodetail = false;
                } else {
                    // Every other qualifying resume, the first included, starts over at page one,
                    // so the reply replaces the list.
                    isfresh = true;
                    skip = 0;
                    showData();
                }

            }
        }

        // Analytics page start, paired with the page end in onPause and keyed by the class's
        // simple name.
        MobclickAgent.onPageStart(YuYueOneFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(YuYueOneFragment.class.getSimpleName());
    }
}
