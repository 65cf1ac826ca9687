/*
 * Shows the detail of one wish item fetched by id, and lets a logged-in user go on to sign up for
 * it. onCreate reads the "id" extra and asks ContributorPresenter for the detail, tagged with
 * COMMUNITYCLAIMDETAILFLAG. The reply comes back through the ContributorView callbacks, where
 * onLoadContributorSuccess parses it into wishInfoDetailBean and fills the title, intro, date
 * range and banner. onClick and loadBanner both read that bean, so the enter button does nothing
 * until the reply has been parsed. The "delete" extra hides the enter button.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.stx.xhb.mylibrary.XBanner;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.WishInfoDetailBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

public class WishInfoDetailActivity extends BaseActivity implements XBanner
        .XBannerAdapter,View.OnClickListener, ContributorView {
    private XBanner fragment_lyhdxq_xBanner;
    private TextView fragment_lyhdxq_title, fragment_lyhdxq_time, fragment_lyhdxq_HDcontent;
    private ImageView fragment_lyhdxq_back;
    private Button fragment_lyhdxq_enter;
    private ContributorPresenter contributorPresenter;
    private WishInfoDetailBean wishInfoDetailBean;
    private String id;
    private Context context;
    private MyApplication myApplication;
    private MyToast myToast;
    /**
     * Tag sent with the detail request and checked in onLoadContributorSuccess, so only replies to
     * that request fill the screen.
     */
    private final String COMMUNITYCLAIMDETAILFLAG = "COMMUNITYCLAIMDETAILFLAG";//居委会活动详情获取

    /**
     * Read from the "delete" extra, false if absent; when true the enter button is hidden, so the
     * sign-up path cannot be reached.
     */
    private boolean isDelte =false; //我的活动跳转过来，不能进行报名，直接隐藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishinfodetail_layout);
        context = WishInfoDetailActivity.this;
        myToast = new MyToast(context);
        myApplication = (MyApplication) getApplication();
        // Views are bound before the request is sent, so they exist whenever the success callback
        // writes to them.
        initView();
        id = getIntent().getStringExtra("id");
        contributorPresenter = new ContributorPresenter(this, context);
        contributorPresenter.getCommunityClaimDetail(id, COMMUNITYCLAIMDETAILFLAG);
        isDelte = getIntent().getBooleanExtra("delete",false);
        if (isDelte){
            fragment_lyhdxq_enter.setVisibility(View.GONE);
        }else {
            fragment_lyhdxq_enter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        fragment_lyhdxq_xBanner = (XBanner) findViewById(R.id.fragment_lyhdxq_xBanner);
        fragment_lyhdxq_title = (TextView) findViewById(R.id.fragment_lyhdxq_title);
        fragment_lyhdxq_time = (TextView) findViewById(R.id.fragment_lyhdxq_time);
        fragment_lyhdxq_HDcontent = (TextView) findViewById(R.id.fragment_lyhdxq_HDcontent);
        fragment_lyhdxq_back = (ImageView) findViewById(R.id.fragment_lyhdxq_back);
        fragment_lyhdxq_enter = (Button) findViewById(R.id.fragment_lyhdxq_enter);
        fragment_lyhdxq_back.setOnClickListener(this);
        fragment_lyhdxq_enter.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyhdxq_back:
                finish();
                break;
            case R.id.fragment_lyhdxq_enter:
                // A null bean means no detail has been parsed yet, so the click is ignored.
                if (wishInfoDetailBean != null){
                    // State picks the response: 0 shows "not started", 1 opens sign-up or a login
                    // prompt, and any other value, such as 2, shows "ended".
                    int flag =wishInfoDetailBean.getState();
                    if (flag ==0){
                        myToast.showShort("活动未开始");
                    }else if (flag==1){
                        // Login status comes from the "isLoginIn" shared preference and is false
                        // when unset.
                        boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                        if (isLogin) {
                            Intent intent = new Intent(context, WishPublishActivity.class);
                            intent.putExtra("id", wishInfoDetailBean.getId());
                            // WishPublishActivity compares this simple class name to choose its
                            // form rows and its submit request.
                            intent.putExtra("source",WishInfoDetailActivity.class.getSimpleName());
                            startActivity(intent);
                        } else {
                            iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                            idb.setTitle("提示");
                            idb.setMessage("是否登录");
                            idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, Login_RegisterActivity.class);
                                    // Stores this screen's name in MyApplication before the login
                                    // screen opens.
                                    myApplication.setSourceIntoLoginRegisterActivity(WishInfoDetailActivity.class.getSimpleName());
                                    startActivity(intent);
                                }
                            });
                            // The negative button's handler is empty, so declining takes no
                            // further action.
                            idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            idb.show();
                        }

                    }else {
                        myToast.showShort("活动已结束");
                    }
                }

                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(COMMUNITYCLAIMDETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Views are filled only when code is "200" and message is non-null; message
                // arrives as a plain Object, so it is serialized back to JSON and parsed again as
                // WishInfoDetailBean.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    wishInfoDetailBean = JsonTools.jsonStringToObject(jsonMessage, WishInfoDetailBean.class);
                    fragment_lyhdxq_title.setText(wishInfoDetailBean.getTitle());
                    fragment_lyhdxq_HDcontent.setText(wishInfoDetailBean.getIntro());
                    // Each date is divided by 1000 and turned into a string for Tools.timedate,
                    // e.g. 1500000000000 becomes "1500000000"; the two results are joined with
                    // "~".
                    String Begin_date = Tools.timedate((wishInfoDetailBean.getBegin_date() / 1000) + "");
                    String End_date = Tools.timedate((wishInfoDetailBean.getEnd_date() / 1000) + "");
                    fragment_lyhdxq_time.setText(Begin_date + "~" + End_date);
                    // setmAdapter(this) makes XBanner call loadBanner for each page of this banner
                    // list.
                    fragment_lyhdxq_xBanner.setData(wishInfoDetailBean.getBanners(), null);
                    fragment_lyhdxq_xBanner.setPoinstPosition(1);
                    fragment_lyhdxq_xBanner.setmAdapter(this);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            // The entry at position in the bean's banner list is loaded by Glide into the page
            // view, which must be an ImageView; a bad index or a different view type throws and is
            // ignored.
            Glide.with(context).
                    load(wishInfoDetailBean.getBanners().get(position)).
                    into((ImageView) view);
        } catch (Exception e) {

        }
    }
}
