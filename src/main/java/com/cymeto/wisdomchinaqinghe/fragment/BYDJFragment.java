/*
 * Shows a pageable list of items for the stored user, requested through ContributorPresenter with
 * type argument 2 and ten rows at a time, and drawn by AiGuoAdapter. A pull from the top resets
 * the offset and replaces the list, while a pull from the bottom advances the offset and appends.
 * The presenter answers through the ContributorView callbacks, which read the isfresh flag set
 * when the request was sent to choose between replacing and appending. Tapping a row opens
 * ShouliCenterDetailActivity with that item's fields. onResume reloads the first page when the
 * application's selected index is 2, except right after coming back from that screen.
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
import com.cymeto.wisdomchinaqinghe.activitity.ShouliCenterDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.AiGuoAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.ShouLiListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class BYDJFragment extends Fragment implements ContributorView {
    private PullToRefreshListView lv_today_information;
    private ListView actualListView;
    private Context mcontext;
    private ContributorPresenter contributorPresenter;
    /**
     * Offset of the next page to request. It is 0 on a reload, raised by limit on each load-more,
     * and lowered again when a load-more brings no rows or fails.
     */
    private int skip = 0;
    /**
     * Page size sent with each request, and also the step by which skip moves.
     */
    private final int limit = 10;
    /**
     * Tag sent with each request and checked in onLoadContributorSuccess, so only responses
     * carrying this class's simple name are parsed here.
     */
    private final String HOME_NEWS = BYDJFragment.class.getSimpleName();
    /**
     * True when the latest request was a reload from offset 0. The callbacks read it, so it must
     * be set before showData is called.
     */
    private boolean isfresh = true;
    private AiGuoAdapter quanBuAdapter;
    /**
     * Rows behind the adapter. It stays null until the first non-empty page arrives, and the click
     * handler reads it to find the tapped item.
     */
    private List<ShouLiListBean> homeNewsList;

    private ProgressBar pb_todayInfo;//第一次进入载入动画
    private RelativeLayout layout;
    /**
     * Set when a row opens the detail screen, so that the next onResume skips one reload and keeps
     * the current rows.
     */
    private boolean isclickintodetail = false;
    private MyApplication myApplication;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        // Kept for onResume, which reads the selected index from the application object.
        myApplication = (MyApplication) getActivity().getApplication();

        contributorPresenter = new ContributorPresenter(this, mcontext);

        initView(view);
        return view;
    }

    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // Mode BOTH allows pulls at either end, and onRefresh tells them apart by the current
        // mode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        layout = (RelativeLayout) view.findViewById(R.id.layout);

        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);

        // 下拉刷新
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    // Any other mode is a pull from the bottom, whose rows are appended in
                    // onLoadContributorSuccess.
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // Moves the offset forward one page, for example from 0 to 10, before the
                    // request is sent, and back when no page comes.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                isclickintodetail = true;
                // The row at position 1 is read from index 0 of the list, treating position 0 as
                // the list's header row.
                ShouLiListBean shouLiListBean = homeNewsList.get(position-1);
                Intent intent = new Intent(mcontext, ShouliCenterDetailActivity.class);
                intent.putExtra("state",shouLiListBean.getState());
                intent.putExtra("title",shouLiListBean.getTitle());
                intent.putExtra("id",shouLiListBean.getId());
                intent.putExtra("time",shouLiListBean.getCreateDate());
                intent.putExtra("type",shouLiListBean.getType());
                intent.putExtra("subType",shouLiListBean.getSubType());
                intent.putExtra("finishTime",shouLiListBean.getFinishTime());
                intent.putExtra("remarks",shouLiListBean.getRemarks());
                intent.putExtra("againId",shouLiListBean.getAgainId());
                startActivity(intent);
            }
        });
    }

    private void showData() {
        // The user id is read again from shared preferences on each request, so a changed value is
        // used by the next load.
        String userid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        contributorPresenter.getCommunityGetMyserver(userid,2,skip,limit,HOME_NEWS);
    }

    /**
     * Nothing is done when a request starts.
     */
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // A response that throws while it is parsed or applied is dropped without further change.
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // Only code "200" with a non-null message is handled. Any other response leaves
                // the screen as it was.
                if (code.equals("200") && message != null) {
                    // The message object is turned back into JSON and then parsed as a list of
                    // ShouLiListBean.
                    String json = JsonTools.objectToJsonString(message);
                    List<ShouLiListBean> homeNewsItem = JsonTools.jsonStringToList(json, ShouLiListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        actualListView.setVisibility(View.VISIBLE);
                        // A reload, or the first page that comes, builds a new adapter on the new
                        // list. A load-more appends to the existing list.
                        if (isfresh || homeNewsList == null) {
                            layout.setVisibility(View.GONE);
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new AiGuoAdapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            // For example, a first page of 10 rows followed by a load-more of 4
                            // leaves 14 rows in homeNewsList.
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty first page shows the placeholder layout. An empty load-more
                        // keeps the rows already shown and moves the offset back.
                        if (isfresh) {
                            layout.setVisibility(View.VISIBLE);
                            actualListView.setVisibility(View.GONE);
                        } else {
                            // For example, a load-more sent at skip 20 that returns no rows sets
                            // skip back to 10, so the next pull asks for 20 again.
                            skip = skip - limit;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Whenever the presenter reports completion, this ends the pull animation and hides the
        // first-load spinner.
        lv_today_information.onRefreshComplete();//下拉刷新完成
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its offset step, for example from 30 back to 20. A failed
        // reload keeps skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the selected index is 2, the same value this fragment passes as the
        // type in showData. myApplication is null until onCreateView has run.
        if(myApplication!=null&&myApplication.getSelectShouliCenterIndex()==2){
            // Coming back from the detail screen clears the flag once and keeps the rows instead
            // of reloading.
            if(isclickintodetail){
                isclickintodetail = false;
            }else{
                isfresh = true;
                skip=0;
                showData();
            }
        }
        // Page tracking is keyed by class name and ended under the same name in onPause.
        MobclickAgent.onPageStart(BYDJFragment.class.getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BYDJFragment.class.getSimpleName());
    }
}
