/*
 * Lists help services for one community in a pull-to-refresh list, six rows per page. The name
 * extra sets the title and, in showData, picks which presenter request is sent. The refresh
 * listener sets skip and isfresh before each request, and the ContributorView callbacks read them
 * to replace or extend communityList or to lower skip again. onLoadContributorComplete ends the
 * refresh animation. Tapping a row opens HelpOldManSecondActivity for that row.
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
import com.cymeto.wisdomchinaqinghe.adapter.HelpOldAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommunityListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

//助老
//助老服务
public class HelpOldManActivity extends BaseActivity implements View.OnClickListener,ContributorView{
    private TextView fragment_lyhd_title;
    private ImageView fragment_lyhd_back;
    private PullToRefreshListView fragment_lyhd_listView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Offset of the next page request: 0 on a refresh, raised by limit on each pull-up, and
     * lowered again when that page is empty or fails.
     */
    private int skip=0;
    private final int limit=6;
    /**
     * true for the first load and for pull-downs, false for pull-ups; it decides whether a reply
     * replaces the rows or is appended to them.
     */
    private boolean isfresh=true;
    private HelpOldAdapter floorInoAdapter;
    private ListView actualListView;

    /**
     * The older and handicap list flags; onLoadContributorSuccess handles both replies the same
     * way.
     */
    private final String OLDERLISTFLAG="OLDERLISTFLAG";
    private final String HANDICAPLISTFLAG="HANDICAPLISTFLAG";
    private String name;
    /**
     * Rows on screen; the adapter holds this list, so addAll followed by notifyDataSetChanged
     * extends what is shown.
     */
    private List<CommunityListBean> communityList;
    private String cidNumber;
    /**
     * Empty view, made visible when a refresh returns no rows.
     */
    private RelativeLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorevent_layout);
        context=this;
        initView();
        contributorPresenter=new ContributorPresenter(this,context);

        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        cidNumber=intent.getStringExtra("cid");
        fragment_lyhd_title.setText(name);
        // The first load runs with skip 0 and isfresh true, so its reply starts the list.
        showData();
    }
    private void initView() {
        fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
        fragment_lyhd_back.setOnClickListener(this);
        layout=(RelativeLayout)findViewById(R.id.layout);
        //设置刷新模式
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        //取出listView控件
        actualListView = fragment_lyhd_listView.getRefreshableView();
        //去除滑动发光
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //去除分割线
        actualListView.setDivider(null);
        //显示刷新View
        Tools.showRefreshView(fragment_lyhd_listView);
        //设置刷新监听事件
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断是上啦还是下拉刷新
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {//下拉操作
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Resetting skip to 0 makes the reply start the list over from the first row.
                    skip = 0;
                    showData();
                } else {
                    //上啦操作
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // Pull-up asks for the next page. With limit 6, the third page is requested
                    // with skip 12. skip goes back when no page comes.
                    skip = skip + limit;
                    showData();
                }
            }
        });
        //设置ListView item的点击事件
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(communityList!=null&&communityList.size()>0){
                    Intent intent=new Intent(context, HelpOldManSecondActivity.class);
                    // PullToRefreshListView puts its loading header before the rows of the inner
                    // ListView, so rows start at position 1 and position-1 indexes communityList.
                    intent.putExtra("id",communityList.get(position-1).getId());
                    // The title extra is the same fixed text for both services; nameFlag carries
                    // which service was listed.
                    intent.putExtra("title","老年日托");
                    intent.putExtra("nameFlag",name);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String jsonMessage, String flag) {
        try {
            // Older and handicap replies share this path; replies with any other flag are ignored.
            if(flag.equals(OLDERLISTFLAG)||flag.equals(HANDICAPLISTFLAG)){
                RespObj respObj=JsonTools.jsonStringToObject(jsonMessage,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // A non-200 code or a null message changes nothing on screen.
                if(code.equals("200")){
                    if(object!=null){
                        jsonMessage=JsonTools.objectToJsonString(object);
                        List<CommunityListBean> floorActivityListBeen= JsonTools.jsonStringToList(jsonMessage,CommunityListBean.class);
                        if(floorActivityListBeen!=null&&floorActivityListBeen.size()>0){
                            // Only a non-empty page reaches here. An empty page after a pull-up
                            // leaves both the list and the empty view as they were. A pull-up
                            // page before any list was shown starts the list.
                            if(isfresh||communityList==null){
                                layout.setVisibility(View.GONE);
                                communityList=floorActivityListBeen;
                                floorInoAdapter=new HelpOldAdapter(context,communityList);
                                actualListView.setAdapter(floorInoAdapter);
                            }else{
                                layout.setVisibility(View.GONE);
                                communityList.addAll(floorActivityListBeen);
                                floorInoAdapter.notifyDataSetChanged();
                            }
                        }else{
                            //显示什么都没有
                            if(isfresh){
                                // The empty view appears only on a refresh. On a pull-up, an empty
                                // page adds nothing and moves skip back.
                                layout.setVisibility(View.VISIBLE);
                            }else{
                                skip=skip-limit;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Runs for every flag and stops the refresh indicator started by Tools.showRefreshView.
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        //加载完成的回调
        //下拉刷新完成
        fragment_lyhd_listView.onRefreshComplete();


    }

    @Override
    public void onLoadContributorError(String postMessage, String flag) {
        // A failed pull-up lowers skip again, so the next pull-up asks for the same page. Example:
        // with 12 rows shown skip is 6; a pull-up requests skip 12, fails, and skip returns to 6.
        // A failed refresh keeps skip at 0.
        if(!isfresh){
            skip=skip-limit;
        }
    }


    /**
     * The name extra picks the request: "助老服务" asks for the older list and "助残服务" for the handicap
     * list; any other name sends no request, so no reply arrives to fill the list.
     */
    private void showData() {
        if(name.equals("助老服务")){
            contributorPresenter.getCommunityOlderList(cidNumber,skip,limit,OLDERLISTFLAG);
        }else if(name.equals("助残服务")){
            contributorPresenter.getCommunityHandicapList(cidNumber,skip,limit,HANDICAPLISTFLAG);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back image has a case; other clicks do nothing.
        switch (v.getId()){
            case R.id.regist_back:
                finish();
                break;
        }
    }
}
