/*
 * Shows a paged list of building listings for one category, whose id and name come from the
 * launching intent, and loads it through ContributorPresenter six rows at a time. Pulling down
 * resets skip to 0 and replaces the rows; pulling up moves skip forward and appends. The presenter
 * answers through the ContributorView callbacks, which share skip, isfresh and floorInfoList with
 * the refresh listener. Tapping a row opens a detail screen and search opens a search screen for
 * the category. Publishing needs the stored login flag, otherwise a dialog offers the login
 * screen; a publish result of 1 reloads from the first page.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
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
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.FloorInoAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FloorInfoListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.List;

/******************************************************************
 *
 *      楼盘信息
 *
 ******************************************************************/
public class FloorInfoActivity extends BaseActivity implements View.OnClickListener,
        ContributorView {
    private Context context;
    private TextView fragment_jdts_title;
    private ImageView fragment_jdts_back;
    private TextView fragment_lyxx_fabu;
    private RelativeLayout fragment_lyxx_sousuo;
    private PullToRefreshListView fragment_lyxx_listView;
    private ListView actualListView;
    private FloorInoAdapter floorInoAdapter;
    /**
     * Offset sent with each request. It only changes by adding or subtracting limit, or by being
     * reset to 0, so it stays a multiple of 6.
     */
    private int skip = 0;
    private final int limit = 6;
    private MyApplication myApplication;

    //cid是楼盘类别 name是楼盘类别名称
    private String cidNumber;
    private String name;

    /**
     * Empty-state view. It becomes visible when a refresh returns no rows and is hidden whenever
     * rows arrive.
     */
    private RelativeLayout layout;
    //是否是刷新
    private boolean isfresh = true;
    /**
     * Stays null until the first non-empty page arrives. It is passed to a new adapter on refresh,
     * and load-more appends to it and then calls notifyDataSetChanged.
     */
    private List<FloorInfoListBean> floorInfoList;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with every request and checked in onLoadContributorSuccess, so only replies to the
     * building-list request are parsed here.
     */
    private final String BUILDING_LIST_FLAG = "BUILDING_LIST_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorinfo_layout);
        context = this;
        initView();
        myApplication = (MyApplication) getApplication();
        // The presenter reports back to this activity, so it must exist before showData runs. The
        // intent extras are read next so that the first request carries the category id.
        contributorPresenter = new ContributorPresenter(this, context);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        cidNumber = intent.getStringExtra("id");
        fragment_jdts_title.setText(name);
        showData();
    }

    private void initView() {
        fragment_jdts_title = (TextView) findViewById(R.id.fragment_jdts_title);
        fragment_jdts_back = (ImageView) findViewById(R.id.fragment_jdts_back);
        fragment_lyxx_fabu = (TextView) findViewById(R.id.fragment_lyxx_fabu);
        fragment_lyxx_sousuo = (RelativeLayout) findViewById(R.id.fragment_lyxx_sousuo);
        fragment_lyxx_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyxx_listView);
        fragment_jdts_back.setOnClickListener(this);
        fragment_lyxx_fabu.setOnClickListener(this);
        fragment_lyxx_sousuo.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.layout);
        // BOTH enables pull-down and pull-up; onRefresh tells them apart by the current mode.
        fragment_lyxx_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyxx_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        // Shows the indicator for the first load started from onCreate; onLoadContributorComplete
        // ends it with onRefreshComplete.
        Tools.showRefreshView(fragment_lyxx_listView);
        fragment_lyxx_listView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (refreshView.getCurrentMode().equals(
                                PullToRefreshBase.Mode.PULL_FROM_START)) {
                            isfresh = true;
                            Tools.showRefreshView(fragment_lyxx_listView);
                            skip = 0;
                            showData();
                        } else {
                            isfresh = false;
                            Tools.showRefreshView(fragment_lyxx_listView);
                            // Pulling up fetches the next page: with a limit of 6, skip goes 0, 6,
                            // 12. Skip moves forward before the reply arrives, and back when no
                            // page comes.
                            skip = skip + limit;
                            showData();
                        }
                    }
                });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The guard keeps a tap from indexing into the list before any page has loaded.
                if (floorInfoList != null && floorInfoList.size() > 0) {
                    Intent intent = new Intent(context, FloorInfoDetailActivity.class);
                    // Subtracting one turns the clicked position into a list index; position 1
                    // opens the first building, index 0.
                    intent.putExtra("bid", floorInfoList.get(position - 1).getId());
                    // Sends this class's simple name to the detail screen as the classname extra.
                    intent.putExtra("classname", FloorInfoActivity.class.getSimpleName());
                    startActivity(intent);
                }
            }
        });
    }

    private void showData() {
        // Every load goes through here with the current skip and the fixed limit. The result
        // arrives later through the ContributorView callbacks.
        contributorPresenter.getBuildingList(cidNumber, skip, limit, BUILDING_LIST_FLAG);
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing is caught and ignored, which leaves the rows, the
        // empty-state view and skip as they were.
        try {
            if (flag.equals(BUILDING_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only code "200" with a non-null message is handled. Any other reply changes
                // nothing, and a load-more in that case keeps its advanced skip.
                if (code.equals("200") && object != null) {
                    // The message object is written back to a JSON string so it can be parsed as a
                    // list of FloorInfoListBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<FloorInfoListBean> floorInfoListBeanList = JsonTools.jsonStringToList(jsonMessage, FloorInfoListBean.class);
                    if (floorInfoListBeanList != null && floorInfoListBeanList.size() > 0) {
                        // The isfresh value set by the last pull decides the outcome. True, or no
                        // list yet, replaces the list and builds a new adapter. False appends to
                        // the current list.
                        if (isfresh || floorInfoList == null) {
                            layout.setVisibility(View.GONE);
                            floorInfoList = floorInfoListBeanList;
                            floorInoAdapter = new FloorInoAdapter(context, floorInfoList);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            floorInfoList.addAll(floorInfoListBeanList);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page shows the empty-state layout only on refresh. An empty
                        // load-more keeps the rows already shown and moves skip back.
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
        // Ends the pull indicator that each load started with showRefreshView.
        fragment_lyxx_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its advance. For example, skip 12 goes back to 6, so the next
        // pull-up asks for the same page again. A failed refresh keeps skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }


    @Override
    public void onClick(View v) {
        // Each case matches one of the three views given this listener in initView.
        switch (v.getId()) {
            case R.id.fragment_jdts_back:
                finish();
                break;
            case R.id.fragment_lyxx_sousuo:
                Intent intent4 = new Intent(context, FloorSearchActivity.class);
                // Only the category id is passed, so the search is limited to the current
                // category.
                intent4.putExtra("cid", cidNumber);
                startActivity(intent4);
                break;
            case R.id.fragment_lyxx_fabu:
                // Login state is read from the "isLoginIn" shared preference, which defaults to
                // false when it is missing.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    Intent intent2 = new Intent(context, FloorPublishActivity.class);
                    intent2.putExtra("cid", cidNumber);
                    // Request code 0 is the value onActivityResult checks for before reloading.
                    startActivityForResult(intent2, 0);
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(
                                            context,
                                            Login_RegisterActivity.class);
                                    // Stores this screen's simple name in the application before
                                    // opening the login screen.
                                    myApplication.setSourceIntoLoginRegisterActivity(FloorInfoActivity.class.getSimpleName());
                                    startActivity(intent);
                                }
                            });
                    idb.setNegativeButton(android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                // The no button does nothing beyond closing the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    idb.show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // The reload happens only for request code 0 with result code 1. Setting isfresh to true
       // and skip to 0 makes the next successful reply replace the whole list with the first page.
       if (requestCode==0&&resultCode==1){
            isfresh=true;
           skip=0;
            showData();
        }
    }


}
