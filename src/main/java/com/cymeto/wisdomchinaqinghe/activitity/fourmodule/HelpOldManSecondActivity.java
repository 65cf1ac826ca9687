/*
 * Shows a paged, pull-to-refresh list of organizations for the id passed in the Intent, loaded
 * through ContributorPresenter and delivered back through the ContributorView callbacks. The
 * "nameFlag" extra picks one of two presenter requests, each tagged with its own flag. The refresh
 * listener, the callbacks and showData share skip and isfresh. isfresh tells the success handler
 * whether to replace the rows or append to them, and the error and empty paths step skip back.
 * Tapping a row opens HelpOldManDetailActivity with that row's id, title and guide image, plus the
 * same flag.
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
import com.cymeto.wisdomchinaqinghe.adapter.HelpOldManSubAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommunityListSubBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class HelpOldManSecondActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private PullToRefreshListView fragment_lyhd_listView;
    /**
     * Offset of the next page to request. Load-more raises it by limit, and a failed or empty
     * load-more lowers it again, so it stays at the offset of the last page actually shown.
     */
    private int skip = 0;
    /**
     * Page size sent with every request, so each load-more asks for six more rows.
     */
    private final int limit = 6;
    private ListView actualListView;
    /**
     * Rows on screen, and the same list instance the adapter holds. It stays null until the first
     * non-empty page arrives.
     */
    private List<CommunityListSubBean> communityList;
    private HelpOldManSubAdapter floorInoAdapter;
    /**
     * True for the first load and for pull-down, false for pull-up. It starts true so the request
     * from onCreate replaces rather than appends.
     */
    private boolean isfresh = true;
    private ContributorPresenter contributorPresenter;
    /**
     * Passed to the presenter and handed back in every callback. onLoadContributorSuccess parses
     * only responses that carry one of these two flags.
     */
    private final String COMMUNITYOLDERORGANIZATIONLISTFLAG = "COMMUNITYOLDERORGANIZATIONLISTFLAG";//获取助老机构列表
    private final String COMMUNITYHANDICAPORGANIZATIONLISTFLAG = "COMMUNITYHANDICAPORGANIZATIONLISTFLAG";//获取助残机构列表
    private String id;
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private String title;
    private String name;
    /**
     * Empty-state view. It is shown when a refresh returns no rows and hidden whenever rows
     * arrive.
     */
    private RelativeLayout layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        // Views are looked up first because the title is set from them below. The presenter, id
        // and name must all be set before showData, which reads them.
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        name = intent.getStringExtra("nameFlag");
        fragment_lyhd_title.setText(title);
        showData();
    }

    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.layout);

        // BOTH enables pulling at either end. The listener tells the two directions apart through
        // getCurrentMode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Shows the refreshing indicator for the first load. onLoadContributorComplete hides it.
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the start resets skip to 0. Pulling from the end moves forward one
                // page: after two load-mores skip is 12, so rows 12–17 are requested. A load-more
                // that brings no page moves it back.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = skip + limit;
                    showData();

                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while no rows are loaded.
                if (communityList != null && communityList.size() > 0) {
                    // Both accepted flags open the same detail screen with the same extras. Any
                    // other name makes the tap do nothing.
                    if (name.equals("助老服务")) {
                        Intent intent1 = new Intent(context, HelpOldManDetailActivity.class);
                        // The pull-to-refresh list counts its header row in position, so row 0 of
                        // communityList is position 1.
                        intent1.putExtra("id", communityList.get(position - 1).getId());
                        intent1.putExtra("name", communityList.get(position - 1).getTitle());
                        intent1.putExtra("imagesrc", communityList.get(position - 1).getGuideImg());
                        intent1.putExtra("nameFlag", name);
                        startActivity(intent1);
                    } else if (name.equals("助残服务")) {
                        Intent intent1 = new Intent(context, HelpOldManDetailActivity.class);
                        intent1.putExtra("id", communityList.get(position - 1).getId());
                        intent1.putExtra("name", communityList.get(position - 1).getTitle());
                        intent1.putExtra("imagesrc", communityList.get(position - 1).getGuideImg());
                        intent1.putExtra("nameFlag", name);
                        startActivity(intent1);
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
        // Any parse or cast failure is swallowed and leaves the list as it was; a load-more moves
        // skip back.
        try {
            if (flag.equals(COMMUNITYOLDERORGANIZATIONLISTFLAG) || flag.equals(COMMUNITYHANDICAPORGANIZATIONLISTFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Needs code "200" and a non-null message. Any other response leaves the rows as
                // they are.
                if (code.equals("200") && object != null) {
                    // The message arrives as a generic Object. It is written back to JSON and
                    // parsed again as a list of CommunityListSubBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<CommunityListSubBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommunityListSubBean.class);

                    if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                        if (isfresh || communityList == null) {
                            layout.setVisibility(View.GONE);
                            // A refresh, or the first page that comes, builds a new adapter on the
                            // new list, so rows from earlier pages are discarded.
                            communityList = floorActivityListBeen;
                            floorInoAdapter = new HelpOldManSubAdapter(context, communityList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            // Appends to the same list instance the adapter holds, so
                            // notifyDataSetChanged is enough.
                            communityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty first page shows the empty placeholder. An empty later page
                        // leaves the current rows untouched and moves skip back.
                        if (isfresh) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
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
        // Ends the pull gesture's indicator so the list accepts another pull.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its advance, so the next pull-up asks for the same page again.
        // For example, skip 12 fails and goes back to 6, and the next pull asks for 12 again.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    private void showData() {
        // Asks for limit rows starting at skip for organization id. A name matching neither value
        // sends no request.
        if (name.equals("助老服务")){
            contributorPresenter.getCommunityOlderOrganizationList(id, skip, limit, COMMUNITYOLDERORGANIZATIONLISTFLAG);
        }else if (name.equals("助残服务")){
            contributorPresenter.getCommunityHandicapOrganizationList(id, skip, limit, COMMUNITYHANDICAPORGANIZATIONLISTFLAG);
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
}
