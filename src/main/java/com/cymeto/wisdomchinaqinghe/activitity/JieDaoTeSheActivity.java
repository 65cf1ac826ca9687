/*
 * Shows a pageable list of street-feature items for the street whose id and name arrive as extras.
 * Each fetch asks the presenter for limit rows starting at skip, tagged with
 * BUILDING_ACTIVITY_LIST_FLAG. A pull from the top resets skip and replaces the list, while a pull
 * from the bottom advances skip and appends the page. The success and error callbacks move skip
 * back when a load-more gets no rows, and a tap opens the item's detail page.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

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
import com.cymeto.wisdomchinaqinghe.adapter.JDTS_Adapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetFeaturesBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/**
 * 类描述:街道特色
 */
public class JieDaoTeSheActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private ImageView fragment_lyhd_back;
    private TextView fragment_lyhd_title;
    private Context context;
    private PullToRefreshListView fragment_lyhd_listView;
    private ListView actualListView;
    /**
     * Row offset of the next request. It is kept a multiple of limit by adding or removing limit
     * one step at a time.
     */
    private int skip = 0;
    private final int limit = 6;
    /**
     * Set before each request. The callbacks read it to decide whether to replace or append the
     * list and whether to move skip back.
     */
    private boolean isfresh = true;//是否为下拉刷新
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";
    /**
     * Rows shown so far. It is also the adapter's list, so appending to it and notifying the
     * adapter updates the screen.
     */
    private List<StreetFeaturesBean> floorActivityList;
    private JDTS_Adapter floorInoAdapter;
    private ContributorPresenter contributorPresenter;
    private String id;
    private String name;
    /**
     * Empty-state view. It is shown when a refresh returns no rows and hidden when any rows
     * arrive.
     */
    private RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        // The street name from the intent is both the header title and the name passed on to each
        // detail page.
        fragment_lyhd_title.setText(name);
        // The first load starts with skip 0 and isfresh true, so the first page replaces the
        // (empty) list.
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.layout);
        /*下拉刷新*/
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {//下拉刷新
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // A refresh always starts again from the first page.
                    skip = 0;
                    showData();
                } else {//上滑加载更多
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // The offset moves forward before the request is sent, and back when no page comes.
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before any rows have loaded.
                if (floorActivityList != null && floorActivityList.size() > 0) {
                    Intent intent = new Intent(context, PageInfoDetailActivity.class);
                    // The list position is shifted by one against floorActivityList, so position 1
                    // maps to index 0.
                    intent.putExtra("id", floorActivityList.get(position - 1).getId());
                    intent.putExtra("name", name);
                    intent.putExtra("actualName", floorActivityList.get(position - 1).getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
        }
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String string, String flag) {
        try {
            // Replies tagged with any other flag are ignored.
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(string, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<StreetFeaturesBean> floorActivityListBeen = JsonTools.jsonStringToList((jsonMessage), StreetFeaturesBean.class);
                    // An empty page shows the layout view only on a refresh. When loading more,
                    // the offset goes back, so the next pull asks for the same page.
                    if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                        // A null list means no page has been kept yet, so even a load-more reply
                        // starts a new adapter instead of appending.
                        if (isfresh || floorActivityList == null) {
                            layout.setVisibility(View.GONE);
                            floorActivityList = floorActivityListBeen;
                            floorInoAdapter = new JDTS_Adapter(context, floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            // Appends to floorActivityList and floorInoAdapter, which a refresh or
                            // the first page that came set.
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isfresh) {//下拉刷新
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            // The load-more found nothing, so skip goes back. For example, 12
                            // returns to 6, and the next pull from the bottom asks for rows 6
                            // onward again.
                            skip = skip - limit;
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorError(String errorMsg, String flag) {
        // A failed load-more moves skip back the same way, while a failed refresh keeps skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull state on the list after every reply, so the list can be pulled again.
        fragment_lyhd_listView.onRefreshComplete();
    }

    private void showData() {
        // Every fetch uses the current id, skip and limit. For example, the third page asks for
        // skip 12 and limit 6.
        contributorPresenter.getStreetFeatures(id, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
    }
}
