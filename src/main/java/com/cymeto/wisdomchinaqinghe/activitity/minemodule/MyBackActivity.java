/*
 * Lists the current user's supervision reports page by page, with pull-down to refresh and pull-up
 * to load more. skip and isfresh are shared by the refresh listener, showData and the load
 * callbacks. A refresh sets skip to 0, and a load-more raises it by limit. Replies then either
 * replace homeNewsList or are appended to it. Tapping an item opens BaiXingDetailActivity for a
 * result, and a returned code 1 reloads from the first page.
 */
package com.cymeto.wisdomchinaqinghe.activitity.minemodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.PeopleControlAdapter;
import com.cymeto.wisdomchinaqinghe.javaBean.FeedBackListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class MyBackActivity extends BaseActivity implements View.OnClickListener {

    private Context mcontext;
    private PullToRefreshListView lv_today_information;
    /**
     * Offset of the page being requested; it only moves in steps of limit, so it stays a multiple
     * of 6.
     */
    private int skip = 0;
    /**
     * 每页请求数据的个数
     */
    private final int limit = 6;
    private ContributorPresenter contributorPresenter;
    private final String HOME_NEWS = MyBackActivity.class.getSimpleName();
    private List<FeedBackListBean> homeNewsList;
    private ListView actualListView;
    /**
     * True while the outstanding request is a first page and false while it is a load-more; the
     * reply handlers read it to choose between replace and append.
     */
    private boolean isfresh = true;
    private PeopleControlAdapter quanBuAdapter;
    private RelativeLayout layout;

    private ProgressBar pb_todayInfo;
    private ImageView regist_back;
    private TextView tv_headtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myback_layout);
        mcontext = this;
        // The presenter is created before initView and showData because showData uses it straight
        // away.
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView();
        showData();
    }

    /**
     * 初始化
     */
    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("百姓监督");

        lv_today_information = (PullToRefreshListView) findViewById(R.id.lv_today_information);
        /**
         * 设置上拉加载和下拉刷新
         */
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        layout = (RelativeLayout) findViewById(R.id.layout);
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);

        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top restarts at offset 0. Any other pull is a load-more that
                // moves one page on: with skip at 6, it becomes 12 and asks for items 12 to 17.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, BaiXingDetailActivity.class);
                // Row positions run one ahead of homeNewsList, so position - 1 picks the matching
                // item.
                intent.putExtra("id", homeNewsList.get(position - 1).getId());
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with result 1 is what BaiXingDetailActivity returns after a delete, so
        // the list is fetched again from the start.
        if (requestCode == 0 && resultCode == 1) {
            isfresh = true;
            skip = 0;
            showData();
        }
    }

    private void showData() {
        // The user id comes from shared preferences under "SharePreferenceUserid", with "" when
        // none is stored.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", mcontext);
        contributorPresenter.getPeopleFeedbackList(uid, skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {

        try {
            // Any exception while parsing the reply is swallowed, leaving the list as it was.
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

                String code = respObj.getCode();
                Object object = respObj.getMessage();

                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<FeedBackListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, FeedBackListBean.class);
                    // An empty first page shows the empty-state layout. An empty load-more changes
                    // nothing on screen and moves skip back.
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        actualListView.setVisibility(View.VISIBLE);
                        if (isfresh || homeNewsList == null) {
                            layout.setVisibility(View.GONE);
                            // A first page, or a load-more before any page came, swaps in a new
                            // list and adapter. Load-more appends to that same list object, which
                            // the adapter still holds, so notifyDataSetChanged is enough.
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new PeopleControlAdapter(mcontext, homeNewsList, false);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }

                    } else if (isfresh) {
                        // An empty first page shows the empty-state layout in place of the list.
                        layout.setVisibility(View.VISIBLE);
                        actualListView.setVisibility(View.GONE);
                    } else {
                        // For example, if the page at offset 12 is empty, skip drops back to 6, so
                        // the next pull-up asks for offset 12 again.
                        skip = skip - limit;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more takes back its advance. A failed refresh leaves skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Runs after each request and ends the pull animation. It also hides the progress bar,
        // which stays visible until the first request completes.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            default:
                break;
        }
    }
}
