/*
 * Shows one list of records fetched for an id taken from the launching intent, under a title that
 * also comes from the intent. onCreate binds the views, builds the presenter with this activity as
 * its callback, and then requests the list once. Pulling is disabled, so no later request is made.
 * The presenter answers through the ContributorView methods, and onLoadContributorSuccess turns a
 * reply tagged with this screen's flag into the adapter's data. Tapping a row opens a detail
 * screen with that record's id and name.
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
import com.cymeto.wisdomchinaqinghe.adapter.JWXX_Adapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommitteeNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/*      JuWeiXinXiActivity                  居委信息
 *       presenter             接口处理层
 *       adapter                                  适配器
 *
 * */


public class JuWeiXinXiActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private ListView actualListView;
    /**
     * Tag sent with the request and checked on every reply, so replies to other requests from the
     * same presenter are ignored.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";
    private List<CommitteeNewsListBean> floorActivityList;
    private JWXX_Adapter floorInoAdapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context=this;
        // initView must run first because it assigns the title view that the following lines fill.
        // showData needs both the presenter and id set before it sends the request.
        initView();
        contributorPresenter=new ContributorPresenter(this,context);
        id=getIntent().getStringExtra("id");
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        showData();

    }

    private void initView() {
        fragment_lyhd_title=(TextView)findViewById(R.id.tv_headtitle);
        fragment_lyhd_back=(ImageView)findViewById(R.id.regist_back);
        fragment_lyhd_listView=(PullToRefreshListView)findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        // DISABLED turns off both pull gestures, so the single request made in onCreate is the
        // only load.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.DISABLED);
        actualListView=fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER );
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The guard ignores taps made before any data has arrived.
                if (floorActivityList!=null&&floorActivityList.size()>0){
                    Intent intent=new Intent(context,JuWeiInfoDetailActivity.class);
                    // Subtracting 1 maps position 1 to index 0, because the list counts one row
                    // ahead of the items.
                    intent.putExtra("id",floorActivityList.get(position-1).getId());
                    intent.putExtra("name",floorActivityList.get(position-1).getName());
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
        try {
            // A reply is used only when its code is the string "200" and its message is not null.
            // Each successful reply replaces the whole list and builds a new adapter.
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                if (code.equals("200")&&object!=null){
                    String jsonMessage=JsonTools.objectToJsonString(object);
                    List<CommitteeNewsListBean> floorActivityListBeen=JsonTools.jsonStringToList(jsonMessage,CommitteeNewsListBean.class);
                    // An empty result keeps the rows already shown. Any exception while parsing is
                    // caught and dropped, which also leaves the screen as it was.
                    if (floorActivityListBeen!=null&&floorActivityListBeen.size()>0){
                        floorActivityList=floorActivityListBeen;
                        floorInoAdapter=new JWXX_Adapter(context,floorActivityList);
                        actualListView.setAdapter(floorInoAdapter);
                    }
                }
            }
        }catch (Exception ex){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the list's refresh state once the presenter reports the request finished.
        fragment_lyhd_listView.onRefreshComplete();

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    private void showData() {
        // Sends the intent's id with this screen's flag. The result comes back through the
        // ContributorView methods above.
        contributorPresenter.getJuWeiInfoList(id,BUILDING_ACTIVITY_LIST_FLAG);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_back:
                finish();
                break;
            default:
                break;
        }

    }
}
