/*
 * Loads the street's wish claims page by page through ContributorPresenter, whose answers come
 * back on this activity's ContributorView callbacks tagged with a flag. skip and isfresh are
 * shared state: the refresh listener sets both before each request, and the success and error
 * callbacks read them to replace the list, append to it, or move the offset back. The street id
 * has to be settled in onCreate before the first showData, since every request carries it, and
 * onLoadContributorComplete is where the pull indicator is stopped.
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
import com.cymeto.wisdomchinaqinghe.adapter.WishInfoAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.WishInfoBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/**
 * 心愿认领列表: paged list (six a page) of the claims of the street, pull down to refresh and pull
 * up for the next page. The title comes from the "name" extra, the street from the "cid" extra or
 * else the saved street. A row opens WishInfoDetailActivity with the claim's "id".
 */
public class WishInfoActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView tv_headtitle;
    private ImageView regist_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private RelativeLayout layout;
    private Context context;
    private ListView actualListView;
    /**
     * Offset of the first claim asked for: 0 for the first page, then 6, 12 and so on as each pull
     * up adds limit; moved back by limit when a later page comes back empty or fails.
     */
    private int skip = 0;
    private final int limit = 6;
    /**
     * true: the pending answer replaces the list (pull down); false: it is appended (pull up).
     */
    private boolean isfresh = true;
    private ContributorPresenter contributorPresenter;
    /**
     * Sent with each request and compared in onLoadContributorSuccess, so answers carrying any
     * other flag are ignored.
     */
    private final String COMMUNITY_CLAIM_LIST_FLAG = "COMMUNITY_CLAIM_LIST_FLAG";
    private String cidNumber;
    /**
     * The rows on screen, held by the adapter as the same list object; null until a non-empty page
     * arrives, which the click handler checks.
     */
    private List<WishInfoBean> wishInfoList;
    private WishInfoAdapter wishInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishinfo_layout);
        context = this;
        initView();
        // Gets this activity as its ContributorView, so its answers arrive through the
        // onLoadContributor callbacks below.
        contributorPresenter = new ContributorPresenter(this, context);
        String name = getIntent().getStringExtra("name");
        if (name == null) {
            name = "心愿认领";
        }
        tv_headtitle.setText(name);
        cidNumber = getIntent().getStringExtra("cid");
        if (cidNumber == null) {
            // No street passed in: use the street saved by the location lookup ("" when none).
            cidNumber = "";
            String locationString = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context);
            if (locationString.length() > 0) {
                StreetInfoListBean streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
                cidNumber = streetInfoListBean.getId();
            }
        }
        // First request: skip is 0 and isfresh is true, so its answer replaces the list.
        showData();
    }

    private void initView() {
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        layout = (RelativeLayout) findViewById(R.id.layout);
        // BOTH lets the list be pulled from the top and from the bottom; onRefresh tells the two
        // apart by the current mode.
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
                    // Pull down starts over from the first page, e.g. skip 12 goes back to 0, and
                    // isfresh makes the answer replace the rows.
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Pull up asks for the next page, e.g. skip 6 becomes 12; isfresh is already
                    // false, so the answer is appended.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the pull-to-refresh header, so rows are one ahead of list indices.
                if (wishInfoList != null && position >= 1 && position <= wishInfoList.size()) {
                    Intent intent = new Intent(context, WishInfoDetailActivity.class);
                    intent.putExtra("id", wishInfoList.get(position - 1).getId());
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
        // Any exception while parsing is caught below and dropped, leaving the rows already shown.
        try {
            if (flag.equals(COMMUNITY_CLAIM_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Any code other than "200", or a null message, leaves the list and skip as they
                // are.
                if (code.equals("200") && object != null) {
                    // The message is turned back into JSON text so it can be parsed as a list of
                    // WishInfoBean.
                    String message = JsonTools.objectToJsonString(object);
                    List<WishInfoBean> wishInfoBeen = JsonTools.jsonStringToList(message, WishInfoBean.class);
                    if (wishInfoBeen != null && wishInfoBeen.size() > 0) {
                        layout.setVisibility(View.GONE);
                        // A pull-up answer that arrives while no list exists yet, e.g. after an
                        // empty first load, is handled as a first page so the adapter gets
                        // created.
                        if (isfresh || wishInfoList == null) {
                            wishInfoList = wishInfoBeen;
                            wishInfoAdapter = new WishInfoAdapter(context, wishInfoList);
                            actualListView.setAdapter(wishInfoAdapter);
                        } else {
                            // Appends into the list the adapter already holds, so notifying it is
                            // enough to show the new rows.
                            wishInfoList.addAll(wishInfoBeen);
                            wishInfoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty first page shows the empty state; an empty later page keeps
                        // the rows already shown and moves skip back.
                        if (isfresh) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            skip = skip - limit;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the pull-to-refresh indicator started when a request was made.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed pull up gives back its page, e.g. skip 12 returns to 6, so the next pull up
        // asks for the same page; a pull down has already reset skip to 0.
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

    /**
     * 请求心愿认领列表
     */
    private void showData() {
        // Asks for limit claims of street cidNumber starting at skip; the answer comes back
        // through the callbacks with this flag.
        contributorPresenter.getCommunityClaimList(cidNumber, skip, limit, COMMUNITY_CLAIM_LIST_FLAG);
    }
}
