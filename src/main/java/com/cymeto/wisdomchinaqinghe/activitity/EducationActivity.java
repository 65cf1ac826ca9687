/*
 * Shows a paged news list for the category id passed in the intent, loaded through
 * ContributorPresenter in pages of six. Pulling down reloads from offset zero and replaces the
 * list. Pulling up requests the next page and appends it. skip moves before each request and moves
 * back when a load-more returns nothing or fails; isfresh tells the shared callbacks which case
 * they are answering. Tapping a row opens InfoDetailActivity for that item.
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

public class EducationActivity extends BaseActivity implements View.OnClickListener,ContributorView{

    private ImageView fragment_lyhd_back;
    private TextView fragment_lyhd_title;
    private PullToRefreshListView fragment_lyhd_listView;
    private Context context;
    private ListView actualListView;
    /**
     * Created after initView, so its callbacks reach views that are already found, and before
     * showData, which uses it.
     */
    private ContributorPresenter contributorPresenter;

    /**
     * Null until the first non-empty page arrives. It is replaced on refresh and extended on
     * load-more.
     */
    private List<CommonNewsListBean> floorActivityList;
    private CultureScienceAdapter floorInoAdapter;
    private String id;
    /**
     * Offset of the page being requested, in items. It starts at 0 and only ever changes by limit
     * or is reset to 0, so it stays a multiple of limit.
     */
    private  int skip = 0;
    private final int limit = 6;
    /**
     * True for the first load and for pull-down, false for pull-up. The callbacks read it to
     * choose between replacing and appending, and to decide whether to undo the skip step.
     */
    private  boolean isfresh = true;
    /**
     * Sent with each request and checked in onLoadContributorSuccess, so only responses carrying
     * this tag are parsed as list pages.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG ="BUILDING_ACTIVITY_LIST_FLAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context=this;
        initView();
        contributorPresenter = new ContributorPresenter(this,context);
        id=getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();
    }

    private void initView() {
        fragment_lyhd_title=(TextView)findViewById(R.id.tv_headtitle);
        fragment_lyhd_back=(ImageView)findViewById(R.id.regist_back);
        fragment_lyhd_listView=(PullToRefreshListView)findViewById(R.id.fragment_lyhd_listView);

        fragment_lyhd_back.setOnClickListener(this);

        // BOTH enables pull-down and pull-up at once; the listener below tells them apart by the
        // current mode.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if(refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)){
                    isfresh=true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                }else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Advances one page, e.g. from 6 to 12. The callbacks roll this back if
                    // nothing new comes in.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (floorActivityList != null && floorActivityList.size()>0 ) {
                    Intent intent = new Intent(context, InfoDetailActivity.class);
                    // position - 1 maps the clicked row to a list index, treating row 0 as a
                    // non-data row. The detail screen gets the item's fid as "id" and isInfo set
                    // to true.
                    intent.putExtra("id", floorActivityList.get(position-1).getFid());
                    intent.putExtra("isInfo", true);
                    intent.putExtra("cid", "0889246317");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.regist_back:
              finish();
              break;
      }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try{
            if(flag.equals(BUILDING_ACTIVITY_LIST_FLAG)){
                RespObj buildActivityRespObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code =buildActivityRespObj.getCode();
                Object message = buildActivityRespObj.getMessage();
                // Only a "200" code with a non-null message is parsed. The message object is
                // serialized back to JSON and then read as a list of CommonNewsListBean.
                if(code.equals("200") && message != null){
                    String strBuildActiv = JsonTools.objectToJsonString(message);
                    List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(strBuildActiv,CommonNewsListBean.class);
                    if(floorActivityListBeen != null && floorActivityListBeen.size()>0){
                        // A new adapter is built when refreshing or when nothing has loaded yet.
                        // Otherwise the page is appended to the same list the adapter holds, and
                        // the adapter is notified.
                        if(isfresh || floorActivityList == null){
                            floorActivityList = floorActivityListBeen;
                            floorInoAdapter = new CultureScienceAdapter(context,floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        }else {
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    }else if(!isfresh){
                        skip = skip - limit;
                    }

                }
            }
        }catch (Exception e){}

    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull animation for both directions, whatever the outcome.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed refresh leaves skip at 0; only a failed load-more moves it back by one page.
        if(!isfresh){
            skip = skip - limit;
        }
    }

    private void showData() {
        // The request carries the category id, a fixed second argument, null, and the current skip
        // and limit, tagged with the list flag.
        contributorPresenter.getCommonNewsList(id, "0889246317", null, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
    }
}
