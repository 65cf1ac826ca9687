/*
 * Lists companies for the id passed in the intent, six rows per page, in a pull-to-refresh list
 * that works in both directions. Pulling down resets skip to zero and replaces the list. Pulling
 * up advances skip by limit and appends, and the success and error callbacks roll skip back when a
 * load-more brings nothing. isfresh tells onLoadContributorSuccess which kind of request it is
 * answering. Publishing needs a stored login, and a publish result of 1 reloads the first page.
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
import com.cymeto.wisdomchinaqinghe.adapter.CompanyInfoAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CompanyInfoListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.List;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener,ContributorView{

    private Context context;
    private TextView fragment_jdts_title;
    private ImageView fragment_jdts_back;
    private TextView fragment_lyxx_fabu;
    private RelativeLayout fragment_lyxx_sousuo;
    private PullToRefreshListView fragment_lyxx_listView;
    private ListView actualListView;
    private ContributorPresenter contributorPresenter;
    /**
     * Backing list of the current adapter. Load-more pages are appended to it.
     */
    private List<CompanyInfoListBean> companyInfoList;
    private String cidNumber;
    /**
     * Offset of the next page to request. It only ever moves by limit or resets to zero, so it
     * stays a multiple of limit.
     */
    private int skip =0;
    /**
     * Page size. The load-more step in onRefresh adds it to skip.
     */
    private final int limit = 6;
    /**
     * True when the pending request is a first page (list replaced) and false for a load-more
     * (rows appended). It starts true for the load in onCreate and is set before every later
     * showData call.
     */
    private boolean isfresh = true;
    /**
     * Tag sent with the list request and checked in onLoadContributorSuccess.
     */
    private final String COMPANY_LIST_FLAG = "COMPANY_LIST_FLAG";
    private CompanyInfoAdapter companyInfoAdapter;
    private String name;
    private RelativeLayout layout;
    private MyApplication myApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorinfo_layout);
        context = this;
        initView();
        myApplication = (MyApplication) getApplication();
        //===================================================================================================================分装好的请求类
        contributorPresenter = new ContributorPresenter(this,context);
        //===================================================================================================================接受街道编号
        name = getIntent().getStringExtra("name");
        // The id extra is this screen's cid. It is passed on to the detail, search and publish
        // screens under the key cid.
        cidNumber = getIntent().getStringExtra("id");
        fragment_jdts_title.setText(name);
        //===================================================================================================================加载数据
        showData();
    }
    private void initView() {
        //页面标题
        fragment_jdts_title = (TextView) findViewById(R.id.fragment_jdts_title);
        //返回键
        fragment_jdts_back = (ImageView) findViewById(R.id.fragment_jdts_back);
        //发布按钮
        fragment_lyxx_fabu = (TextView) findViewById(R.id.fragment_lyxx_fabu);
        //搜索框容器
        fragment_lyxx_sousuo = (RelativeLayout) findViewById(R.id.fragment_lyxx_sousuo);
        //列表展示控件
        fragment_lyxx_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyxx_listView);
        //返回键响应
        fragment_jdts_back.setOnClickListener(this);
        //发布键响应
        fragment_lyxx_fabu.setOnClickListener(this);
        //搜索键响应
        fragment_lyxx_sousuo.setOnClickListener(this);
        //缺省页
        layout = (RelativeLayout) findViewById(R.id.layout);
        //===================================================================================================================上拉还是下拉
        fragment_lyxx_listView.setMode(PullToRefreshBase.Mode.BOTH);
        //===================================================================================================================实际操作的listview
        actualListView = fragment_lyxx_listView.getRefreshableView();
        //===================================================================================================================关闭越界滚动效果
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //===================================================================================================================去掉分割线
        actualListView.setDivider(null);
        //===================================================================================================================显示刚进入时的下拉刷新;
        Tools.showRefreshView(fragment_lyxx_listView);
        //===================================================================================================================listView的下拉刷新的监听事件
        fragment_lyxx_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top is a refresh. Any other mode reaching this listener is the
                // pull-up at the end of the list.
                if(refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)){
                    //true为下拉刷新 false为加载更多
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyxx_listView);
                    //重新加载数据将skip变零
                    skip = 0;
                    showData();
                }else{
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyxx_listView);
                    // Moves to the next page: skip goes 0, 6, 12… with limit 6, and back when no
                    // page comes.
                    skip = skip+limit;
                    showData();
                }
            }
        });
        //===================================================================================================================listView的子项监听事件
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before any data has loaded are ignored.
                if(companyInfoList!=null&&companyInfoList.size()>0){
                    Intent intent = new Intent(context, CompanyInfoDetailActivity.class);
                    // position-1 maps the tapped row to its index in companyInfoList, treating the
                    // first row of the list view as not part of the data.
                    intent.putExtra("id",companyInfoList.get(position-1).getId());
                    intent.putExtra("cid",cidNumber);
                    intent.putExtra("classname",CompanyInfoActivity.class.getSimpleName());
                    startActivity(intent);
                }
            }
        });
    }
    //===================================================================================================================联网获取数据
    private void showData() {
        // Requests limit rows starting at skip. The answer comes back in the callbacks below,
        // tagged COMPANY_LIST_FLAG.
        contributorPresenter.getCompanyList(cidNumber,skip,limit,COMPANY_LIST_FLAG);
    }
    //===================================================================================================================获取数据开始调用的接口
    @Override
    public void onLoadContributorStart(String flag) {

    }
    //===================================================================================================================获取数据成功响应
    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if(flag.equals(COMPANY_LIST_FLAG)) {
                //解析出respObj对象
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                //响应码
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only a 200 code with a non-null message is handled. Any other reply leaves the
                // list, the empty-state layout and skip unchanged.
                if(code.equals("200")&&object!=null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    // The message is written back to JSON and read as a list of
                    // CompanyInfoListBean.
                    List<CompanyInfoListBean> companyInfoListBeanList = JsonTools.jsonStringToList(jsonMessage,CompanyInfoListBean.class);
                    // An empty page on load-more moves skip back. On refresh it shows the
                    // empty-state layout instead.
                    if(companyInfoListBeanList!=null&&companyInfoListBeanList.size()>0){
                        // companyInfoList is still null if no page has arrived yet. In that case a
                        // load-more cannot append and builds the adapter as a refresh would.
                        if(isfresh||companyInfoList==null){
                            //缺省页处理
                            layout.setVisibility(View.GONE);
                            // Refresh, or a load-more before any page came, builds a new adapter
                            // over the new list.
                            companyInfoList = companyInfoListBeanList;
                            companyInfoAdapter = new CompanyInfoAdapter(context,companyInfoList);
                            actualListView.setAdapter(companyInfoAdapter);
                        }else{
                            //缺省页处理
                            layout.setVisibility(View.GONE);
                            // The new rows are added to the list the adapter was built over, then
                            // the adapter is notified to redraw.
                            companyInfoList.addAll(companyInfoListBeanList);
                            companyInfoAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty refresh shows the empty-state layout, and the adapter and rows
                        // already set are left in place.
                        if(isfresh){
                            //缺省页处理
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            // For example, after pages at 0 and 6, a pull-up asks for 12 and gets
                            // nothing. skip returns to 6, so the next pull-up asks for 12 again.
                            skip = skip-limit;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }
    //===================================================================================================================获取数据结束调用的接口
    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull-to-refresh animation that was shown when the request started.
        fragment_lyxx_listView.onRefreshComplete();
    }
    //===================================================================================================================获取数据失败的回调接口
    @Override
    public void onLoadContributorError(String error, String flag) {
        // A failed load-more undoes its skip advance, the same as an empty page. A failed refresh
        // leaves skip at zero.
        if(!isfresh){
            skip = skip-limit;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_jdts_back:
                finish();
                break;
            case R.id.fragment_lyxx_sousuo:
                Intent intent = new Intent(context, CompanySearchActivity.class);
                intent.putExtra("cid",cidNumber);
                startActivity(intent);
                break;
            case R.id.fragment_lyxx_fabu:
                // Login state is read from shared preferences under isLoginIn, defaulting to false
                // when absent.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn",false,context);
                if(isLogin){
                    Intent intent3 = new Intent(context, CompanyPublishActivity.class);
                    intent3.putExtra("cid",cidNumber);
                    // Request code 0 is the one onActivityResult checks for.
                    startActivityForResult(intent3,0);
                }else{

                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = new Intent(context, Login_RegisterActivity.class);
                            // The simple name of this screen is stored on the application before
                            // the login screen opens.
                            myApplication.setSourceIntoLoginRegisterActivity(CompanyInfoActivity.class.getSimpleName());//点哪个进入login
                            startActivity(intent);
                        }
                    });
                    idb.setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
                    idb.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with result code 1 reloads. The first page is fetched again and,
        // through isfresh, replaces the list.
        if(requestCode==0 && resultCode ==1){
            isfresh = true;
            skip = 0;
            showData();
        }
    }
}
