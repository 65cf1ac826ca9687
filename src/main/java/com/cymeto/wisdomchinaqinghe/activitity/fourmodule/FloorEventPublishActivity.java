/*
 * Collects a sign-up for one building activity and submits it through ContributorPresenter.
 * onCreate reads id, cid and type from the Intent and the user id from shared preferences, then
 * sets up the form and a full-screen popup for choosing sex. The submit button passes the form
 * text to publishEvent, which checks the mobile number and that every field is filled before
 * calling getBuildingActivitySignup with BUILDINGACTIVITYSIGNUPFLAG. The presenter's start and
 * complete callbacks disable and then re-enable the button around the request, and a reply with
 * code "200" closes the screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

/**
 * 楼盘活动报名
 */
public class FloorEventPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private ContributorPresenter contributorPresenter;
    private ImageView fragment_mycp_back;
    private EditText fragment_wybm_name, fragment_wybm_lxfs, fragment_wybm_content;
    private Button fragment_lyhdbm_enter;
    private RelativeLayout fragment_wybm_LltSex;
    private TextView fragment_wybm_sex, tv_headtitle;
    private Context context;
    private View mpopupWindowView;
    private PopupWindow popupWindow;
    private TextView tv_cancel, tv_woman, tv_man;
    private String id;
    private String cidNumber;
    private String uid;
    /**
     * Tag sent with the sign-up request; the start, success and complete callbacks act only when
     * their flag equals it.
     */
    private final String BUILDINGACTIVITYSIGNUPFLAG = "BUILDINGACTIVITYSIGNUPFLAG";
    private MyToast myToast;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.flooreventpublish_layout);
        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
        id = getIntent().getStringExtra("id");
        cidNumber = getIntent().getStringExtra("cid");
        // Falls back to the field's current value, which is 0 on a new instance, when the extra is
        // absent.
        type = getIntent().getIntExtra("type", type);
        // The user id comes from the shared-preferences key SharePreferenceUserid and is an empty
        // string if it was never stored.
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        //初始化
        initView();
        //初始化弹框
        initPopupWindow();
    }

    /**
     * 初始化
     */
    private void initView() {
        fragment_wybm_name = (EditText) findViewById(R.id.fragment_wybm_name);
        fragment_wybm_sex = (TextView) findViewById(R.id.fragment_wybm_sex);
        fragment_wybm_lxfs = (EditText) findViewById(R.id.fragment_wybm_lxfs);
        fragment_wybm_content = (EditText) findViewById(R.id.fragment_wybm_content);
        fragment_lyhdbm_enter = (Button) findViewById(R.id.fragment_lyhdbm_enter);
        fragment_mycp_back = (ImageView) findViewById(R.id.regist_back);
        fragment_wybm_LltSex = (RelativeLayout) findViewById(R.id.fragment_wybm_LltSex);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("我要报名");
        fragment_lyhdbm_enter.setOnClickListener(this);
        fragment_mycp_back.setOnClickListener(this);
        fragment_wybm_LltSex.setOnClickListener(this);
        tv_headtitle.requestFocus();
        tv_headtitle.setFocusable(true);
        tv_headtitle.setFocusableInTouchMode(true);
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow() {
        // Inflated without a parent; its size comes from the PopupWindow constructor, which fills
        // the screen in both directions.
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.sexinfo, null);
        // 实例化方法
        popupWindow = new PopupWindow(mpopupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 使点击空白处消失
        popupWindow.setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 给弹出popupWindow的按钮添加点击监听
        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        // All three popup items route into this activity's onClick, where they are told apart by
        // view id.
        tv_cancel.setOnClickListener(this);
        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.fragment_wybm_LltSex:
                //收起键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Tapping the sex row again while the popup is open closes it instead.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_wybm_LltSex), Gravity.BOTTOM, 0, 0); //设置PopupWindow显示的位置
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_lyhdbm_enter:
                // The form values are passed as raw text without trimming, so input made only of
                // spaces counts as filled.
                publishEvent(uid, cidNumber, id, fragment_wybm_name.getText().toString(), fragment_wybm_sex.getText().toString(), fragment_wybm_lxfs.getText().toString(), fragment_wybm_content.getText().toString());
                break;
            case R.id.tv_photosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("男");
                break;
            case R.id.tv_takephotosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("女");
                break;
            case R.id.tv_cancelsex:
                popupWindow.dismiss();
                break;
        }
    }

    private void publishEvent(String uid, String cid, String bid, String name, String sex, String mobile, String content) {
        // The checks run in this order: empty mobile, then number format by Tools.isMobile, then
        // every field filled. For example, an empty name with a valid number gets the
        // incomplete-info message.
        if (mobile.isEmpty()) {
            myToast.showShort("联系方式为空");
        } else if (Tools.isMobile(mobile)) {
            if (name.isEmpty() || sex.isEmpty() || mobile.isEmpty() || content.isEmpty()) {
                myToast.showShort("请填写完整信息");
            } else {
                // Maps "男" to 1 and anything else, including "女", to 0; the popup only ever sets
                // these two values.
                int sexid = 0;
                if (sex.equals("男")) {
                    sexid = 1;
                } else if (sex.equals("女")) {
                    sexid = 0;
                }
                // Sends the id and type fields read in onCreate, together with the validated form
                // values.
                contributorPresenter.getBuildingActivitySignup(uid, cid, id, name, sexid, mobile, content, type, BUILDINGACTIVITYSIGNUPFLAG);
            }
        } else {
            myToast.showShort("手机号码不合法");
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {
        if (flag.equals(BUILDINGACTIVITYSIGNUPFLAG)) {
            // Disabling the button while the request is in flight blocks duplicate sign-ups;
            // onLoadContributorComplete turns it back on.
            fragment_lyhdbm_enter.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(BUILDINGACTIVITYSIGNUPFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Success needs code "200" and a non-null message, and it closes the screen. Any
                // other reply shows the failure message and keeps the form open.
                if (code.equals("200") && object != null) {
                    myToast.showShort("报名成功");
                    finish();
                } else {
                    myToast.showShort("操作失败");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        if (flag.equals(BUILDINGACTIVITYSIGNUPFLAG)) {
            fragment_lyhdbm_enter.setEnabled(true);
        }
    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
