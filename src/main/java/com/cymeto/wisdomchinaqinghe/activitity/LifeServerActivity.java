/*
 * Lists service entries in pages of six for an id from the launching intent, and shows an
 * empty-state view when a reload returns nothing. A pull from the top reloads from skip 0 and
 * replaces the rows, while a pull from the bottom advances skip and appends. The refresh listener
 * sets isfresh and skip before showData sends them. The reply callbacks then read isfresh to
 * replace rows, append them, show the empty view or step skip back. Tapping a row opens the detail
 * screen with that entry's id.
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
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.LifeServerDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.LifeServeAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.LifeServerBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/*             LifeServerActivity           生活服务
 *              presenter             接口处理层
 *              adapter                                  适配器
 *
 * */

public class LifeServerActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private ListView actualListView;
    /**
     * The flag is the class's simple name, "LifeServerActivity", and only replies carrying it are
     * handled.
     */
    private final String BUILDING_ACTIVITY_LIST_FLAG = LifeServerActivity.class.getSimpleName();
    private List<LifeServerBean> floorActivityList;
    private LifeServeAdapter floorInoAdapter;
    private String id;
    /**
     * Kept only to fill the title.
     */
    private String name;
    private int skip = 0;
    private final int limit=6;
    private boolean isfresh=true;
    /**
     * Empty-state view. It is hidden whenever rows arrive and shown only when a reload returns no
     * rows.
     */
    private RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context=this;
        initView();
        contributorPresenter=new ContributorPresenter(this,context);
        id=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("name");
        fragment_lyhd_title.setText(name);
        showData();
    }

    private void initView() {
        fragment_lyhd_title=(TextView)findViewById(R.id.tv_headtitle);
        fragment_lyhd_back=(ImageView)findViewById(R.id.regist_back);
        fragment_lyhd_listView=(PullToRefreshListView)findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        layout=(RelativeLayout)findViewById(R.id.layout);
        // BOTH enables a pull from the top to reload and a pull from the bottom to load the next
        // page.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView=fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER );
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode at callback time decides between replacing and appending. With limit 6,
                // bottom pulls request skip 6, 12, 18 in turn. skip is advanced before the
                // response arrives, and moved back when no page comes.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh=true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip=0;
                    showData();
                } else {
                    isfresh=false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip=skip+limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The guard ignores taps made before data arrives. position-1 maps position 1 to
                // the first entry.
                if (floorActivityList!=null&&floorActivityList.size()>0){
                    Intent intent=new Intent(context,LifeServerDetailActivity.class);
                    intent.putExtra("id",floorActivityList.get(position-1).getId());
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
            if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // Only a reply with code "200" and a non-null message is processed.
                if (code.equals("200")&&object!=null){
                    String jsonMessage=JsonTools.objectToJsonString(object);
                    List<LifeServerBean> floorActivityListBeen=JsonTools.jsonStringToList(jsonMessage,LifeServerBean.class);
                    if (floorActivityListBeen!=null&&floorActivityListBeen.size()>0){
                        // Example: a reload returning 6 entries hides the empty view and sets a
                        // new adapter. A later page of 3 is added to the same list, giving 9 rows,
                        // and the adapter is notified.
                        if (isfresh||floorActivityList==null){
                            layout.setVisibility(View.GONE);
                            floorActivityList=floorActivityListBeen;
                            floorInoAdapter=new LifeServeAdapter(context,floorActivityList);
                            actualListView.setAdapter(floorInoAdapter);
                        }else {
                            // Hiding the view on this branch too keeps it off once any rows exist.
                            layout.setVisibility(View.GONE);
                            floorActivityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();
                        }

                    }else {
                        // Only a refresh shows the empty-state view. An empty later page leaves
                        // the rows already listed and the view hidden, and moves skip back.
                        if (isfresh){
                            layout.setVisibility(View.VISIBLE);
                        }else {
                            skip=skip-limit;
                        }

                    }
                }
            }
        }catch (Exception ex){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull indicator for the request that just finished.
        fragment_lyhd_listView.onRefreshComplete();

    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed append steps skip back, for example from 12 to 6, so the next bottom pull
        // retries that page. A failed reload leaves skip at 0.
        if (!isfresh){
            skip=skip-limit;
        }
    }

    private void showData() {
        // Sends the id with the current skip and limit under this screen's flag.
        contributorPresenter.getLifeServiceList(id,skip,limit,BUILDING_ACTIVITY_LIST_FLAG);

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
