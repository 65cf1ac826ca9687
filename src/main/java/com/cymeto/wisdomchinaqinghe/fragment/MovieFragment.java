/*
 * Shows a paged, pull-to-refresh list of film news items and opens the detail screen for a tapped
 * item. onCreateView creates the presenter and asks for the first page at once. The refresh
 * listener resets or advances skip and calls showData, and the presenter reports back through the
 * ContributorView callbacks. Replies carrying the HOME_NEWS flag are parsed into
 * CommonNewsListBean items, which either replace the list and adapter or are appended to it,
 * depending on isfresh. skip and isfresh are shared between the listener and the callbacks, so a
 * load-more that fails or returns nothing moves skip back one page.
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

/**
 * @Description :电影列表
 */
public class MovieFragment extends Fragment implements ContributorView {
    private Context mcontext;
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private ListView actualListView;
    private ShowAdapter quanBuAdapter;
    private ContributorPresenter contributorPresenter;
    private List<CommonNewsListBean> homeNewsList;
    /**
     * Offset of the first item to request. It is only ever set to 0 or moved by limit, so it stays
     * a multiple of 6.
     */
    private int skip = 0;
    /**
     * Page size sent with every request and used to step skip.
     */
    private final int limit = 6;
    /**
     * True when the pending request is a refresh or the first load, false for a load-more. The
     * listener sets it before sending, and the success and error callbacks read it when the reply
     * arrives.
     */
    private boolean isfresh = true;
    /**
     * Tag sent with each request and checked in onLoadContributorSuccess, so only replies for this
     * list are handled.
     */
    private final String HOME_NEWS = "HOME_NEWS";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        // The presenter is given this fragment as its ContributorView and must exist before
        // showData sends the first request.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // The first page is requested right away with skip 0 and isfresh true, so its reply
        // installs a new adapter.
        showData();
        return view;
    }

    /**
     * 控件初始化
     */
    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        // BOTH allows pulling from the top (refresh) and from the bottom (load more); the listener
        // tells them apart with getCurrentMode.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top starts over at offset 0 and marks the reply as a
                // replacement for the whole list.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // Pulling from the end requests the next page. skip moves forward when the
                    // request is sent, not when the response arrives, and back when no page
                    // comes. With limit 6, the second pull-up asks for items 12 to 17.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, InfoDetailActivity.class);
                // The refreshable list carries a header row before the items, so clicked position
                // 1 maps to index 0 of homeNewsList.
                intent.putExtra("id", homeNewsList.get(position - 1).getFid());
                intent.putExtra("isInfo", true);
                intent.putExtra("cid", "0889246317");
                startActivity(intent);
            }
        });
    }

    /**
     * 网络请求
     */
    private void showData() {
        //查询封装请求参数
        contributorPresenter.getCommonNewsList("1167598243", "0889246317", "电影", skip, limit, HOME_NEWS);
    }

    /**
     * 开始发送请求
     */
    @Override
    public void onLoadContributorStart(String flag) {
    }

    /**
     * 接收服务端返回的结果
     */
    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing, such as a reply in an unexpected shape, is caught and
        // dropped, so the shown list stays as it was.
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj returnbean = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = returnbean.getCode();
                Object message = returnbean.getMessage();
                // Only a "200" code with a non-null message is used. message is turned back into
                // JSON text so it can be parsed as a list of CommonNewsListBean.
                if (code.equals("200") && message != null) {
                    String jsondata = JsonTools.objectToJsonString(message);
                    List<CommonNewsListBean> homeNewsItem = JsonTools.jsonStringToList(jsondata, CommonNewsListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        // A refresh, or the first page that comes, installs a new list and
                        // adapter. A load-more appends to the existing list.
                        if (isfresh || homeNewsList == null) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new ShowAdapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // An empty load-more page means no further items, so skip goes back to the
                        // last loaded page, for example from 12 to 6.
                        skip = skip - limit;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the pull indicator and hides the first-load progress bar, whichever pull or
        // initial call started the request.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    /**
     * 失败
     */
    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a load-more advanced skip, so only it is undone. A failed refresh leaves skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of this screen for page statistics. It is paired with onPageEnd in
        // onPause under the same class name.
        MobclickAgent.onPageStart(MovieFragment.class.getSimpleName());//统计页面

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MovieFragment.class.getSimpleName());//结束时调用
    }
}
