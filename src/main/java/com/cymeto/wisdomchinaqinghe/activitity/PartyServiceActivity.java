/*
 * Pages through a news list chosen by the intent's id, with the intent's name as the title.
 * showData requests skip and limit under BUILDING_ACTIVITY_LIST_FLAG. The success callback
 * replaces the list on a refresh and adds to it on a load-more, and the error callback rolls back
 * the offset. The refresh listener sets isfresh and skip before each call to showData, and the
 * callbacks read them. Tapping a row opens that item's detail page.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.CultureScienceAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class PartyServiceActivity extends BaseActivity implements View.OnClickListener , ContributorView {

    private ImageView fragment_lyhd_back;
    private TextView fragment_lyhd_title;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private PullToRefreshListView fragment_lyhd_listView;
    /**
     * Paging offset: reset to 0 on a refresh and raised by limit on a load-more.
     */
    private int skip = 0;
    private final int limit = 6;
    private String id;
    private List<CommonNewsListBean> floorActivityList;
    private CultureScienceAdapter floorInoAdapter;
    private ListView actualListView;
    /**
     * True for the first load and for each pull-down, so those loads replace the list instead of
     * adding to it.
     */
    private boolean isfresh = true;
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this,context);
        // id must be read before showData, because every page request sends it.
        id = getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView)findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // The offset is advanced before the request, so the second page asks for skip
                    // 6, limit 6. A failed request or an empty page rolls it back.
                    skip += limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Ignores taps until a page has loaded. One is subtracted from position to skip
                // the header row of the refreshable list.
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context,InfoDetailActivity.class);
                    // The detail screen is opened with the item's fid, an isInfo flag, and the
                    // same fixed cid string that the list request uses.
                    intent.putExtra("id",floorActivityList.get(position-1).getFid());
                    intent.putExtra("isInfo",true);
                    intent.putExtra("cid", "0889246317");
                    startActivity(intent);
                }
            }
        });
    }

    private void showData() {
        // The third argument is passed as null. skip and limit select the page; for example, skip
        // 12 with limit 6 asks for the third page.
        contributorPresenter.getCommonNewsList(id, "0889246317",null,skip,limit, BUILDING_ACTIVITY_LIST_FLAG);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // This literal matches the value of the BUILDING_ACTIVITY_LIST_FLAG constant.
            if (flag.equals("BUILDING_ACTIVITY_LIST_FLAG")) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                    // An empty page changes nothing on screen, and this screen has no empty-state
                    // layout; on a load-more the offset goes back.
                    if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                        // The list is also replaced when none exists yet, so a load-more never
                        // adds to a null list.
                        if (isfresh || floorActivityList == null) {
                            floorActivityList = floorActivityListBeen;
                            floorInoAdapter = new CultureScienceAdapter(context, floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        skip -= limit;
                    }
                }
            }

        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull animation after each request.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its step so the same page is requested next time; a refresh
        // leaves skip at 0.
        if (!isfresh) {
            skip -= limit;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_back:
                finish();
                break;
        }
    }
}
