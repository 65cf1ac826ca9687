/*
 * Shows a paged list of news items in a pull-to-refresh list, for the id and title passed in the
 * launching Intent. onCreate sets up the views and then asks ContributorPresenter for the first
 * page. The presenter reports back through the ContributorView callbacks, where the tagged success
 * response is parsed and then either replaces the list or extends it. The fields skip and isfresh
 * carry the paging state between a pull gesture and its response: a pull sets them, showData sends
 * skip, and the success and error callbacks read both.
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
import com.cymeto.wisdomchinaqinghe.adapter.PeopleExerciseAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/**
 * 功能：人民运动
 */
public class PeopleExerciseActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private PullToRefreshListView fragment_lyhd_listView;
    private List<CommonNewsListBean> floorActivityList;
    private PeopleExerciseAdapter floorInoAdapter;
    /**
     * Offset of the page being requested; it moves in steps of limit, so pages start at 0, 6, 12
     * and so on.
     */
    private int skip = 0;
    private String id;
    private final int limit = 6;
    /**
     * True when the pending request should replace the list rather than append to it; it starts
     * true, so the first load from onCreate builds the adapter.
     */
    private boolean isfresh = true;
    private ListView actualListView;
    private Context context;
    private ImageView fragment_lyhd_back;
    private TextView fragment_lyhd_title;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with each request and checked in onLoadContributorSuccess, so only responses to
     * this list request are parsed.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        // initView comes before the first request because the callbacks write to actualListView
        // and fragment_lyhd_listView, which it assigns.
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        // The id extra selects which list the server returns; showData sends it with every page
        // request.
        id = getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {

        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);

        fragment_lyhd_back.setOnClickListener(this);

        // BOTH allows pulling from the top and from the bottom; onRefresh tells the two apart by
        // the current mode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        // The refresh indicator shows during the first load; onLoadContributorComplete stops it.
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top restarts at offset 0 and replaces the list. Any other pull
                // loads the next page and appends it; the offset goes back when no page comes.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Example: after the first page, skip goes from 0 to 6, and the request asks
                    // for the six items starting at offset 6.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, InfoDetailActivity.class);
                    // The item is read at one below the clicked position, so position 1 opens the
                    // first item; the detail screen gets that item's fid as its id.
                    intent.putExtra("id", floorActivityList.get(position - 1).getFid());
                    intent.putExtra("isInfo", true);
                    intent.putExtra("cid", "0889246317");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing is caught and dropped, which leaves the list, the adapter
        // and skip as they were.
        try {
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)) {
                // The server wraps the payload in RespObj; the message is serialised back to JSON
                // and parsed again as a list of CommonNewsListBean.
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                    // An empty page leaves the shown list as it was; on a load-more the offset
                    // goes back.
                    if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                        // A refresh, or a load-more before any page came, builds a new adapter over
                        // the new list. A load-more appends to the list the current adapter
                        // already holds.
                        if (isfresh || floorActivityList == null) {
                            floorActivityList = floorActivityListBeen;
                            floorInoAdapter = new PeopleExerciseAdapter(context, floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // Example: a load-more at skip 12 that returns nothing sets skip back to
                        // 6, so the next pull from the bottom asks for offset 12 again.
                        skip = skip - limit;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the refresh indicator that initView or onRefresh started.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its offset step, just as an empty page does; a failed refresh
        // leaves skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        // Requests limit items starting at skip; the result comes back through the ContributorView
        // callbacks, tagged with BUILDING_ACTIVITY_LIST_FLAG.
        contributorPresenter.getCommonNewsList(id, "0889246317", null, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
        }
    }
}
