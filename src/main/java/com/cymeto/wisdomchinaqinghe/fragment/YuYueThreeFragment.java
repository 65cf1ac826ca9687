/*
 * Shows a paged list of YuYueListBean records for the user id kept in shared preferences. The list
 * is requested from ContributorPresenter.getMyModuleApply with type argument 2 and tagged with
 * this class's simple name. Pulling down resets the offset and replaces the list, and pulling up
 * moves the offset by one page and appends. Results come back through the ContributorView
 * callbacks, which share the skip, isfresh and list fields with the refresh listener, so every
 * request sets isfresh and skip before showData runs. onResume reloads from the start when the
 * application's selected index is 2, except on the return from a detail screen opened by a row
 * tap.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

public class YuYueThreeFragment extends Fragment implements ContributorView {
    private Context mcontext;
    private WodeYuyueAdapter quanBuAdapter;
    private List<YuYueListBean> homeNewsList;
    private ListView actualListView;
    /**
     * skip is the row offset of the next request and limit the page size. skip stays a multiple of
     * limit: refreshes reset it to 0, and load-more steps it up or back by limit.
     */
    private int skip = 0, limit = 10;
    private ContributorPresenter contributorPresenter;
    private ProgressBar pb_todayInfo;
    /**
     * Flag sent with every request and checked in onLoadContributorSuccess, so only responses
     * tagged with this class's simple name are parsed here.
     */
    private final String HOME_NEWS = YuYueThreeFragment.class.getSimpleName();
    private PullToRefreshListView lv_today_information;
    /**
     * isfresh tells the callbacks whether the pending request replaces the list (true) or appends
     * a page (false). isclickintodetail records that a row opened the detail screen, so the next
     * onResume skips its reload.
     */
    private boolean isfresh = true, isclickintodetail = false;
    private MyApplication myApplication;
    /**
     * Empty-state view, made visible only when a refresh returns no rows.
     */
    private RelativeLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        // mcontext and myApplication are set before initView and the presenter use them, and
        // before onResume reads myApplication.
        mcontext = getActivity();
        myApplication = (MyApplication) getActivity().getApplication();
        // The presenter gets this fragment as its ContributorView, so its load results arrive in
        // the onLoadContributor callbacks below.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH allows pulling from the start (refresh) and from the end (load more). The listener
        // tells the two apart by getCurrentMode.
        lv_today_information.setMode(Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    // Starts over at offset 0. isfresh makes the success callback replace the list
                    // rather than append to it.
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // With limit 10, a second pull-up asks for rows from skip 20. A pull-up that
                    // brings no page moves it back.
                    skip += limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isclickintodetail = true;
                // Subtracts one so that list position 1 maps to homeNewsList index 0. Rows follow
                // homeNewsList order because the adapter is built on that list.
                YuYueListBean yuYueListBean = homeNewsList.get(position - 1);
                Intent intent = new Intent(mcontext, YuYueCenterDetailActivity.class);
                intent.putExtra("id", yuYueListBean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 请求网络
     */
    private void showData() {
        // Falls back to an empty string when no user id is stored, and the request is still sent.
        String userid = Tools.getSharedPreferencesStrings(
                "SharePreferenceUserid", "", mcontext);
        // Type argument 2 separates this list from YuYueTwoFragment, which asks with 1.
        contributorPresenter.getMyModuleApply(userid, 2, skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Ignores responses whose flag belongs to another request.
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only code "200" with a non-null message is read. Any other response leaves the
                // shown list unchanged.
                if (code.equals("200") && object != null) {
                    // The message object is serialized back to JSON and parsed again as a list of
                    // YuYueListBean.
                    jsonString = JsonTools.objectToJsonString(object);
                    List<YuYueListBean> homeNewsItem = JsonTools.jsonStringToList(jsonString, YuYueListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        actualListView.setVisibility(View.VISIBLE);
                        // A refresh, or a load-more before any page came, replaces the list and
                        // adapter. Appending uses the homeNewsList and quanBuAdapter set then.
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
                        // An empty first page shows the empty layout; an empty later page keeps
                        // the rows already shown and moves the offset back.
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
        // Ends whichever pull, from the start or the end, started the request, and hides the
        // progress bar.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its skip += limit, so the next pull-up asks for the same page
        // again. For example, skip 20 goes back to 10.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while this list is the selected one (index 2). Returning from the detail
        // screen clears the flag and keeps the current rows and offset.
        if (myApplication != null && myApplication.getSelectShouliCenterIndex() == 2) {
            if (isclickintodetail) {
                isclickintodetail = false;
            } else {
                isfresh = true;
                skip = 0;
                showData();
            }
        }
        // Page timing opened here is closed by onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart(YuYueThreeFragment.class.getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(YuYueThreeFragment.class
                .getSimpleName());
    }
}
