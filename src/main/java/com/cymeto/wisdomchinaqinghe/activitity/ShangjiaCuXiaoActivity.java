/*
 * Lists business promotions for the id passed in the launching intent, with pull-down to reload
 * and pull-up to load more. Either pull sets isfresh and moves skip, then showData asks the
 * presenter for a page of limit rows. onLoadContributorSuccess either replaces the list and builds
 * a new adapter, or appends the page to the existing list. skip is shared by these paths: a
 * load-more adds limit before the request, and an empty page or an error takes it back. Tapping a
 * row opens InfoDetailActivity with that row's id.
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

import com.amap.api.maps2d.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.ShangjiaCAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.ShangjiaCxBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/*
* @function 商家促销界面
* */
public class ShangjiaCuXiaoActivity extends BaseActivity implements View.OnClickListener ,ContributorView{

    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private Context context;
    private List<ShangjiaCxBean> floorActivityList;
    private ShangjiaCAdapter floorInoAdapter;
    private RelativeLayout layout;
    private ListView actualListView;
    /**
     * Row offset of the next request: 0 for the first page, and moved only in steps of limit, so
     * it stays a multiple of 6.
     */
    private int skip = 0;//页面下标
    private final int limit=6;//最多加载
    private ContributorPresenter contributorPresenter;//p层
    private String id;
    private String name;//标题
    /**
     * True for the first load and for pull-down, false for pull-up; the success and error
     * callbacks read it to tell which kind of request the reply belongs to.
     */
    private boolean isfresh=true;//是否刷新
    /**
     * The class's simple name serves as the request flag, both when sending and when matching the
     * reply.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG = ShangjiaCuXiaoActivity.class.getSimpleName();//标示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context = this;
        initView();

        contributorPresenter = new ContributorPresenter(this, context);

        //接受ID
        id = getIntent().getStringExtra("id");
        //接受标题
        name=getIntent().getStringExtra("name");
        // name comes from the launching intent's extras; a launch without it leaves the title
        // empty.
        fragment_lyhd_title.setText(name);
        // The first page goes out with skip 0 and isfresh true, the fields' starting values.
        showData();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);

        fragment_lyhd_back.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.layout);
        //设置刷新的模式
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
                    // Resetting skip to 0 makes the reload fetch the first page again.
                    skip = 0;
                    showData();
                } else {
                    isfresh=false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Stepping by limit keeps pages from overlapping or skipping rows. For
                    // example, the second page requests skip 6, limit 6. It is taken back when no
                    // page comes.
                    skip = skip + limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (floorActivityList !=null && floorActivityList.size()>0){
                    Intent intent = new Intent(context, InfoDetailActivity.class);
                    // The position is one more than the list index, since the pull-to-refresh list
                    // puts its header row first; tapping the first promotion gives position 1 and
                    // index 0.
                    intent.putExtra("id", floorActivityList.get(position-1).getId());
                    intent.putExtra("flag",BUILDING_ACTIVITY_LIST_FLAG);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(final String jsonString, String flag) {
        try{
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A reply with any other code, or with no message, changes nothing on screen.
                if (code.equals("200")&& object!=null){
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<ShangjiaCxBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, ShangjiaCxBean.class);
                    if(floorActivityListBeen!=null && floorActivityListBeen.size()>0){
                        // A refresh, or a load-more before any page came, replaces the list and
                        // builds a new adapter. A load-more appends and notifies the existing one.
                        if(isfresh || floorActivityList == null){
                            layout.setVisibility(View.GONE);
                            //将获取到的数据集赋予
                            floorActivityList = floorActivityListBeen;
                            //将当前位置传入
                            MyApplication myApplication = (MyApplication) getApplication();
                            LatLng latLng = new LatLng(myApplication.getLatitude(), myApplication.getLongitude());
                            floorInoAdapter = new ShangjiaCAdapter(context, floorActivityList,latLng);
                            actualListView.setAdapter(floorInoAdapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            //将获取到的数据添加
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty first page shows the layout view. An empty later page moves skip
                        // back.
                        if(isfresh){
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            // Example: after pages at 0 and 6, a pull-up asks for skip 12; if that
                            // page is empty, skip goes back to 6, so the next pull-up asks for 12
                            // again.
                            skip = skip - limit;
                        }
                    }
                }
            }
        } catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Stops the pull indicator once the presenter reports the request as done, whatever the
        // reply held.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed reload keeps skip at 0; only a failed load-more takes back the limit it added,
        // so the same page is asked for next time.
        if(!isfresh){
            skip = skip - limit;
        }
    }

    /**
     * 请求商家促销数据
     */
    private void showData() {
        // Sends the id, offset and page size with the flag; the reply arrives in the callbacks
        // above, tagged with that flag.
        contributorPresenter.getBusinessPromotionList(id,skip,limit,BUILDING_ACTIVITY_LIST_FLAG);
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
