/*
 * Shows one company's details, fetched through ContributorPresenter, which reports back through
 * onLoadContributorSuccess with the flag string that was passed with the request. onCreate reads
 * the id, cid and classname extras, and classname chooses one of two requests: the public company
 * detail, or the user's own release detail. The release detail also shows review status, contact
 * info and a delete button. A scroll listener moves the back/title bar between two containers and
 * fades it in. The parsed bean feeds both the text fields and the banner's image loader.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.HoveringScrollview;
import com.stx.xhb.mylibrary.XBanner;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.OpenExternalMapAppUtils;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyFaBuActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CompanyInfoDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

/**
 * Serves as its own click listener, presenter callback and XBanner page adapter, so every result
 * and banner page arrives back in this class.
 */
public class CompanyInfoDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView, XBanner.XBannerAdapter
{
    private ImageView fragment_qyxq_back;
    private XBanner fragment_qyxq_xBanner;
    private TextView fragment_qyxq_title,fragment_qyxq_suoshu,fragment_qyxq_guimo,fragment_qyxq_JYcontent,fragment_qyxq_wangzhan,fragment_qyxq_JJcontent,fragment_qyxq_addres;
    private Context context;
    /**
     * Replaced on each successful detail response; loadBanner reads the banner list from here, so
     * it must be set before XBanner asks for pages.
     */
    private CompanyInfoDetailBean companyInfoDetailBean;
    private ContributorPresenter contributorPresenter;
    /**
     * The three flags go out with each presenter call and come back in the callbacks; they must
     * stay distinct or responses would be routed to the wrong branch.
     */
    private final String COMPANYDETAILFLAG="COMPANYDETAILFLAG";
    private final String COMPANYRELEASEDETAILFLAG="COMPANYRELEASEDETAILFLAG";
    private final String DELETEHOUSEDELETEFLAG="DELETEHOUSEDELETEFLAG";
    /**
     * Used for both the detail request and the delete request.
     */
    private String id;
    private RelativeLayout layout_solve,layout_address;
    private TextView tv_solve,tv_delete;
    private LinearLayout layout_person;
    private TextView tv_name,tv_sex,tv_phone;
    private LinearLayout ll_mine_nav;
    private LinearLayout ll_mine_nav_replace;
    private RelativeLayout layout_nav_back;
    private HoveringScrollview refreshscrollView;
    private LinearLayout ll_item;
    /**
     * Recomputed on every scroll event, because the container's position can change after layout.
     */
    private int layout_headTop;
    private TextView tv_headtitle;
    private MyToast myToast;
    private MyApplication myApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.companyinfodetail_layout);
        context=CompanyInfoDetailActivity.this;
        initView();
        myApplication=(MyApplication)getApplication();
        myToast=new MyToast(context);
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        String cidNumber=intent.getStringExtra("cid");
        String className=intent.getStringExtra("classname");
        contributorPresenter=new ContributorPresenter(this,context);
        // classname must be present, since calling equals on a null extra throws. A value matching
        // neither branch sends no request, and the page stays unfilled.
        if (className.equals(CompanyInfoActivity.class.getSimpleName())||className.equals(CompanySearchActivity.class.getSimpleName())){
            contributorPresenter.getCompanyDetail(cidNumber,id,COMPANYDETAILFLAG);
        }else if(className.equals(MyFaBuActivity.class.getSimpleName())){
            // Reveals the status row, delete button and contact block that only the release branch
            // of onLoadContributorSuccess fills in.
            layout_solve.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            layout_person.setVisibility(View.VISIBLE);
            contributorPresenter.getCompanyReleaseDetail(id,COMPANYRELEASEDETAILFLAG);
        }

        refreshscrollView.setOnScrollListener(new HoveringScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Threshold is the placeholder container's top plus the fivedp dimension;
                // scrolling past it moves the bar into ll_mine_nav, and scrolling back returns it.
                layout_headTop=ll_mine_nav_replace.getTop()+context.getResources().getDimensionPixelOffset(R.dimen.fivedp);
                // The fade runs over a third of ll_item's top offset, so the bar is fully opaque
                // well before the item list reaches the top.
                int commentTop=ll_item.getTop()/3;
                if (scrollY>layout_headTop){
                    // The parent check moves the bar once per crossing instead of on every scroll
                    // event. Removal must come before addView, because adding a view that still
                    // has a parent throws.
                    if (layout_nav_back.getParent()!=ll_mine_nav){
                        ll_mine_nav_replace.removeView(layout_nav_back);
                        ll_mine_nav.addView(layout_nav_back);
                        tv_headtitle.setText("企业信息详情");
                    }

                }else {
                    if (layout_nav_back.getParent()!=ll_mine_nav_replace){
                        ll_mine_nav.removeView(layout_nav_back);
                        ll_mine_nav_replace.addView(layout_nav_back);
                        tv_headtitle.setText("企业信息详情");
                    }
                }
                // alph grows linearly with scrollY, scaled by Tools.div(255, commentTop). Once the
                // product exceeds 255, the else branch clamps everything to fully opaque.
                int alph= (int) (Tools.div(255,commentTop)*scrollY);
                if (alph<=255){
                    tv_headtitle.setTextColor(Color.argb(alph,0xff,0xff,0xff));
                    // ImageView.setAlpha(int) takes 0–255, while View.setAlpha(float) on the bar
                    // takes 0–1, hence the two different scales on the next lines.
                    fragment_qyxq_back.setAlpha(alph);
                    layout_nav_back.setAlpha((float)Tools.div(Tools.div(255,commentTop)*scrollY,255));
                }else {
                    tv_headtitle.setTextColor(Color.argb(255,0xff,0xff,0xff));
                    fragment_qyxq_back.setAlpha(255);
                    layout_nav_back.setAlpha(1);
                }
            }
        });
    }
    private void initView(){
        fragment_qyxq_xBanner= findViewById(R.id.fragment_qyxq_xBanner);
        fragment_qyxq_title=(TextView)findViewById(R.id.fragment_qyxq_title);
        fragment_qyxq_suoshu=(TextView)findViewById(R.id.fragment_qyxq_suoshu);
        fragment_qyxq_guimo=(TextView)findViewById(R.id.fragment_qyxq_guimo);
        fragment_qyxq_wangzhan=(TextView)findViewById(R.id.fragment_qyxq_wangzhan);
        fragment_qyxq_addres=(TextView)findViewById(R.id.fragment_qyxq_addres);
        fragment_qyxq_JYcontent=(TextView)findViewById(R.id.fragment_qyxq_JYcontent);
        fragment_qyxq_JJcontent=(TextView)findViewById(R.id.fragment_qyxq_JJcontent);
        fragment_qyxq_back=(ImageView)findViewById(R.id.fragment_qyxq_back);
        fragment_qyxq_back.setOnClickListener(this);
        layout_solve=(RelativeLayout) findViewById(R.id.layout_solve);
        tv_solve=(TextView) findViewById(R.id.tv_solve);
        tv_delete=(TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        layout_person=(LinearLayout)findViewById(R.id.layout_person);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_sex=(TextView)findViewById(R.id.tv_sex);
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        ll_mine_nav=(LinearLayout) findViewById(R.id.ll_mine_nav);
        ll_mine_nav_replace=(LinearLayout) findViewById(R.id.ll_mine_nav_replace);
        layout_nav_back=(RelativeLayout) findViewById(R.id.layout_nav_back);
        // Starts invisible, so the scroll listener can fade the bar in from nothing.
        layout_nav_back.setAlpha(0.0f);
        refreshscrollView=(HoveringScrollview)findViewById(R.id.mineScrollView);
        ll_item=(LinearLayout)findViewById(R.id.ll_item) ;
        tv_headtitle=(TextView) findViewById(R.id.tv_headtitle);
        layout_address=(RelativeLayout) findViewById(R.id.layout_address);
        layout_address.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_address:
                try {
                    // The start point comes from the location held by the application. Any
                    // exception here, such as a missing location or map app, is discarded and the
                    // tap does nothing.
                    LatLng starLng=new LatLng(myApplication.getLatitude(),myApplication.getLongitude());
                    // Longitude is passed before latitude, both as strings. The destination is
                    // given only as the displayed address text, with empty coordinates.
                    OpenExternalMapAppUtils.openMapDirection(this,starLng.longitude+"",starLng.latitude+"", myApplication.getLocationAddress(), "","",fragment_qyxq_addres.getText().toString().trim(),"智慧中国");
                }catch (Exception e){}
                break;
            case R.id.fragment_qyxq_back:
                finish();
                break;
            case R.id.tv_delete:
                // The outcome comes back through onLoadContributorSuccess under
                // DELETEHOUSEDELETEFLAG.
                contributorPresenter.getCompanyReleaseDelete(id,DELETEHOUSEDELETEFLAG);
                break;
        }
    }

    /**
     * Start, complete and error callbacks are empty, so loading shows no progress and failures
     * show nothing.
     */
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString,String flag) {
        // The whole body sits in one try, so a parse failure or a missing field stops the update
        // partway with no message.
        try {
            if (flag.equals(DELETEHOUSEDELETEFLAG)){
                RespObj respObj=JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // The message must be a String here, or the cast throws into the outer catch. Only
                // the value "41" counts as deleted; a 200 response with another message neither
                // toasts nor closes, while a non-200 code or null message shows the failure toast.
                if (code.equals("200")&&object!=null){
                    String jsonMessage=(String)object;
                    if (jsonMessage.equals("41")){
                        myToast.showShort("删除成功");
                        Intent intent=getIntent();
                        // Result code 1, returned with the launching intent, lets the calling
                        // screen's onActivityResult know the entry was removed.
                        setResult(1,intent);
                        finish();
                    }
                }else {
                    myToast.showShort("删除失败");
                }
            }else if (flag.equals(COMPANYDETAILFLAG)){
                RespObj respObj=JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                if (code.equals("200")&&object!=null){
                    // getMessage returns a generic Object, so it is serialized back to JSON and
                    // parsed again to get a typed bean.
                    String jsonMessage=JsonTools.objectToJsonString(object);
                    companyInfoDetailBean=JsonTools.jsonStringToObject(jsonMessage, CompanyInfoDetailBean.class);
                    if (companyInfoDetailBean!=null){
                        fragment_qyxq_title.setText(companyInfoDetailBean.getCompanyName());
                        if (companyInfoDetailBean.getBuildingName()!=null&&!companyInfoDetailBean.getBuildingName().trim().isEmpty()){
                            fragment_qyxq_suoshu.setText("所属楼宇："+companyInfoDetailBean.getBuildingName());
                        }else {
                            fragment_qyxq_suoshu.setText("所属楼宇：暂无");
                        }

                        fragment_qyxq_addres.setText(companyInfoDetailBean.getAddr());
                        if (companyInfoDetailBean.getRange()!=null&&!companyInfoDetailBean.getRange().trim().isEmpty()){
                            fragment_qyxq_JYcontent.setText(companyInfoDetailBean.getRange());
                        }else {
                            fragment_qyxq_JYcontent.setText("暂无");
                        }
                        // A scale of "0" counts as missing; for example "50" shows as "50人", while
                        // "0" or blank shows "暂无".
                        if (companyInfoDetailBean.getScale()!=null&&!companyInfoDetailBean.getScale().trim().isEmpty()&&!companyInfoDetailBean.getScale().equals("0")){
                            fragment_qyxq_guimo.setText(companyInfoDetailBean.getScale()+"人");
                        }else {
                            fragment_qyxq_guimo.setText("暂无");
                        }
                        if (companyInfoDetailBean.getWebsite()!=null&&!companyInfoDetailBean.getWebsite().toString().trim().isEmpty()){
                            fragment_qyxq_wangzhan.setText(companyInfoDetailBean.getWebsite());
                        }else {
                            fragment_qyxq_wangzhan.setText("暂无");
                        }
                        if (companyInfoDetailBean.getIntro()!=null&&!companyInfoDetailBean.getIntro().trim().isEmpty()){
                            fragment_qyxq_JJcontent.setText(companyInfoDetailBean.getIntro());
                        }else {
                            fragment_qyxq_JJcontent.setText("暂无");
                        }
                        // After the data is set, registering this class as adapter makes XBanner
                        // call loadBanner for each page position.
                        fragment_qyxq_xBanner.setData(companyInfoDetailBean.getBanners(),null);
                        fragment_qyxq_xBanner.setPoinstPosition(1);
                        fragment_qyxq_xBanner.setmAdapter(this);
                    }
                }
            }else if (flag.equals(COMPANYRELEASEDETAILFLAG)){
                // Fills the same fields as the public branch, then adds review state, contact
                // name, phone and gender.
                RespObj respObj=JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                if (code.equals("200")&&object!=null){
                    String jsonMessage=JsonTools.objectToJsonString(object);
                    companyInfoDetailBean=JsonTools.jsonStringToObject(jsonMessage, CompanyInfoDetailBean.class);
                    if (companyInfoDetailBean!=null){
                        fragment_qyxq_title.setText(companyInfoDetailBean.getCompanyName());
                        if (companyInfoDetailBean.getBuildingName()!=null&&!companyInfoDetailBean.getBuildingName().trim().isEmpty()){
                            fragment_qyxq_suoshu.setText("所属楼宇："+companyInfoDetailBean.getBuildingName());
                        }else {
                            fragment_qyxq_suoshu.setText("所属楼宇：暂无");
                        }

                        fragment_qyxq_addres.setText(companyInfoDetailBean.getAddr());
                        if (companyInfoDetailBean.getRange()!=null&&!companyInfoDetailBean.getRange().trim().isEmpty()){
                            fragment_qyxq_JYcontent.setText(companyInfoDetailBean.getRange());
                        }else {
                            fragment_qyxq_JYcontent.setText("暂无");
                        }
                        if (companyInfoDetailBean.getScale()!=null&&!companyInfoDetailBean.getScale().trim().isEmpty()&&!companyInfoDetailBean.getScale().equals("0")){
                            fragment_qyxq_guimo.setText(companyInfoDetailBean.getScale()+"人");
                        }else {
                            fragment_qyxq_guimo.setText("暂无");
                        }
                        if (companyInfoDetailBean.getWebsite()!=null&&!companyInfoDetailBean.getWebsite().trim().isEmpty()){
                            fragment_qyxq_wangzhan.setText(companyInfoDetailBean.getWebsite());
                        }else {
                            fragment_qyxq_wangzhan.setText("暂无");
                        }
                        if (companyInfoDetailBean.getIntro()!=null&&!companyInfoDetailBean.getIntro().trim().isEmpty()){
                            fragment_qyxq_JJcontent.setText(companyInfoDetailBean.getIntro());
                        }else {
                            fragment_qyxq_JJcontent.setText("暂无");
                        }
                        fragment_qyxq_xBanner.setData(companyInfoDetailBean.getBanners(),null);
                        fragment_qyxq_xBanner.setPoinstPosition(1);
                        fragment_qyxq_xBanner.setmAdapter(this);

                        // States 0, 1 and 2 map to reviewing, published and rejected, each with
                        // its own color; any other value leaves tv_solve as it was.
                        if (companyInfoDetailBean.getState()==0){
                            tv_solve.setText("审核中");
                            tv_solve.setTextColor(Color.parseColor("#29D7F2"));
                        }else if (companyInfoDetailBean.getState()==1){
                            tv_solve.setText("发布成功");
                            tv_solve.setTextColor(Color.parseColor("#15CD1F"));
                        }else if (companyInfoDetailBean.getState()==2){
                            tv_solve.setText("被拒绝");
                            tv_solve.setTextColor(Color.parseColor("#FC5812"));
                        }
                        tv_name.setText(companyInfoDetailBean.getName());
                        tv_phone.setText(companyInfoDetailBean.getPhone());
                        // Gender 0 shows female; every other value, including unexpected ones,
                        // shows male.
                        if (companyInfoDetailBean.getGender()==0){
                            tv_sex.setText("女");
                        }else {
                            tv_sex.setText("男");
                        }
                    }
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * Errors are ignored, so a failed request leaves the fields unfilled.
     */
    @Override
    public void onLoadContributorError(String error,String flag) {

    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {

        try {
            // position indexes the same banner list passed to setData, and Glide loads that entry
            // into the page's ImageView. Any failure, such as a null bean or an out-of-range
            // index, leaves that page blank.
            Glide.with(context).load(companyInfoDetailBean.getBanners().get(position)).into((ImageView)view);
        }catch (Exception e){}

    }
}
