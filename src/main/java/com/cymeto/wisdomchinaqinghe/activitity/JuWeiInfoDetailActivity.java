/*
 * Shows the detail of one committee entry, given by the id and name extras. onCreate sets the
 * header to the name and asks the presenter for the detail, tagged with CommitteeInfoDetailFlag.
 * The success callback unwraps the response and renders its content as HTML in the WebView. The
 * other callbacks and lifecycle overrides add no behaviour.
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
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.CommitteeDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

/**
 * 类描述:居委信息详情
 */
public class JuWeiInfoDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private ImageView regist_back;
    private TextView tv_title;
    private WebView webView;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Tags the one request this screen makes, so the success callback can tell its reply apart.
     */
    private String CommitteeInfoDetailFlag = "CommitteeInfoDetailFlag";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juweiinfodetail_layout);
        initView();
        // context is set after initView, which does not use it.
        context=this;
        contributorPresenter = new ContributorPresenter(this, this);
        Intent intent=getIntent();
        // Both extras are used as given. A missing id goes to the presenter as null, and a missing
        // name leaves the header empty.
        String id=intent.getStringExtra("id");
        String name=intent.getStringExtra("name");
        tv_title.setText(name);
        // The only request, sent once when the screen is created.
        contributorPresenter.getCommitteeDetail(id,CommitteeInfoDetailFlag);
    }

    //初始化控件
    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.tv_headtitle);

        // Only the header and the WebView are filled. This screen has no time or count views.
        webView= (WebView) findViewById(R.id.fragment_zxxq_webView);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    /**
     * A reply with any other flag, a code other than "200" or an empty message changes nothing.
     * Exceptions while parsing are caught, so a bad reply leaves the WebView blank.
     */
    @Override
    public void onLoadContributorSuccess(String string, String flag) {
       try {
           if (flag.equals(CommitteeInfoDetailFlag)) {
               RespObj respObj = JsonTools.jsonStringToObject(string, RespObj.class);
               String code = respObj.getCode();
               Object object = respObj.getMessage();
               if (code.equals("200") && object != null) {
                   // The message is re-serialized to JSON so it can be parsed into
                   // CommitteeDetailBean.
                   String messageJson = JsonTools.objectToJsonString(object);
                   CommitteeDetailBean newsDetailBean = JsonTools.jsonStringToObject(messageJson, CommitteeDetailBean.class);
                   // The content is wrapped between the shared head and foot strings to form one
                   // HTML page, as in the other detail screens.
                   String Url = Constant.Head_string + newsDetailBean.getContent() + Constant.foot_string;
                   webView.getSettings().setDefaultTextEncodingName("UTF-8");
                   webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                   webView.getSettings().setLoadWithOverviewMode(false);
                   webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
               }
           }
       }catch (Exception e){

       }
    }

    /**
     * A failed request shows nothing, and the page stays blank.
     */
    @Override
    public void onLoadContributorError(String errorMsg, String flag) {

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * This and the two overrides below only call through to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
