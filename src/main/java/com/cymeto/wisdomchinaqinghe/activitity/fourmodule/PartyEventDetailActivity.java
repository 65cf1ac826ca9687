/*
 * Loads one party activity and lets a logged-in user sign up for it. onCreate reads pid and cid
 * and asks the presenter for the detail only when pid is present. The answer fills the title,
 * time, address, picture and WebView in onLoadContributorSuccess. Tapping the sign-up button first
 * checks the login flag, then signUp validates the form and sends it. The button is disabled in
 * onLoadContributorStart and enabled again in onLoadContributorComplete, both only for the sign-up
 * flag, so it cannot be pressed while a sign-up is between those two callbacks. Both requests
 * share one presenter and are told apart by their flags.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.PartyActivityListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

/**
 * 党员活动详情: the party activity named by the "pid" extra (street in "cid"): title, time,
 * address, picture and HTML content, with a sign-up form below. Signing up needs a login; without
 * one the "是否登录" prompt opens Login_RegisterActivity. RegistActivity may start this screen again
 * by name without extras, so the last activity shown is kept and reused then.
 */
public class PartyEventDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private MyToast myToast;
    private MyApplication myApplication;
    private ContributorPresenter contributorPresenter;
    private ImageView regist_back, iv_party_img;
    private TextView tv_headtitle, tv_party_title, tv_party_time, tv_party_addr;
    private WebView party_webView;
    private EditText edit_party_name, edit_party_age, edit_party_mobile, edit_party_department, edit_party_remark;
    private RadioGroup rg_party_sex, rg_party_member;
    private Button bt_party_signup;
    private final String PARTY_ACTIVITY_DETAIL_FLAG = "PARTY_ACTIVITY_DETAIL_FLAG";
    private final String PARTY_ACTIVITY_SIGNUP_FLAG = "PARTY_ACTIVITY_SIGNUP_FLAG";
    /**
     * Activity id from the "pid" extra. It is null when the screen is started without extras,
     * which skips the detail request and makes signUp return at once.
     */
    private String pid;
    /**
     * Street id from the "cid" extra. It is passed unchanged to both the detail and the sign-up
     * request, even when null.
     */
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyeventdetail_layout);
        context = this;
        myToast = new MyToast(context);
        myApplication = (MyApplication) getApplication();
        initView();
        pid = getIntent().getStringExtra("pid");
        cid = getIntent().getStringExtra("cid");
        // Created just before the detail request, which is its first use.
        contributorPresenter = new ContributorPresenter(this, context);
        if (pid != null) {
            contributorPresenter.getPartyActivityDetail(cid, pid, PARTY_ACTIVITY_DETAIL_FLAG);
        }
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("活动详情");
        iv_party_img = (ImageView) findViewById(R.id.iv_party_img);
        tv_party_title = (TextView) findViewById(R.id.tv_party_title);
        tv_party_time = (TextView) findViewById(R.id.tv_party_time);
        tv_party_addr = (TextView) findViewById(R.id.tv_party_addr);
        party_webView = (WebView) findViewById(R.id.party_webView);
        edit_party_name = (EditText) findViewById(R.id.edit_party_name);
        edit_party_age = (EditText) findViewById(R.id.edit_party_age);
        edit_party_mobile = (EditText) findViewById(R.id.edit_party_mobile);
        edit_party_department = (EditText) findViewById(R.id.edit_party_department);
        edit_party_remark = (EditText) findViewById(R.id.edit_party_remark);
        rg_party_sex = (RadioGroup) findViewById(R.id.rg_party_sex);
        rg_party_member = (RadioGroup) findViewById(R.id.rg_party_member);
        bt_party_signup = (Button) findViewById(R.id.bt_party_signup);
        bt_party_signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            //报名
            case R.id.bt_party_signup:
                // The login flag is read from shared preferences on every tap, so a login
                // completed in the meantime counts straight away.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    signUp();
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login_RegisterActivity.class);
                            // Records this screen's simple class name in MyApplication as the
                            // source before the login screen opens.
                            myApplication.setSourceIntoLoginRegisterActivity(PartyEventDetailActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                    // The negative button does nothing, and the form keeps whatever was typed.
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    idb.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form and sends the sign-up. Sex: 男 1, 女 0; party member: "1" yes, "0" no.
     */
    private void signUp() {
        // Without an activity id there is nothing to sign up for, so the tap is ignored without a
        // message.
        if (pid == null) {
            return;
        }
        String name = edit_party_name.getText().toString().trim();
        String age = edit_party_age.getText().toString().trim();
        String mobile = edit_party_mobile.getText().toString().trim();
        String department = edit_party_department.getText().toString().trim();
        String remark = edit_party_remark.getText().toString().trim();
        // getCheckedRadioButtonId returns -1 while no button in the group is checked. The check
        // below treats that as a missing field.
        int sexId = rg_party_sex.getCheckedRadioButtonId();
        int memberId = rg_party_member.getCheckedRadioButtonId();
        // The remark is the only field that may be left empty.
        if (name.isEmpty() || age.isEmpty() || mobile.isEmpty() || department.isEmpty() || sexId == -1 || memberId == -1) {
            myToast.showShort("请填写完整信息");
            return;
        }
        // The mobile is checked before the age, so a form with both wrong shows only the mobile
        // message.
        if (!Tools.isMobile(mobile)) {
            myToast.showShort("手机号码不合法");
            return;
        }
        int ageNumber;
        try {
            // Example: "25" gives 25, while "2a", or a number too big for int, throws and shows
            // 年龄不合法.
            ageNumber = Integer.parseInt(age);
        } catch (NumberFormatException e) {
            myToast.showShort("年龄不合法");
            return;
        }
        int sex = sexId == R.id.rb_party_man ? 1 : 0;
        String isMember = memberId == R.id.rb_party_member_yes ? "1" : "0";
        // User id from shared preferences, or "" if none is stored.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        contributorPresenter.getPartyActivitySignup(uid, cid, pid, name, sex, ageNumber, mobile, isMember, department, remark, PARTY_ACTIVITY_SIGNUP_FLAG);
    }

    @Override
    public void onLoadContributorStart(String flag) {
        if (flag.equals(PARTY_ACTIVITY_SIGNUP_FLAG)) {
            bt_party_signup.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(PARTY_ACTIVITY_DETAIL_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    // The detail answer is parsed with the same bean class used for list rows.
                    PartyActivityListBean detail = JsonTools.jsonStringToObject(jsonMessage, PartyActivityListBean.class);
                    tv_party_title.setText(detail.getTitle());
                    tv_party_time.setText(Tools.formatDateTime(Tools.formatData(detail.getCrt())));
                    tv_party_addr.setText(detail.getAddr());
                    // Glide loads the picture address from the detail into the image view.
                    Glide.with(context).load(detail.getImg()).into(iv_party_img);
                    // The content is an HTML fragment. The head and foot strings from Constant
                    // wrap it into one page before it is shown.
                    String Url = Constant.Head_string + detail.getContent() + Constant.foot_string;
                    party_webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    party_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // A null base URL loads the page directly from the string. The "utf-8" given
                    // here matches the default encoding set two lines above.
                    party_webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
                }
            } else if (flag.equals(PARTY_ACTIVITY_SIGNUP_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A 200 code whose message is null also counts as a failure and shows 操作失败.
                if (code.equals("200") && object != null) {
                    myToast.showShort("报名成功");
                } else {
                    myToast.showShort("操作失败");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Only the sign-up flag touches the button, because the detail request never disabled it.
        if (flag.equals(PARTY_ACTIVITY_SIGNUP_FLAG)) {
            bt_party_signup.setEnabled(true);
        }
    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

}
