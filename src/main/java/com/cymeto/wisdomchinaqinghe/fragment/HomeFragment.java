/*
 * Shows the home screen for one street: a banner, a grid of entries, three cards and a paged news
 * list. The street comes from shared preferences or, if none is stored, from a lookup keyed by the
 * application's location city and district. Its first result is saved for later launches. Each
 * request to ContributorPresenter carries a flag string, and every reply comes back through
 * onLoadContributorSuccess, which picks its branch by that flag. The pull listener and the success
 * and error callbacks share skip, limit and isfresh to page the news. onResume and onHiddenChanged
 * reload all sections whenever the fragment is on screen.
 */
package com.cymeto.wisdomchinaqinghe.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.stx.xhb.mylibrary.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.LifeServerActivity;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ReceptionCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShangjiaCuXiaoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlPublishActivity;
import com.cymeto.wisdomchinaqinghe.adapter.SiDaGongNengAdapter;
import com.cymeto.wisdomchinaqinghe.adapter.LookListAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ClickIntoFragment;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeBanner;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeModule;
import com.cymeto.wisdomchinaqinghe.javaBean.LookHomeNews;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyListView;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays three roles: it is XBanner's image adapter through loadBanner, the click listener for the
 * three cards and the view-all row, and the ContributorView that receives presenter replies.
 */
public class HomeFragment extends Fragment implements XBanner.XBannerAdapter,View.OnClickListener,ContributorView{

    /**
     * Assigned in onAttach by casting the host context, so the host activity must implement
     * ClickIntoFragment or the cast throws ClassCastException.
     */
    private ClickIntoFragment mCallBack;
    private Context context;
    private PullToRefreshScrollView fragment_first_scrollView;
    private LinearLayout fragment_first_sqzu_ckqb_llt;
    private TextView tv_headtitle;
    private MyListView fragment_first_listView;
    private GridView fragment_first_head_sida_gongnneg;
    private LookListAdapter quanBuAdapter;
    /**
     * Replaced on each banner reply; loadBanner and the banner item click both index it by
     * position, so they always read the latest list.
     */
    List<HomeBanner> homeBannerList = new ArrayList<>();
    private XBanner fragment_first_bannera;
    private MyApplication myApplication;
    /**
     * These flag values tag each presenter request and come back unchanged in the callbacks, so
     * they must stay distinct or replies would reach the wrong branch.
     */
    private final String HOME_BANNER = "HOME_BANNER";
    private final String FOUR_MODULE = "FOUR_MODULE";
    private final String EIGHT_MODULE = "EIGHT_MODULE";
    private final String HOME_NEWS = "HOME_NEWS";
    private List<HomeModule> homeModuleFourList;
    private List<HomeModule> homeModuleEightList;
    private List<LookHomeNews> homeNewsList;
    /**
     * Offset of the next news page. It is reset to 0 on every full reload and stepped by limit on
     * each load-more.
     */
    private int skip=0;
    private int limit=10;
    /**
     * Street id sent with every content request. It stays null until a street is read from
     * preferences or resolved by the lookup, and getBannerData sends no content request while it
     * is null.
     */
    private String cidNumber;
    /**
     * True makes the next news reply replace the list, false makes it append. It also decides
     * whether an empty reply or an error steps skip back.
     */
    private boolean isfresh=true;
    private String cidTitle;
    /**
     * Mirrors the last onHiddenChanged value, so onResume does not reload while the fragment is
     * hidden behind a sibling.
     */
    private boolean ishide=false;
    private final String LOCATION_FLAG = "LOCATION_FLAG";
    /**
     * Null means no street is known yet, which makes getBannerData ask for the location lookup
     * first. Once set, it is never cleared here.
     */
    private StreetInfoListBean streetInfoListBean;

    private RelativeLayout layout_one,layout_two,layout_three;
    private LinearLayout layout_threenew;
    private ImageView iv_one,iv_two,iv_three;
    private TextView tv_titleone,tv_contentone,tv_titletwo,tv_contenttwo;
    private TextView tv_titlethree,tv_contentthree;
    private View viewthree;


    /**
     * Built after initView; the listeners registered there read this field only when they fire, so
     * it is set by then.
     */
    private ContributorPresenter contributorPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context=getActivity();
        // The empty default means nothing is stored. In that case the bean, cidNumber and cidTitle
        // stay null, and the first reload falls back to the location lookup.
        String locationString = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context);
        if(locationString.length()>0) {
            streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
            cidNumber = streetInfoListBean.getId();
            cidTitle = streetInfoListBean.getStreetName();
        }
        myApplication=(MyApplication)getActivity().getApplication();
        // Runs after the stored street is read because initView puts cidTitle into the header.
        initView(view);
        contributorPresenter = new ContributorPresenter(this,context);
        return view;
    }





    private void initView(View view) {
        viewthree=view.findViewById(R.id.viewthree);
        layout_threenew=view.findViewById(R.id.layout_threenew);

        iv_one=view.findViewById(R.id.iv_one);
        tv_titleone=view.findViewById(R.id.tv_titleone);
        tv_contentone=view.findViewById(R.id.tv_contentone);
        layout_one=view.findViewById(R.id.layout_one);
        layout_two=view.findViewById(R.id.layout_two);
        layout_three=view.findViewById(R.id.layout_three);

        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        iv_two=view.findViewById(R.id.iv_two);
        tv_titletwo=view.findViewById(R.id.tv_titletwo);

        tv_contenttwo=view.findViewById(R.id.tv_contenttwo);

        iv_three=view.findViewById(R.id.iv_three);
        tv_titlethree=view.findViewById(R.id.tv_titlethree);
        tv_contentthree=view.findViewById(R.id.tv_contentthree);

        tv_headtitle=view.findViewById(R.id.tv_headtitle);
        // With no stored street, the header stays as the layout sets it until the lookup reply
        // fills it in.
        if(cidTitle!=null){
            tv_headtitle.setText(cidTitle);
        }


        fragment_first_bannera=view.findViewById(R.id.fragment_first_bannera);
        fragment_first_scrollView=view.findViewById(R.id.fragment_first_scrollView);
        // BOTH enables pulls from the top and the bottom; the refresh listener tells them apart by
        // getCurrentMode.
        fragment_first_scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        //解决scrollview 初始化时就获取焦点问题
        fragment_first_scrollView.requestFocus();
        fragment_first_scrollView.setFocusable(true);
        fragment_first_scrollView.setFocusableInTouchMode(true);
        fragment_first_sqzu_ckqb_llt=view.findViewById(R.id.fragment_first_sqzu_ckqb_llt);
        fragment_first_sqzu_ckqb_llt.setOnClickListener(this);
        fragment_first_head_sida_gongnneg=view.findViewById(R.id.fragment_first_head_sida_gongnneg);
        fragment_first_listView=view.findViewById(R.id.fragment_first_listView);

        Tools.showScrollRefreshView(fragment_first_scrollView);
        fragment_first_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull from the top is a full reload: the news list will be replaced, the offset
                // starts at 0, and all sections are requested again.
                if(refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)){
                    isfresh=true;
                    Tools.showScrollRefreshView(fragment_first_scrollView);
                    skip=0;
                    getBannerData();
                }else{
                    // A pull from the bottom moves the offset by one page before requesting. With
                    // limit 10, skip goes 0, 10, 20, and so on, and back when no page comes.
                    // isfresh=false makes the news response append.
                    isfresh=false;
                    Tools.showScrollRefreshView(fragment_first_scrollView);
                    skip+=limit;
                    contributorPresenter.getLookList(cidNumber, "0", skip, limit, HOME_NEWS);
                }
            }
        });

        fragment_first_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, InfoDetailActivity.class);
                // The position indexes homeNewsList, the same list object given to the adapter.
                // The append path adds to that list in place, so rows and entries stay aligned.
                intent.putExtra("id", homeNewsList.get(position).getId());
                intent.putExtra("flag", SelectedIndustryFragment.class.getSimpleName());
                startActivity(intent);
            }
        });

        fragment_first_head_sida_gongnneg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the action by the title text of the tapped grid entry, compared with four
                // fixed strings. A title matching none of them does nothing. The first three open
                // a screen with cidNumber; the fourth also needs the login flag in preferences.
                String name = homeModuleFourList.get(position).getTitle();
                if(name.equals("社区活动")){
                    Intent intent = new Intent(context, FloorEventActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("cid", cidNumber);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }else if(name.equals("办事窗口")){
                    Intent intent = new Intent(context, ReceptionCenterActivity.class);
                    intent.putExtra("id", cidNumber);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }else if(name.equals("生活服务")){
                    Intent intent = new Intent(context, LifeServerActivity.class);
                    intent.putExtra("id", cidNumber);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }else if(name.equals("我有话说")){

                    boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                    if(isLogin) {
                        Intent intent = new Intent(context, PeopleControlPublishActivity.class);
                        intent.putExtra("cid", cidNumber);
                        startActivity(intent);
                    }else{
                        // When not logged in, a confirmation dialog appears. Its positive button
                        // records HomeActivity's simple name on the application as the login
                        // screen's source before opening it. The negative listener is empty.
                        final iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                        idb.setTitle("提示");
                        idb.setMessage("是否登录");
                        idb.setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent(context, Login_RegisterActivity.class);
                                        myApplication.setSourceIntoLoginRegisterActivity(HomeActivity.class.getSimpleName());
                                        startActivity(intent);
                                    }
                                });
                        idb.setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        idb.show();
                    }
                }

            }});
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast here is the only place mCallBack is set; onClick uses it for the view-all row.
        mCallBack=(ClickIntoFragment)context;
    }

    /**
     * cidNumber is only assigned together with streetInfoListBean, so when the bean is null only
     * the lookup goes out. Its LOCATION_FLAG reply then sends the four content requests itself.
     * Otherwise the banner, the type-0 modules for the grid, the type-1 modules for the cards and
     * one news page at the current skip are requested.
     */
    private void getBannerData() {
        if(streetInfoListBean==null){
            String city =myApplication.getLocationCity();
            String country = myApplication.getLocationDistrict();
            contributorPresenter.getHomeFetchStreet(city, country, LOCATION_FLAG);
        }
        if(cidNumber!=null){
                contributorPresenter.getHomeBanner(cidNumber, HOME_BANNER);
                contributorPresenter.getHomeModuleList(cidNumber, 0, FOUR_MODULE);
                contributorPresenter.getHomeModuleList(cidNumber, 1, EIGHT_MODULE);
                contributorPresenter.getLookList(cidNumber, "0", skip, limit, HOME_NEWS);
        }
    }


    @Override
    public void onClick(View view) {
        // The three card targets are fixed here, whatever content EIGHT_MODULE put on the cards.
        // The view-all row hands control to the host through ClickIntoFragment.
        switch (view.getId()) {
            case R.id.layout_one:
                Intent intent = new Intent(context, ShangjiaCuXiaoActivity.class);
                intent.putExtra("id", cidNumber);
                intent.putExtra("name", "商家促销");
                startActivity(intent);
                break;
            case R.id.layout_two:
                Intent intentpepl = new Intent(context, PeopleControlActivity.class);
                intentpepl.putExtra("name", "百姓监督");
                intentpepl.putExtra("cid", cidNumber);
                startActivity(intentpepl);
             break;
            case R.id.layout_three:
                Intent intentthree = new Intent(context, FloorEventActivity.class);
                intentthree.putExtra("name", "社区活动");
                intentthree.putExtra("cid", cidNumber);
                intentthree.putExtra("type", 0);
                startActivity(intentthree);
                break;
            case R.id.fragment_first_sqzu_ckqb_llt:
                mCallBack.clickIntoFragment();
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(HOME_BANNER)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if(code.equals("200") && object!=null){
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    homeBannerList = JsonTools.jsonStringToList(jsonMessage, HomeBanner.class);
                    List<String> titleList = new ArrayList<>();
                    List<String> purlList = new ArrayList<>();
                    // Image URLs and titles are collected in one pass, so index i in both lists
                    // refers to the same banner, which is the index loadBanner and the click
                    // listener use.
                    for(int i=0;i<homeBannerList.size();i++){
                        purlList.add(homeBannerList.get(i).getImg());
                        titleList.add(homeBannerList.get(i).getTitle());
                    }

                    fragment_first_bannera.setData(purlList, titleList);
                    fragment_first_bannera.setPoinstPosition(2);
                    fragment_first_bannera.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, int position) {
                            Intent intent = new Intent(context, InfoDetailActivity.class);
                            intent.putExtra("id", homeBannerList.get(position).getId());
                            intent.putExtra("flag", "BannerDetailFlag");
                            context.startActivity(intent);
                        }
                    });
                    // The adapter is set after the data, and loadBanner draws each page from
                    // homeBannerList by position.
                    fragment_first_bannera.setmAdapter(this);
                }
            }else if(flag.equals(FOUR_MODULE)){
                 RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                 String code = respObj.getCode();
                 Object object = respObj.getMessage();
                 if(code.equals("200") && object!=null){
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        homeModuleFourList = JsonTools.jsonStringToList(jsonMessage,HomeModule.class);
                        if(homeModuleFourList!=null && homeModuleFourList.size()>0){
                            // The adapter is rebuilt only for a non-empty list; an empty reply
                            // leaves the grid's current adapter in place.
                            SiDaGongNengAdapter siDaGongNengAdapter = new SiDaGongNengAdapter(context,homeModuleFourList,false);
                            fragment_first_head_sida_gongnneg.setAdapter(siDaGongNengAdapter);
                        }
                 }
            }else if(flag.equals(EIGHT_MODULE)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if(code.equals("200") && object!=null){
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    homeModuleEightList = JsonTools.jsonStringToList(jsonMessage,HomeModule.class);
                    if(homeModuleEightList!=null && homeModuleEightList.size()>2){
                        // The separator and card row are made visible only here, so with fewer
                        // than three entries they keep whatever visibility they had.
                        viewthree.setVisibility(View.VISIBLE);
                        layout_threenew.setVisibility(View.VISIBLE);

                        // Only the first three entries are bound, one per card, so this branch
                        // reads indices 0 to 2, and the cards show only when all three exist.
                        HomeModule homeModuleone=homeModuleEightList.get(0);
                        tv_titleone.setText(homeModuleone.getTitle());
                        tv_contentone.setText(homeModuleone.getContent());

                        // DiskCacheStrategy.ALL lets Glide keep the icon on disk, so repeated
                        // reloads of the same URL can be served from cache.
                        Glide.with(context).load(homeModuleone.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_one);

                        HomeModule homeModuletwo=homeModuleEightList.get(1);
                        tv_titletwo.setText(homeModuletwo.getTitle());
                        tv_contenttwo.setText(homeModuletwo.getContent());
                        Glide.with(context).load(homeModuletwo.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into( iv_two);

                        HomeModule homeModulethree=homeModuleEightList.get(2);
                        tv_titlethree.setText(homeModulethree.getTitle());
                        tv_contentthree.setText(homeModulethree.getContent());
                        Glide.with(context).load(homeModulethree.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_three);



                    }
                }
            }else if(flag.equals(HOME_NEWS)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if(code.equals("200") && object!=null){
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<LookHomeNews> homeNewsItem = JsonTools.jsonStringToList(jsonMessage,LookHomeNews.class);
                    if(homeNewsItem!=null && homeNewsItem.size()>0){
                        // On a refresh, or a load-more before any page came, the news list and
                        // adapter are rebuilt. An empty page leaves the current list as it is, and
                        // a load-more's offset goes back.
                        if(isfresh||homeNewsList==null){
                            // The new list becomes the adapter's backing list, which the append
                            // path and the row click rely on.
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new LookListAdapter(context, homeNewsList);
                            fragment_first_listView.setAdapter(quanBuAdapter);
                        }else{
                            // Appending uses the homeNewsList and quanBuAdapter created on that
                            // path.
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                            // Selects the position equal to the new size, just past the last row,
                            // to move toward the appended rows.
                            fragment_first_listView.setSelection(homeNewsList.size());
                        }
                    }else if(!isfresh){
                        skip-=limit;
                    }
                }
            }else if(flag.equals(LOCATION_FLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                // Only the first street in the reply is used. Its JSON is saved under the same key
                // onCreateView reads, so later launches skip the lookup.
                if (respObj.getCode().equals("200")) {
                    String message = JsonTools.objectToJsonString(respObj.getMessage());
                    List<StreetInfoListBean> listData = JsonTools.jsonStringToList(message, StreetInfoListBean.class);
                    if (listData != null && listData.size() > 0) {
                        Tools.setSharedPreferencesStrings("SharePreferenceLocation", JsonTools.objectToJsonString(listData.get(0)), context);
                        streetInfoListBean = listData.get(0);
                        cidNumber = streetInfoListBean.getId();//街道id
                        cidTitle = streetInfoListBean.getStreetName();
                        tv_headtitle.setText(cidTitle);//街道名称
                        // The content requests are sent here, not in getBannerData, because
                        // cidNumber only now exists. skip is whatever the triggering reload set,
                        // normally 0.
                        contributorPresenter.getHomeBanner(cidNumber, HOME_BANNER);
                        contributorPresenter.getHomeModuleList(cidNumber, 0, FOUR_MODULE);
                        contributorPresenter.getHomeModuleList(cidNumber, 1, EIGHT_MODULE);
                        contributorPresenter.getLookList(cidNumber, "0", skip, limit, HOME_NEWS);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Runs after each finished request. One reload sends up to four of them, so this can be
        // called several times per pull.
        fragment_first_scrollView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only the news request pages; the other sections' requests go out with a refresh.
        if(flag.equals(HOME_NEWS)&&!isfresh){
            // This undoes the step made by the failed load-more: with limit 10, a failed request
            // at skip 20 leaves skip at 10, and the next pull asks for 20 again.
            skip-=limit;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ishide=hidden;
        if(!hidden){
            isfresh=true;
            skip=0;
            getBannerData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are reported under the same class name, so the analytics agent can
        // pair each onResume with its onPause.
        MobclickAgent.onPageEnd(HomeFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView sends no request, so the first load of a visible fragment comes from here.
        // Each later resume repeats the full reload.
        if(!ishide){
            isfresh=true;
            skip=0;
            getBannerData();
        }
        MobclickAgent.onPageStart(HomeFragment.class.getSimpleName());
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            Glide.with(context).load(homeBannerList.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.own_pic_logout).into((ImageView)view);
        }catch(Exception ex) {

        }
    }

}
