/*
 * Shows a pull-to-refresh list in which each row is a titled grid of module tiles, and tapping a
 * tile opens the screen picked by that tile's name. getData runs on resume or when the fragment is
 * shown, and uses the cached module JSON if there is any. Otherwise it asks ContributorPresenter
 * for modules by street id. If no street id is stored yet, it first asks for the street by city
 * and district, then chains the module request from the success callback. Presenter results come
 * back through the ContributorView callbacks tagged with the flag string passed in, and cidNumber,
 * listStockAdapter and aCache are the state those paths share.
 */
package com.cymeto.wisdomchinaqinghe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.ACache;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.JieDaoTeSheActivity;
import com.cymeto.wisdomchinaqinghe.activitity.JuWeiXinXiActivity;
import com.cymeto.wisdomchinaqinghe.activitity.LifeServerActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PageInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PeripheralSearchActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ReceptionCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShangjiaCuXiaoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CareTeenagersActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CompanyInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.HelpOldManActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchinaqinghe.adapter.SiDaGongNengAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeModule;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeModuleBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyGridView;

import java.util.List;

public class BanKuaiFragment extends Fragment implements View.OnClickListener, ContributorView {

    /**
     * Holds the last good module-list JSON under aCacheFlagKey. The success callback writes it and
     * getData reads it, so a fragment recreated later can fill the list without a network call.
     */
    private  ACache aCache;
    /**
     * Mirrors the latest onHiddenChanged value so onResume does not load data while the fragment
     * is hidden behind another one.
     */
    private boolean ishide=false;
    private Context context;
    private  ContributorPresenter contributorPresenter;
    private PullToRefreshListView lv_today_information;
    private ListView actualListView;
    private ListStockAdapter listStockAdapter;
    private MyApplication myApplication;
    /**
     * Street id that scopes every module request and is passed on as the "id" or "cid" extra to
     * most launched screens. It stays null until a stored location is restored in onCreateView or
     * a street lookup succeeds.
     */
    private  String cidNumber;
    /**
     * Passed to the presenter with each request and compared in onLoadContributorSuccess to tell
     * the module-list reply from the street-lookup reply.
     */
    private final String HOMEMODULELISTFLAG="HOMEMODULELISTFLAG";
    private final  String LOCATION_FLAG="LOCATION_FLAG";
    /**
     * The cache key is the class's simple name, so the cached list is shared by every instance of
     * this fragment.
     */
    private String aCacheFlagKey=BanKuaiFragment.class.getSimpleName();

    public BanKuaiFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View  view=inflater.inflate(R.layout.fragment_bankuai, container, false);
        // context, aCache, myApplication and the presenter must be set before initview, because
        // the refresh listener and the click handlers read them.
        context=getActivity();
        aCache=ACache.get(context);
        myApplication= (MyApplication)getActivity().getApplication();
        contributorPresenter=new ContributorPresenter(this,context);
        // An empty default means no street has been chosen. cidNumber then stays null, and the
        // first load goes through the city and district lookup instead.
        String locationString=Tools.getSharedPreferencesStrings("SharePreferenceLocation","",context);
        if (locationString.length()>0){
            StreetInfoListBean streetInfoListBean= JsonTools.jsonStringToObject(locationString,StreetInfoListBean.class);
              cidNumber=streetInfoListBean.getId();
        }
        initview(view);

        return  view;
    }
    private void initview(View view) {
        lv_today_information=(PullToRefreshListView)view.findViewById(R.id.lv_today_information);
        // Only pull-down refresh is enabled; the listener below checks the same mode again before
        // requesting.
        lv_today_information.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A manual refresh skips the cache and always hits the presenter. It fetches
                // modules directly when a street id is known, or does the street lookup first when
                // it is not.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    if (cidNumber!=null){
                        contributorPresenter.getHomeModule(cidNumber,1,HOMEMODULELISTFLAG);
                    }else {
                        String city=myApplication.getLocationCity();
                        String country=myApplication.getLocationDistrict();
                        contributorPresenter.getHomeFetchStreet(city,country,LOCATION_FLAG);
                    }
                }
            }
        });
    }
/**
 * Loads only while no adapter has been set, so returning to a filled list causes no request. Any
 * cached string ends the method here and the network branch is skipped. A cached list with at
 * least one bean becomes the adapter straight away.
 */
private void getData(){
    if (listStockAdapter==null){
        if (aCache.getAsString(aCacheFlagKey)!=null){
            List<HomeModuleBean> homeModuleBeanList= JsonTools.jsonStringToList(aCache.getAsString(aCacheFlagKey),HomeModuleBean.class);
            if (homeModuleBeanList!=null&&homeModuleBeanList.size()>0){
                listStockAdapter=new ListStockAdapter(homeModuleBeanList);
                actualListView.setAdapter(listStockAdapter);
            }
            return;
        }
        if (cidNumber!=null){
            contributorPresenter.getHomeModule(cidNumber,1,HOMEMODULELISTFLAG);
        }else {
            String city=myApplication.getLocationCity();
            String country=myApplication.getLocationDistrict();
            contributorPresenter.getHomeFetchStreet(city,country,LOCATION_FLAG);
        }
    }
}

    /**
     * One row per HomeModuleBean. Every getView call, in both branches, builds a new
     * NestedListview and returns its view, so the passed-in convertView is replaced rather than
     * rebound. If building throws, the exception is swallowed and the incoming convertView is
     * returned unchanged.
     */
    class ListStockAdapter extends BaseAdapter {

        List<HomeModuleBean> homeModuleBeanList;

        public ListStockAdapter(List<HomeModuleBean> listPlansBeans) {
            homeModuleBeanList = listPlansBeans;
        }

        @Override
        public int getCount() {
            return homeModuleBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return homeModuleBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; nothing else in this file reads it.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                if (convertView==null){
                    NestedListview v=    new NestedListview(context,homeModuleBeanList.get(position));
                    convertView=   v.getView();
                    convertView.setTag(v.getView());
                }else{
                    NestedListview v= new NestedListview(context,homeModuleBeanList.get(position));
                    convertView=   v.getView();
                }
            } catch (Exception e) {
            }
            return convertView;
    }


    }
        /**
         * Builds one list row: a title from the bean's name above a MyGridView of the bean's child
         * modules. The constructor fills homeModuleList and the grid adapter before InitView runs,
         * because InitView binds that adapter and the click handler indexes that list.
         */
        class NestedListview {

            private View myview;
            private Context mycontext;
            private MyGridView myGridView;
            private SiDaGongNengAdapter adapter;
            private HomeModuleBean homeModuleBean;
            private TextView tv_title;
            private  List<HomeModule> homeModuleList;
            public NestedListview(Context context,HomeModuleBean listData) {
                mycontext = context;
                homeModuleBean=listData;
                if (listData.getChild()!=null){
                    // The child value is serialized and parsed again to turn it into a typed
                    // List<HomeModule>. When there are no children or the list is empty, adapter
                    // stays null and the grid is given a null adapter.
                    String jsonString = JsonTools.objectToJsonString(listData.getChild());
                    if (jsonString != null) {
                        homeModuleList = JsonTools.jsonStringToList(jsonString, HomeModule.class);
                        if (homeModuleList != null && homeModuleList.size() > 0) {
                            adapter = new SiDaGongNengAdapter(context, homeModuleList, true);
                        }
                    }
                }
                InitView();
            }

            private void InitView() {
                try {
                    // Inflated with a null parent because the row view is returned to the
                    // ListView, which attaches it itself.
                    myview = LayoutInflater.from(mycontext).inflate(R.layout.bankuailayout, null);
                    myGridView = (MyGridView) myview.findViewById(R.id.mygridview);
                    // setHaveScrollbar(false) is a MyGridView method, called here on every row's
                    // grid.
                    myGridView.setHaveScrollbar(false);
                    tv_title = (TextView) myview.findViewById(R.id.tv_title);
                    tv_title.setText(homeModuleBean.getName());
                    myGridView.setAdapter(adapter);
                    // Maps the tapped tile's display name to the screen to open. Most branches
                    // pass cidNumber with the tile name, a few pass the tile's own mid instead,
                    // and some use a "cid" key in place of "id". A name with no matching branch
                    // starts no activity.
                    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The grid adapter was built from this same homeModuleList, so the
                            // grid position indexes straight into it.
                            HomeModule homeModule= homeModuleList.get(position);
                            String nameModule=homeModule.getName();
                            String idModule=homeModule.getMid();
                            // The intro, office-function and grid-management tiles all open
                            // PageInfoDetailActivity keyed by the module's own mid, not by the
                            // street id.
                            if (nameModule.equals("街道简介")||nameModule.equals("社区简介")){
                                Intent intent=new Intent(context, PageInfoDetailActivity.class);
                                intent.putExtra("id",idModule);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("办公职能")){
                                Intent intent=new Intent(context, PageInfoDetailActivity.class);
                                intent.putExtra("id",idModule);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("居委信息")){
                                Intent intent=new Intent(context, JuWeiXinXiActivity.class);
                                // Resident-committee info is keyed by the street id in cidNumber
                                // rather than by the module mid.
                                intent.putExtra("id",cidNumber);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("网格管理")){
                                Intent intent=new Intent(context, PageInfoDetailActivity.class);
                                intent.putExtra("id",idModule);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("街道特色")||nameModule.equals("社区特色")){
                                Intent intent=new Intent(context, JieDaoTeSheActivity.class);
                                intent.putExtra("id",cidNumber);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("周边快查")){
                                Intent intent=new Intent(context, PeripheralSearchActivity.class);
                                intent.putExtra("id",cidNumber);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("关心青少年")){
                                // This screen receives only a "cid" extra and no name.
                                Intent intent=new Intent(context, CareTeenagersActivity.class);
                                intent.putExtra("cid",cidNumber);
                                startActivity(intent);
                            }else if (nameModule.equals("生活缴费")){

                            }else if (nameModule.equals("生活服务")){
                                Intent intent=new Intent(context, LifeServerActivity.class);
                                intent.putExtra("id",cidNumber);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("商家促销")){
                                Intent intent=new Intent(context, ShangjiaCuXiaoActivity.class);
                                intent.putExtra("id",cidNumber);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("楼宇信息")){
                                Intent intent=new Intent(context, FloorInfoActivity.class);
                                // The building and company tiles send a fixed search title as
                                // "name" instead of the tile's name.
                                intent.putExtra("name","楼宇搜索");
                                intent.putExtra("id",cidNumber);
                                startActivity(intent);
                            }else if (nameModule.equals("企业信息")){
                                Intent intent=new Intent(context, CompanyInfoActivity.class);
                                intent.putExtra("name","企业搜索");
                                intent.putExtra("id",cidNumber);
                                startActivity(intent);
                            }else if (nameModule.equals("楼宇活动")){
                                Intent intent=new Intent(context, FloorEventActivity.class);
                                intent.putExtra("name",nameModule);
                                intent.putExtra("cid",cidNumber);
                                // FloorEventActivity serves both building events and community
                                // events; the "type" extra (1 here, 0 below) tells them apart.
                                intent.putExtra("type",1);
                                startActivity(intent);
                            }else if (nameModule.equals("社区活动")){
                                Intent intent=new Intent(context, FloorEventActivity.class);
                                intent.putExtra("name",nameModule);
                                intent.putExtra("cid",cidNumber);
                                intent.putExtra("type",0);
                                startActivity(intent);
                            }else if (nameModule.equals("受理中心")){
                                Intent intent=new Intent(context, ReceptionCenterActivity.class);
                                intent.putExtra("id",cidNumber);
                                intent.putExtra("name",nameModule);
                                startActivity(intent);
                            }else if (nameModule.equals("党员组织管理")){

                            }else if (nameModule.equals("助老服务")){
                                // The elder-help and disability-help tiles share
                                // HelpOldManActivity and differ only in the "name" extra.
                                Intent intent=new Intent(context, HelpOldManActivity.class);
                                intent.putExtra("name",nameModule);
                                intent.putExtra("cid",cidNumber);
                                startActivity(intent);
                            }else if (nameModule.equals("助残服务")){
                                Intent intent=new Intent(context, HelpOldManActivity.class);
                                intent.putExtra("name",nameModule);
                                intent.putExtra("cid",cidNumber);
                                startActivity(intent);
                            }else if (nameModule.equals("百姓监督")){
                                Intent intent=new Intent(context, PeopleControlActivity.class);
                                intent.putExtra("name",nameModule);
                                intent.putExtra("cid",cidNumber);
                                startActivity(intent);
                            }
                        }
                    });
                } catch (Exception ex) {
                }
            }

            public View getView() {
                return myview;
            }
        }

    /**
     * Nothing needs to happen before a request, since the refresh indicator is driven by the pull
     * gesture and initview.
     */
    @Override
    public void onLoadContributorStart(String flag) {
    }

    /**
     * Handles both reply kinds. For module lists it needs code "200" and a non-null message, then
     * re-serializes the message and parses it into beans. A non-empty result is cached and
     * replaces the adapter. Any parse failure or null field is caught and dropped silently,
     * leaving the list as it was.
     */
    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try{
            if (flag.equals(HOMEMODULELISTFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<HomeModuleBean> homeModuleBeanList = JsonTools.jsonStringToList(jsonMessage, HomeModuleBean.class);
                    if (homeModuleBeanList != null && homeModuleBeanList.size() > 0) {
                        // The cache stores only the message part, the same JSON array form that
                        // getData parses back into HomeModuleBean objects.
                        aCache.put(aCacheFlagKey, jsonMessage, 480);
                        listStockAdapter = new ListStockAdapter(homeModuleBeanList);
                        actualListView.setAdapter(listStockAdapter);
                    }
                }
            }else  if (flag.equals(LOCATION_FLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                if ( respObj.getCode().equals("200")){
                    // The message is re-serialized and parsed into StreetInfoListBean entries.
                    String message=JsonTools.objectToJsonString(respObj.getMessage());
                    List<StreetInfoListBean> listData= JsonTools.jsonStringToList(message,StreetInfoListBean.class);
                    if (listData!=null&&listData.size()>0){
                        // Only the first street returned is used. Saving it under the same
                        // preference key that onCreateView reads means later launches skip this
                        // lookup, and setting cidNumber before the chained request lets refreshes
                        // and tile clicks use it.
                        Tools.setSharedPreferencesStrings("SharePreferenceLocation",JsonTools.objectToJsonString(listData.get(0)),context);
                        cidNumber=listData.get(0).getId();
                        contributorPresenter.getHomeModule(cidNumber,1,HOMEMODULELISTFLAG);
                    }
                }

            }


        }catch (Exception ex){}
    }

    /**
     * Runs for either flag and ends the pull-to-refresh animation, whether or not the request
     * succeeded.
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        lv_today_information.onRefreshComplete();
    }

    /**
     * Errors are ignored here; the refresh indicator is still cleared in
     * onLoadContributorComplete.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    /**
     * When the fragment is switched with show or hide, onResume does not fire, so becoming visible
     * is the moment to trigger the first load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ishide=hidden;
        if (!hidden){
            getData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while hidden; onHiddenChanged loads once the fragment is shown.
        if (!ishide){
            getData();
        }
        // Page-start tracking for the analytics SDK, paired with the onPageEnd call in onPause
        // under the same page name.
        MobclickAgent.onPageStart(BanKuaiFragment.class.getSimpleName()); //统计页面

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BanKuaiFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Reads the clicked view's id, but the value is not used.
        v.getId();
    }
}
