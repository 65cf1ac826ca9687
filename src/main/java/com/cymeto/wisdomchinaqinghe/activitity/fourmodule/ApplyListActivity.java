/*
 * Shows a paged list of apply items that can be pulled from either end. onCreate chooses a type
 * string from the title extra and loads the first page. Pulling from the top reloads from offset
 * 0, and pulling from the bottom requests the next offset. The presenter's callbacks, matched by
 * flag, then replace or extend the shared list, hide the refresh indicator, and move the offset
 * back when a load-more fails or returns nothing. Tapping a row opens ApplyDetailActivity with
 * that row's fid and name.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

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
import com.cymeto.wisdomchinaqinghe.adapter.ApplyListAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class ApplyListActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;
    private ContributorPresenter contributorPresenter;
    private ApplyListAdapter floorInoAdapter;
    /**
     * Offset of the next request; it stays a multiple of limit because it only moves by limit or
     * resets to 0.
     */
    private int skip = 0;
    private final int limit = 20;
    /**
     * Null until the first non-empty page arrives. After that the adapter holds this same list, so
     * later pages are appended to it.
     */
    private List<CommonNewsListBean> communityList;
    private String id;
    /**
     * Records which pull fired last. The callbacks read it to choose between replacing and
     * appending, and to decide whether a failed or empty page moves skip back. It starts true
     * because the first load is a refresh.
     */
    private boolean isfresh = true;
    private final String BUSINESSAPPLY_LIST_FLAG = "BUSINESSAPPLY_LIST_FLAG";
    private String type;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        fragment_lyhd_title.setText(name);
        // Only a title exactly equal to this string gives the first type value; every other title
        // gives the second.
        if (name.equals("受理中心办事")) {
            type = "办事";
        } else {
            type = "预约";
        }
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        // BOTH enables pulling at both ends, and getCurrentMode in the listener tells which end
        // fired.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top resets skip to 0 so that the reply replaces the list.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // skip advances one page per pull-up, for example 0, then 20, then 40, and
                    // goes back when no page comes.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (communityList != null) {
                    if (communityList.size() > 0) {
                        Intent intent = new Intent(context, ApplyDetailActivity.class);
                        // Data index is position - 1, so position 1 opens the first item; position
                        // 0 belongs to the header row above the data.
                        intent.putExtra("id", communityList.get(position - 1).getFid());
                        intent.putExtra("name", communityList.get(position - 1).getName());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(BUSINESSAPPLY_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
                        // A null parse result leaves the list and skip unchanged.
                        if (floorActivityListBeen != null) {
                            // An empty page changes nothing on screen, so a refresh that returns
                            // no rows keeps the old ones; an empty load-more moves skip back.
                            if (floorActivityListBeen.size() > 0) {
                                // A refresh, or a load-more before any page came, replaces the
                                // list and the adapter. Loading more appends to the same list
                                // object the adapter holds, so notifyDataSetChanged is enough.
                                if (isfresh || communityList == null) {
                                    communityList = floorActivityListBeen;
                                    floorInoAdapter = new ApplyListAdapter(context, communityList);
                                    actualListView.setAdapter(floorInoAdapter);
                                } else {
                                    communityList.addAll(floorActivityListBeen);
                                    floorInoAdapter.notifyDataSetChanged();
                                }

                            } else if (!isfresh) {
                                skip = skip - limit;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Called for every flag, so the refresh indicator is hidden after each request, whether it
        // succeeded or failed.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more moves skip back by one page, for example from 40 to 20, so the next
        // pull-up asks for the same page again. A failed refresh leaves skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        // Each call sends the current skip and a page size of 20; the flag lets
        // onLoadContributorSuccess recognise the reply.
        contributorPresenter.getCommonNewsList(id, "0889246317", type, skip, limit, BUSINESSAPPLY_LIST_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow just closes the screen.
            case R.id.regist_back:
                finish();
            default:
                break;
        }
    }
}
