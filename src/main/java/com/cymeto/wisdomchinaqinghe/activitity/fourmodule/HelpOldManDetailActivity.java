/*
 * Shows one service organisation's details. The nameFlag extra picks which presenter request
 * fetches it by the id extra, and the imagesrc extra, when present, is loaded into the head image
 * with Glide. The reply comes back under one flag for all three requests; it is parsed into
 * OlderDetail, kept in newsDetailBean, and fills the address text and an HTML page in the WebView.
 * Tapping the address opens an external map route from the location held by MyApplication, but
 * only after a reply has set newsDetailBean.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.OpenExternalMapAppUtils;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.OlderDetail;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

//助老详情
public class HelpOldManDetailActivity extends BaseActivity implements View.OnClickListener,ContributorView{
    private ImageView regist_back;
    private WebView webView;
    private TextView tv_title;
    private Context context;
    private MyToast myToast;
    private ContributorPresenter contributorPresenter;
    /**
     * One flag for all three detail requests, so every reply goes through the same parsing.
     */
    private String CommitteeInfoDetailFlag = "CommitteeInfoDetailFlag";
    private ImageView iv_head;
    private String nameFlag;
    private TextView tv_address;
    /**
     * Null until a detail reply arrives; the address click checks it before it builds a route.
     */
    private OlderDetail newsDetailBean;
    private MyApplication myApplication;
    private String imagesrc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpoldmandetail_layout);
        initView();
        context = this;
        myToast = new MyToast(context);
        myApplication = (MyApplication)getApplication();
        contributorPresenter = new ContributorPresenter(this, this);
        Intent intent=getIntent();
        String id=intent.getStringExtra("id");
        // The name extra only sets the header title.
        String name=intent.getStringExtra("name");
        nameFlag=intent.getStringExtra("nameFlag");
        imagesrc=intent.getStringExtra("imagesrc");
        tv_title.setText(name);
        // Three nameFlag values are handled; any other value shows the title alone, with no image
        // and no request.
        if(nameFlag.equals("助老服务")){
            if(imagesrc!=null){
                Glide.with(context).load(imagesrc).into(iv_head);
            }
            contributorPresenter.getOlderOrganiationDetail(id, CommitteeInfoDetailFlag);
        }else if(nameFlag.equals("助残服务")) {
            if(imagesrc!=null){
                Glide.with(context).load(imagesrc).into(iv_head);
            }
            contributorPresenter.getHandicapOrganizationDetail(id,CommitteeInfoDetailFlag);
        }else if(nameFlag.equals("EightModule")){
            contributorPresenter.getAroundFindDetail(id,CommitteeInfoDetailFlag);
            if(imagesrc!=null){
                Glide.with(context).load(imagesrc).into(iv_head);
            }
        }

    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_headtitle);
        webView = (WebView) findViewById(R.id.fragment_zxxq_webView);
        iv_head=(ImageView)findViewById(R.id.iv_head);
        tv_address=(TextView)findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_back:
                finish();
                break;
            case R.id.tv_address:
                //点击加入打开外部地图
                try {

                    // Before a reply the tap does nothing; any exception while building or opening
                    // the route is caught, and the tap then does nothing either.
                    if (newsDetailBean != null) {
                        // LatLng takes latitude first and longitude second, so getLng() fills
                        // latitude here and getLog() fills longitude.
                        LatLng latLng = new LatLng(newsDetailBean.getLng(), newsDetailBean.getLog());
                        // The start point is the location MyApplication holds, and its stored
                        // address becomes the start name.
                        LatLng starLng = new LatLng(myApplication.getLatitude(), myApplication.getLongitude());
                        // openMapDirection receives each point as longitude then latitude, both as
                        // strings, followed by that point's name; the last argument is the fixed
                        // text 智慧中国.
                        OpenExternalMapAppUtils.openMapDirection(this, starLng.longitude+"", starLng.latitude+"", myApplication.getLocationAddress(), latLng.longitude+"", latLng.latitude+"", newsDetailBean.getAddr(), "智慧中国");
                    }
                } catch (Exception e) {
                }
                break;
        }
    }
    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String jsonMessage, String flag) {
        // Any exception during parsing or page loading is caught and leaves the screen as it was.
        try {
            if(flag.equals(CommitteeInfoDetailFlag)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonMessage,RespObj.class);
                String code=respObj.getCode();
                Object message=respObj.getMessage();
                // Only code "200" with a non-null message fills the page; otherwise the address
                // and WebView stay empty.
                if(code.equals("200")){
                    if(message!=null){
                        // The message arrives as a generic object, so it is written back to JSON
                        // and read again as OlderDetail.
                        String messageJson=JsonTools.objectToJsonString(message);
                        newsDetailBean= JsonTools.jsonStringToObject(messageJson,OlderDetail.class);
                        tv_address.setText(newsDetailBean.getAddr());
                        // Despite its name, Url holds HTML: the content field placed between
                        // Constant.Head_string and Constant.foot_string.
                        String Url = Constant.Head_string + newsDetailBean.getContent() + Constant.foot_string;
                        webView.getSettings().setDefaultTextEncodingName("UTF-8");
                        // SINGLE_COLUMN lays the text out in one column the width of the view, and
                        // with overview mode off the page is not zoomed out to fit.
                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webView.getSettings().setLoadWithOverviewMode(false);
                        // Loaded as a page, not as a data URL, so '#' and '%' in it stay text.
                        webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
                    }
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
    }

    /**
     * A failed request leaves the screen without details, and the address tap then does nothing
     * because newsDetailBean stays null.
     */
    @Override
    public void onLoadContributorError(String postMessage, String flag) {
    }
}
