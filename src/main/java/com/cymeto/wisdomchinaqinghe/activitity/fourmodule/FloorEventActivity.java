/*
 * Shows a paged list of building activities with pull-to-refresh at both ends, and opens a detail
 * screen for a tapped row. showData asks ContributorPresenter for a page at offset skip and size
 * limit, and the reply returns through the ContributorView callbacks under one constant flag.
 * Pulling from the top resets skip to 0 and sets isfresh, so the reply replaces the list; pulling
 * from the bottom advances skip and clears isfresh, so the reply is appended. Failed, rejected or
 * empty load-more replies move skip back, and onLoadContributorComplete ends the pull-to-refresh
 * animation.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.FloorEventAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FloorActivityListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

// 楼宇活动列表
public class FloorEventActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private RelativeLayout layout;
    private Context context;
    private ListView actualListView;
    /**
     * Offset of the next page to request; it stays in step with the pages shown by being moved
     * back after a load-more that brings nothing.
     */
    private int skip = 0;
    /**
     * Page size; skip moves in steps of this value.
     */
    private final int limit = 6;
    /**
     * True for the first load or a pull-down refresh, false for a pull-up load-more; set before
     * each request and read when its reply arrives. It starts true so the load from onCreate
     * replaces the list.
     */
    private boolean isfresh = true;
    private ContributorPresenter contributorPresenter;
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";
    private String cidNumber;
    /**
     * The "type" extra, defaulting to 0, sent with every page request and passed on to the detail
     * screen.
     */
    private int type;
    /**
     * Backs the adapter; a load-more appends to this same list, so it must stay the list the
     * adapter was built with.
     */
    private List<FloorActivityListBean> floorActivityList;
    private FloorEventAdapter floorInoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        // initView runs before the presenter is created; its listeners only use the presenter once
        // the user pulls.
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        cidNumber = getIntent().getStringExtra("cid");
        type = getIntent().getIntExtra("type", 0);
        // Loads the first page, at skip 0 with isfresh still true.
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.layout);
        // BOTH enables pull-down refresh and pull-up load-more, which onRefresh tells apart by the
        // current mode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Back to the first page, so the reply, with isfresh set, replaces whatever
                    // pages were loaded.
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // The offset advances before the request is sent, for example from 6 to 12 for
                    // the third page, and goes back when no page comes.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check ignores clicks before any page has loaded.
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, FloorEventDetailActivity.class);
                    // The position is reduced by one to reach the data index, so the row at
                    // position 1 opens the first activity in the list.
                    intent.putExtra("bid", floorActivityList.get(position - 1).getId());
                    intent.putExtra("cid", cidNumber);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String data, String flag) {
        try {
            // The flag is the same for refreshes and load-mores, so a reply is told apart only by
            // the isfresh value current when it arrives.
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(data, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if (object != null) {
                        String message = JsonTools.objectToJsonString(object);
                        List<FloorActivityListBean> floorActivityListBeen = JsonTools.jsonStringToList(message, FloorActivityListBean.class);
                        // 显示逻辑 隐藏数据没有情况下
                        if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                            // A refresh, or the first page that comes, replaces the data and builds
                            // a new adapter. A load-more appends to the list and adapter built then.
                            if (isfresh || floorActivityList == null) {
                                layout.setVisibility(View.GONE);
                                floorActivityList = floorActivityListBeen;
                                floorInoAdapter = new FloorEventAdapter(context, floorActivityList);
                                actualListView.setAdapter(floorInoAdapter);
                            } else {
                                layout.setVisibility(View.GONE);
                                floorActivityList.addAll(floorActivityListBeen);
                                floorInoAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // An empty refresh shows the empty-state layout, while an empty
                            // load-more keeps the rows already shown and moves the offset back.
                            if (isfresh) {
                                layout.setVisibility(View.VISIBLE);
                            } else {
                                skip = skip - limit;
                            }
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
        // Ends the pull-to-refresh animation started when the user pulled.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String msg, String flag) {
        // A failed load-more moves the offset back, as a rejected reply does; a failed refresh
        // leaves skip at 0 and the rows already shown in place.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
        }
    }

    private void showData() {
        // Sends cid, type, the current offset and the page size; the reply comes back through the
        // callbacks above under the constant flag.
        contributorPresenter.getBuildingActivityList(cidNumber, type, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
    }
}
