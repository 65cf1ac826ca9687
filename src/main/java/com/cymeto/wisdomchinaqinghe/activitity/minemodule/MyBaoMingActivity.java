/*
 * Shows the signed-in user's activity sign-ups as a paged pull-to-refresh list and opens a detail
 * screen for a tapped row. showData sends the stored user id with skip and limit to the presenter,
 * which answers through the onLoadContributor callbacks tagged with HOME_NEWS. A pull-down resets
 * skip and sets isfresh, so the success callback replaces the list. A pull-up advances skip and
 * clears isfresh, so rows are appended, and the failure paths move skip back. A detail screen that
 * returns result code 1 makes the first page load again.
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
import com.cymeto.wisdomchinaqinghe.adapter.WodeBaoming_Adapter;
import com.cymeto.wisdomchinaqinghe.javaBean.LouYuHuoDongListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class MyBaoMingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Empty-state view: shown when a refresh brings no rows, and hidden whenever rows arrive.
     */
    private RelativeLayout layout;

    private Context mcontext;
    private ContributorPresenter contributorPresenter;

    private ImageView regist_back;// 返回

    private TextView tv_headtitle;

    private PullToRefreshListView lv_today_information;
    private ListView actualListView;

    private ProgressBar pb_todayInfo;
    /**
     * skip is the offset of the next request and limit is its page size. Load-more advances skip
     * by limit, so the offsets go 0, 6, 12 and so on.
     */
    private int skip = 0, limit = 6;
    private List<LouYuHuoDongListBean> homeNewsList;
    /**
     * Tag passed with each request; the success callback handles only responses carrying it.
     */
    private final String HOME_NEWS = MyBaoMingActivity.class.getSimpleName();
    /**
     * True when the pending request came from onCreate, a pull-down or a returning detail screen,
     * and false for a pull-up. The callbacks read it to choose between replacing and appending,
     * and to decide whether to undo the skip step.
     */
    private boolean isfresh = true;

    private WodeBaoming_Adapter quanBuAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mybaoming_layout);
        this.mcontext = this;
        // The presenter receives this activity so it can call back the onLoadContributor methods
        // below.
        this.contributorPresenter = new ContributorPresenter(this, this.mcontext);

        initView();
        showData();
    }

    private void initView() {
        this.regist_back = (ImageView) this.findViewById(R.id.regist_back);
        this.regist_back.setOnClickListener(this);

        this.tv_headtitle = (TextView) this.findViewById(R.id.tv_headtitle);
        this.tv_headtitle.setText("活动报名");

        lv_today_information = (PullToRefreshListView) findViewById(R.id.lv_today_information);
        // BOTH lets the list be pulled from the top for a refresh and from the bottom for
        // load-more.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        layout = (RelativeLayout) findViewById(R.id.layout);
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // 设置刷新时显示的文本
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The mode of the gesture picks the branch: pull-from-start restarts at offset 0,
                // and any other mode is taken as load-more.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {

                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;

                    showData();


                } else {

                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // Advance before the call so showData asks for the next page; with limit 6,
                    // skip 6 becomes 12.
                    skip = skip + limit;

                    showData();

                }

            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mcontext, BaoMingDetailActivity.class);
                // The list index is one below the clicked position, so position 1 opens
                // homeNewsList entry 0.
                intent.putExtra("id", homeNewsList.get(position - 1).getId());

                // Request code 0 is the one matched in onActivityResult.
                startActivityForResult(intent, 0);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the detail screen reloads, and the list restarts at the first
        // page.
        if (requestCode == 0 && resultCode == 1) {
            isfresh = true;
            skip = 0;
            showData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                MyBaoMingActivity.this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {

            // Responses for other tags fall through with nothing changed.
            if (flag.equals(HOME_NEWS)) {

                RespObj byobj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = byobj.getCode();
                Object messageobj = byobj.getMessage();

                // Only code "200" with a non-null message is applied. Any other response, or an
                // exception while parsing, leaves the list as it is; after an exception a
                // load-more's skip goes back.
                if (code.equals("200") && messageobj != null) {
                    // The message is turned back into JSON text so it can be parsed again as a
                    // typed list.
                    String jsonString_data = JsonTools.objectToJsonString(messageobj);

                    List<LouYuHuoDongListBean> homeNewsItem = JsonTools.jsonStringToList(
                            jsonString_data, LouYuHuoDongListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        actualListView.setVisibility(View.VISIBLE);

                        // A refresh, or the first page that comes, swaps in a new list and adapter.
                        // Load-more appends to them.
                        if (isfresh || homeNewsList == null) {
                            layout.setVisibility(View.GONE);
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new WodeBaoming_Adapter(this.mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }


                    } else {
                        // An empty refresh shows the empty-state layout. An empty load-more keeps
                        // the rows already shown and moves skip back.
                        if (isfresh) {
                            layout.setVisibility(View.VISIBLE);
                            actualListView.setVisibility(View.GONE);
                        } else {
                            // For example, skip 12 returns to 6, so the next pull-up asks for
                            // offset 12 again.
                            skip = skip - limit;
                        }

                    }
                }


            }
        } catch (Exception e) {
            if (!isfresh) {
                skip = skip - limit;
            }
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // 结束下拉刷新动作
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Undo the load-more step so a retry asks for the same page; a refresh needs nothing,
        // since skip is already 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }


    private void showData() {
        // The user id comes from shared preferences, and an absent entry yields the default given
        // here.
        String useridString = Tools.getSharedPreferencesStrings(
                "SharePreferenceUserid", "", mcontext);
        this.contributorPresenter.getActivitySignup(useridString, skip, limit, HOME_NEWS);

    }
}
