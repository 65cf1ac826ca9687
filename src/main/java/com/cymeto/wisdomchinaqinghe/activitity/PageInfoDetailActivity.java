/*
 * Shows one HTML information page for the saved location in a WebView. The intent's name picks
 * which presenter call is made, using the stored location id or, for the feature pages, the
 * intent's id. All of these calls share one flag, so one handler parses any reply as an
 * InfoDetailBean and loads its content wrapped in fixed header and footer HTML.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.InfoDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

public class PageInfoDetailActivity extends BaseActivity implements View.OnClickListener , ContributorView {

    private ImageView fragment_webView_back;
    private TextView fragment_webView_title;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private WebView fragment_webView_webView;
    private String id;
    private final String PAGEDETAILFLAG = "PAGEDETAILFLAG";
    /**
     * Stays empty when no location has been saved, and is then sent as an empty id.
     */
    private String cidNumber = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pageinfodetail_layout);
        // initView only looks up views and sets up the WebView, so it can run before context is
        // assigned.
        initView();
        context = this;
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // name sets both the fallback title and the request chosen below, so it must be in the
        // intent. actualName, when present, only replaces the title.
        String name = intent.getStringExtra("name");
        String actualName = intent.getStringExtra("actualName");
        if (actualName!=null){
            fragment_webView_title.setText(actualName);
        }else {
            fragment_webView_title.setText(name);
        }
        contributorPresenter = new ContributorPresenter(this, context);
        String locationString = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context);
        if (locationString.length() > 0) {
            StreetInfoListBean streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
            cidNumber = streetInfoListBean.getId();
        }
        // A name other than these six sends no request, and the page stays blank.
        if (name.equals("街道简介") || name.equals("社区简介")){
            contributorPresenter.getStreetInfo(cidNumber, PAGEDETAILFLAG);
        }else if (name.equals("办公职能")){
            contributorPresenter.getOfficeDuty(cidNumber,PAGEDETAILFLAG);
        }else if (name.equals("网格管理")){
            contributorPresenter.getGridManagementList(cidNumber,PAGEDETAILFLAG);
        }else if(name.equals("街道特色")||name.equals("社区特色")){
            // The feature pages are fetched by the intent's id instead of the location id.
            contributorPresenter.getFeaturesDetail(id,PAGEDETAILFLAG);
        }

    }

    private void initView() {
        fragment_webView_title = (TextView) findViewById(R.id.tv_headtitle);
        fragment_webView_back = (ImageView) findViewById(R.id.regist_back);
        fragment_webView_webView = (WebView) findViewById(R.id.fragment_webView_webView);
        fragment_webView_webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A single-column layout with overview mode off shows the content at its own width instead
        // of zooming out to fit it.
        fragment_webView_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fragment_webView_webView.getSettings().setLoadWithOverviewMode(false);

        fragment_webView_back.setOnClickListener(this);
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
        try {
            if (flag.equals(PAGEDETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    String jsonMessage = JsonTools.objectToJsonString(message);
                    InfoDetailBean newsDetailBean = JsonTools.jsonStringToObject(jsonMessage, InfoDetailBean.class);
                    // The content is an HTML fragment, placed between Constant.Head_string and
                    // Constant.foot_string to make a full page.
                    String Url = Constant.Head_string+newsDetailBean.getContent()+Constant.foot_string;
                    // With a null base URL and explicit UTF-8 text/html, the string is loaded
                    // directly as the page.
                    fragment_webView_webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
                }
            }

        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
