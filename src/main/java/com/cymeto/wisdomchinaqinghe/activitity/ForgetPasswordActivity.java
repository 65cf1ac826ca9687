/*
 * Runs a password reset in three requests through ContributorPresenter. Get code starts a
 * 60-second countdown and asks for an SMS code for the typed phone. Next checks the form, stores
 * the phone and new password in fields, and asks the server to verify the code. Only a verify
 * answer of code "200" with message "22" makes the success callback send the update with the
 * stored values; an update answer of "200" with message "31" closes the screen. Each response is
 * routed by the flag string it was sent with.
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
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

/**
 * 描述：忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener,ContributorView{

    private ImageView regist_back;

    private Button get_vertify_code;

    private Button btn_next;

    private Context context;

    /**
     * Counts down 60,000 ms in 1,000 ms ticks. Created once in onCreate and started again on every
     * Get code tap.
     */
    private TimeCount registerCheck;

    private EditText edit_regist_phone_number;

    private  EditText sms_code;

    private  EditText new_PWD;

    private  EditText new_PWD2;
    private TextView tv_headtitle;
    private  MyToast myToast;
    private ContributorPresenter contributorPresenter;
    /**
     * These flag strings pair each request with its branch in onLoadContributorSuccess.
     */
    private final String USER_FIND_PWD="USER_FIND_PWD";

    private final String USER_UPDATE_PWD="USER_UPDATE_PWD";

    private final String USER_JUDGE_VCODE="USER_JUDGE_VCODE";

    /**
     * Set only by the Next button. The verify-code callback reads them because the update request
     * is sent from that callback, not from onClick.
     */
    private String phone;

    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword);
        context=this;
        initView();
        myToast=new MyToast(context);
        registerCheck=new TimeCount(60000, 1000);
        contributorPresenter = new ContributorPresenter(this,this);
    }

    private void initView() {
        regist_back=(ImageView)findViewById(R.id.regist_back);
        get_vertify_code=(Button)findViewById(R.id.get_vertify_code);
        btn_next=(Button)findViewById(R.id.btn_next);
        edit_regist_phone_number=(EditText)findViewById(R.id.edit_regist_phone_number);
        sms_code=(EditText)findViewById(R.id.sms_code);
        new_PWD=(EditText)findViewById(R.id.new_PWD);
        new_PWD2=(EditText)findViewById(R.id.new_PWD2);
        regist_back.setOnClickListener(this);
        get_vertify_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        tv_headtitle=(TextView)findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("重置密码");
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try{
            // Each branch maps known server codes to a short toast; codes not listed get no toast.
            if(flag.equals(USER_FIND_PWD)){
                RespObj userRespObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code = userRespObj.getCode();
                if(code.equals("10400")){
                    myToast.showShort("用户不存在");
                }else if(code.equals("10600")) {
                    myToast.showShort("验证码发送失败");
                }
                else if(code.equals("10601")) {
                    myToast.showShort("验证码发送频繁");
                } else if(code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if(code.equals("200") && userRespObj.getMessage().equals("21")){
                     myToast.showShort("验证码发送正确");
                }

            }else if(flag.equals(USER_JUDGE_VCODE)){
                RespObj userRespObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code = userRespObj.getCode();
                if(code.equals("10602")){
                    myToast.showShort("验证码失效");
                }else if(code.equals("10700")){
                    myToast.showShort("操作失败");
                }else if(code.equals("200") && userRespObj.getMessage().equals("22")){
                    // Sends the phone and password saved on the Next click, not the current field
                    // text, so edits made after tapping Next are not used.
                    contributorPresenter.getUserUpdatePwd(phone,password,USER_UPDATE_PWD);
                }
            }else if(flag.equals(USER_UPDATE_PWD)){
                RespObj userRespObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code = userRespObj.getCode();
                if(code.equals("10800")){
                    myToast.showShort("设置密码失败");
                }else if(code.equals("200") && userRespObj.getMessage().equals("31")){
                    myToast.showShort("设置密码成功");
                    finish();
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.regist_back:
              finish();
              break;
          case R.id.get_vertify_code:
              // This local phone shadows the field, so sending a code does not change the value
              // the update will later use.
              String phone = edit_regist_phone_number.getText().toString().trim();
              if(phone.isEmpty()){
                  myToast.showShort("输入不能为空");
              }
              else {
                  btSendCode(phone);
              }
              break;
          case R.id.btn_next:
              String phone01 = edit_regist_phone_number.getText().toString().trim();
              String smsCode =sms_code.getText().toString().trim();
              String  newpwd = new_PWD.getText().toString().trim();
              String confirmpwd = new_PWD2.getText().toString().trim();
              // All four inputs are trimmed first, so entries made only of spaces count as empty.
              if (phone01.isEmpty() || smsCode.isEmpty()|| newpwd.isEmpty()|| confirmpwd.isEmpty()){
                  myToast.showShort("请填写完整");
              }else{
                  // The passwords are compared after trimming, so " ab" and "ab" match and "ab" is
                  // what gets stored.
                  if (newpwd.equals(confirmpwd)){
                      this.phone = phone01;
                      password = newpwd;
                      contributorPresenter.getUserJudgeVcode(phone01,smsCode,USER_JUDGE_VCODE);
                  }else{
                      myToast.showShort("密码不一致");
                  }
              }
              break;
      }
    }

    private void btSendCode(String phone){
        // The countdown starts before the request is sent and does not depend on its outcome. Its
        // ticks keep the button locked for the full minute even if the server rejects the phone.
        registerCheck.start();
        contributorPresenter.getUserSendVcode(phone,1,USER_FIND_PWD);

    }

    /**
     * Makes the button tappable again with its normal background. Called when the countdown
     * finishes.
     */
    private void setSendRegisterCodeEnable() {
        get_vertify_code.setClickable(true);
        get_vertify_code.setBackgroundResource(R.drawable.vertify_shape);
    }

    /**
     * Blocks repeated taps and swaps in the pressed background. It is applied again on every tick.
     */
    private void setSendRegisterCodeUnenable() {
        get_vertify_code.setClickable(false);
        get_vertify_code.setBackgroundResource(R.drawable.vertify_shape_click);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the label changes to a resend prompt and the button is
            // enabled again.
            get_vertify_code.setText("重获验证码");
            setSendRegisterCodeEnable();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction, so 59,400 ms left shows 59.
            get_vertify_code.setText(millisUntilFinished / 1000 + "秒后发送");
            setSendRegisterCodeUnenable();
        }
    }
}
