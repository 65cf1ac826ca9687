/*
 * Lists the signed-in user's published entries as a paged pull-to-refresh list and opens a company
 * or floor detail screen for a tapped row, depending on its type. showData passes the stored user
 * id, skip and limit to the presenter, whose onLoadContributor callbacks are filtered by the
 * HOME_NEWS tag. A pull-down resets skip and sets isfresh, so the next success replaces the list.
 * A pull-up advances skip by limit and appends, and a rejected or failed load-more steps skip
 * back. A detail screen that returns result code 1 triggers a fresh first page.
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
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CompanyInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.WDFB_QYFB_Adapter;
import com.cymeto.wisdomchinaqinghe.javaBean.QiYeFaBuListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class MyFaBuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Empty-state view, shown when a first page holds no rows.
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
     * skip is the offset of the next request and limit is its page size; load-more moves through
     * 0, 6, 12 and so on.
     */
    private int skip = 0, limit = 6;
    private List<QiYeFaBuListBean> homeNewsList;
    /**
     * Tag sent with each request so the success callback ignores responses meant for other
     * screens.
     */
    private final String HOME_NEWS = MyFaBuActivity.class.getSimpleName();
    /**
     * Tells the callbacks whether the pending request replaces the list (true) or appends a page
     * (false).
     */
    private boolean isfresh = true;

    private WDFB_QYFB_Adapter quanBuAdapter;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfabu_layout);
        this.mcontext = this;
        // The presenter is given this activity so it can deliver results through the
        // onLoadContributor callbacks.
        this.contributorPresenter = new ContributorPresenter(this, this.mcontext);


        initView();

        showData();
    }

    private void initView() {
        lv_today_information = (PullToRefreshListView) findViewById(R.id.lv_today_information);
        // Both ends can be pulled: the top for a refresh and the bottom for load-more.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        layout = (RelativeLayout) findViewById(R.id.layout);
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // 设置刷新时显示的文本

        Tools.showRefreshView(lv_today_information);


        regist_back = (ImageView) findViewById(R.id.regist_back);

        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);

        regist_back.setOnClickListener(this);

        tv_headtitle.setText("信息发布");

        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-from-start restarts at offset 0; any other mode is handled as load-more.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;

                    showData();


                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);

                    // Step to the next page before the request, for example from 6 to 12.
                    skip = skip + limit;
                    showData();
                }

            }
        });


        actualListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Clicked positions are one above list indices, so position 1 maps to
                        // homeNewsList entry 0.
                        QiYeFaBuListBean qiYeHuoDongListBean = homeNewsList.get(position - 1);
                        // An exception while reading the row or starting the screen ends the tap
                        // with nothing opened.
                        try {

                            // Type 0 opens the company detail with the extra "id"; every other
                            // type opens the floor detail with the extra "bid". Both pass this
                            // class's simple name as "classname".
                            if (qiYeHuoDongListBean.getType() == 0) {
                                Intent intent = new Intent(mcontext, CompanyInfoDetailActivity.class);

                                intent.putExtra("id", homeNewsList.get(position - 1).getId());
                                intent.putExtra("classname", MyFaBuActivity.class.getSimpleName());
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(mcontext, FloorInfoDetailActivity.class);
                                intent.putExtra("bid", homeNewsList.get(position - 1).getId());
                                intent.putExtra("classname", MyFaBuActivity.class.getSimpleName());
                                startActivityForResult(intent, 0);
                            }


                        } catch (Exception e) {
                        }


                    }

                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from a detail screen started with request 0 reloads from the first page.
        if (requestCode == 0 && resultCode == 1) {
            isfresh = true;
            skip = 0;
            showData();
        }

    }

    private void showData() {
        // The user id is read from shared preferences, falling back to the default passed here.
        String useridString = Tools.getSharedPreferencesStrings(
                "SharePreferenceUserid", "", mcontext);
        this.contributorPresenter.getQiYeFaBu(useridString, skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // A thrown exception stops the callback at that point and is dropped, so whatever was not
        // yet changed stays as it was.
        try {

            if (flag.equals(HOME_NEWS)) {

                RespObj byobj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = byobj.getCode();
                Object messageobj = byobj.getMessage();

                // Only code "200" with a non-null message is applied. Other responses, or an
                // exception while parsing, leave the list unchanged; other responses move a
                // load-more's skip back.
                if (code.equals("200") && messageobj != null) {
                    // The message object is turned back into JSON so it can be read as a list of
                    // QiYeFaBuListBean.
                    String jsonString_data = JsonTools.objectToJsonString(messageobj);

                    List<QiYeFaBuListBean> homeNewsItem = JsonTools.jsonStringToList(
                            jsonString_data, QiYeFaBuListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {

                        actualListView.setVisibility(View.VISIBLE);


                        // A refresh, or the first page that comes, replaces the list and creates a
                        // new adapter. Load-more appends to them.
                        if (isfresh || homeNewsList == null) {
                            layout.setVisibility(View.GONE);
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new WDFB_QYFB_Adapter(this.mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);

                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }


                    } else {
                        // An empty first page shows the empty-state layout. An empty load-more
                        // keeps the rows already shown and moves skip back.
                        if (isfresh) {//没有数据
                            layout.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            actualListView.setVisibility(View.GONE);
                        } else {
                            // For example, skip 18 goes back to 12, so the next pull-up requests
                            // offset 18 again.
                            skip = skip - limit;
                        }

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
        // 结束下拉刷新动作
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its step so the same page is asked for next time.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.regist_back:
                MyFaBuActivity.this.finish();
                break;


            default:
                break;
        }
    }


}
