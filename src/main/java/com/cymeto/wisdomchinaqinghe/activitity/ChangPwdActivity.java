/*
 * Changes the password of the phone number held in shared preferences, using three requests that
 * run in a chain through ContributorPresenter. Tapping the code button sends an SMS code
 * (USER_FIND_PWD) and starts a 60-second countdown that disables the button. Submitting checks the
 * fields and asks the server to verify the code (USER_JUDGE_VCODE). Only a successful verification
 * callback sends the new password (USER_UPDATE_PWD). The password field is written in onClick and
 * read later in that callback, so it links the last two steps.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class ChangPwdActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView tv_headtitle, tv_submit;
    private ImageView regist_back;
    private Button find_code;

    private EditText sms_code, new_password, ok_edit;
    /**
     * A single timer instance is created in onCreate and restarted on each tap of the code button.
     */
    private TimeCount registerCheck;
    /**
     * password keeps the value entered at the last submit, and the verification callback sends
     * exactly that value; phone is read once in onCreate.
     */
    private String phone, password;
    /**
     * The three tags let onLoadContributorSuccess tell which step of the chain a response belongs
     * to.
     */
    private final String USER_FIND_PWD = "USER_FIND_PWD";
    private final String USER_JUDGE_VCODE = "USER_JUDGE_VCODE";
    private final String USER_UPDATE_PWD = "USER_UPDATE_PWD";
    private ContributorPresenter contributorPresenter;
    private Context context;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changpwd_layout);
        context = this;
        myToast = new MyToast(context);

        // If no phone is stored this is "", and every request is made with the empty number.
        phone = Tools.getSharedPreferencesStrings("SharePreferencePhone", "", context);
        // 60000 ms total at 1000 ms steps gives about one tick per second for a minute before
        // onFinish makes the button clickable again.
        registerCheck = new TimeCount(60000, 1000);
        contributorPresenter = new ContributorPresenter(this, this);
        initView();

    }

    private void initView() {

        find_code = (Button) findViewById(R.id.find_code);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        sms_code = (EditText) findViewById(R.id.sms_code);
        new_password = (EditText) findViewById(R.id.new_password);
        ok_edit = (EditText) findViewById(R.id.ok_edit);

        tv_submit.setText("提交");
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("修改密码");

        find_code.setOnClickListener(this);
        regist_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {

        try {
            // Each known error code gets its own toast; a code that matches none of the branches
            // shows nothing.
            if (flag.equals(USER_FIND_PWD)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10400")) {
                    myToast.showShort("用户不存在");

                } else if (code.equals("10600")) {
                    myToast.showShort("验证码发送失败");
                } else if (code.equals("10601")) {

                    myToast.showShort("验证码发送频繁");
                } else if (code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (code.equals("200")) {
                    // Even with code "200", the confirmation toast appears only when the message
                    // is "21".
                    if (respObj.getMessage().equals("21")) {
                        myToast.showShort("验证码发送正确");
                    }

                }
            } else if (flag.equals(USER_JUDGE_VCODE)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10602")) {
                    myToast.showShort("验证码失效");
                } else if (code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (code.equals("200")) {
                    // The password update is sent only from here, that is, only after the server
                    // accepts the code with code "200" and message "22".
                    if (respObj.getMessage().equals("22")) {
                        contributorPresenter.getUserUpdatePwd(phone, password, USER_UPDATE_PWD);
                    }
                }
            } else if (flag.equals(USER_UPDATE_PWD)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10800")) {
                    myToast.showShort("设置密码失败");
                } else if (code.equals("200")) {
                    // The screen closes only on code "200" with message "31"; on "10800" the user
                    // stays and can try again.
                    if (respObj.getMessage().equals("31")) {
                        myToast.showShort("设置密码成功");

                        finish();
                    }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.find_code:
                // The countdown starts before the request is made, so the button is locked for the
                // full minute even if sending fails.
                registerCheck.start();
                // The 1 is passed to the presenter exactly as written.
                contributorPresenter.getUserSendVcode(phone, 1, USER_FIND_PWD);
                break;
            case R.id.tv_submit:
                String vcode = sms_code.getText().toString().trim();
                password = new_password.getText().toString().trim();
                String password2 = ok_edit.getText().toString().trim();
                // When several fields are empty, only one message is shown, checked in this order:
                // code, then password, then confirmation.
                if (password.isEmpty() || password2.isEmpty() || vcode.isEmpty()) {

                    if (vcode.isEmpty()) {
                        myToast.showShort("短信验证码不能为空");
                    } else if (password.isEmpty()) {
                        myToast.showShort("密码不能为空");
                    } else if (password2.isEmpty()) {
                        myToast.showShort("确认密码不能为空");
                    }
                } else {
                    // The passwords are compared after trimming, so "abc " and "abc" count as
                    // equal.
                    if (password.equals(password2)) {
                        contributorPresenter.getUserJudgeVcode(phone, vcode, USER_JUDGE_VCODE);
                    } else {
                        myToast.showShort("密码不一致");

                    }
                }
                break;
        }
    }

    /**
     * Countdown that drives the label and clickability of the code button on the UI.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            find_code.setText("重获验证码");
            setSendRegisterCodeEnable();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 45300 ms left shows 45
            // seconds.
            find_code.setText(millisUntilFinished / 1000 + "秒后发送");
            setSendRegisterCodeUnenable();
        }

    }

    /**
     * Enabling and disabling change both the click state and the background, so the look of the
     * button always matches whether it can be tapped.
     */
    private void setSendRegisterCodeEnable() {
        find_code.setClickable(true);
        find_code.setBackgroundResource(R.drawable.ok_shape);
    }

    private void setSendRegisterCodeUnenable() {
        find_code.setClickable(false);
        find_code.setBackgroundResource(R.drawable.ok_shape_click);
    }
}
