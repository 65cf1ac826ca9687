/*
 * Runs the first registration step: the user enters a phone number, asks for an SMS code, then
 * submits the code to be checked. Taps go through onClick to the ContributorPresenter, each with a
 * string flag. Replies come back through onLoadContributorSuccess, which matches the flag, maps
 * the reply code to an int and posts it to myHandler. myHandler turns that int into a toast and,
 * when the check passes, opens RegistActivity with the phone number. The TimeCount started by each
 * send request keeps the send button unclickable and counting down for sixty seconds.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

/*
 * @function 注册的界面
 * */
public class SMSActivity extends BaseActivity implements View.OnClickListener ,ContributorView {

    private ImageView regist_back;
    private Button get_vertify_code;
    private Button btn_next;
    private Context context;
    private EditText edit_regist_phone_number,sms_code;
    private MyToast myToast;
    /**
     * One countdown for the whole screen, built in onCreate with a 60000 ms span and 1000 ms
     * ticks, so the button label changes once a second.
     */
    private TimeCount registerCheck;
    private ContributorPresenter contributorPresenter;
    //发送验证码的tag
    private final String USER_SEND_VCODE="USER_SEND_VCODE";
    //校验验证的接口
    private final String USER_JUDGE_VCODE="USER_JUDGE_VCODE";
    private TextView tv_headtitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_layout);
        initView();
        context=this;
        // onClick and btSendCode use myToast, registerCheck and the presenter, so all three are
        // built here, before the user can tap anything.
        myToast=new MyToast(context);
        registerCheck=new TimeCount(60000, 1000);
        // This activity is passed in as the ContributorView, the interface whose callbacks below
        // branch on the flag given with each request.
        contributorPresenter=new ContributorPresenter(this,context);
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        get_vertify_code = (Button) findViewById(R.id.get_vertify_code);
        btn_next=(Button) findViewById(R.id.btn_next);
        tv_headtitle= (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText(getResources().getString(R.string.regist));
        //手机号
        edit_regist_phone_number= (EditText) findViewById(R.id.edit_regist_phone_number);
        //验证码
        sms_code= (EditText) findViewById(R.id.sms_code);
        //设置点击监听
        regist_back.setOnClickListener(this);
        //添加短信验证的监听
        get_vertify_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.get_vertify_code:
                //获取手机号
                final String phoneNumber=edit_regist_phone_number.getText().toString().trim();
                // A number that is empty after trimming only shows a toast; no code is requested
                // and the countdown does not start.
                if (phoneNumber.isEmpty()){
                    myToast.showShort("输入不能为空");
                    return;
                }else {
                    //发送验证码的操作
                    btSendCode(phoneNumber);
                    // The watcher is attached only after a send request, so typing a code before
                    // that leaves the next button as the layout set it. After that, any change to
                    // the field, even clearing it, enables and restyles the button.
                    sms_code.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            btn_next.setEnabled(true);
                            btn_next.setBackgroundResource(R.drawable.ok_shape);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    break;
                }
            case R.id.btn_next:
                String phone=edit_regist_phone_number.getText().toString().trim();
                String ycode=sms_code.getText().toString().trim();
                // Both fields must be non-empty after trimming; otherwise the tap does nothing and
                // shows no toast.
                if (phone.length()>0&&ycode.length()>0){
                    //发送请求来判断验证码是否失效
                    contributorPresenter.getUserJudgeVcode(phone,ycode,USER_JUDGE_VCODE);
                }
                break;
        }
    }

    /**
     * The countdown starts before the request is made, so the button locks even when the request
     * later fails; the 0 is handed to the presenter as is.
     */
    private void btSendCode(String number) {
        //显示60秒
       registerCheck.start();
        //发送验证码操作
        contributorPresenter.getUserSendVcode(number,0,USER_SEND_VCODE);

    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * Each known reply code is mapped to msg.what for myHandler. Example: code 200 with message 21
     * becomes what 200; code 10601 becomes what 10601. An exception while parsing ends the method
     * with no message sent.
     */
    @Override
    public void onLoadContributorSuccess(final String jsonString, String flag) {
        try {
            // The flag tells which request this reply answers; a reply with any other flag is
            // ignored.
            if (flag.equals(USER_SEND_VCODE)){
                //发送验证码的结果
                RespObj respObj=JsonTools.jsonStringToObject(jsonString,RespObj.class);
               Message msg=new Message();
                if (respObj.getCode().equals("200")){
                    //发送成功
                    if (respObj.getMessage().equals("21")){
                        msg.what=200;
                    }

                }
                else if (respObj.getCode().equals("10400")){
                    //用户不存在
                    msg.what=10400;
                }
                else if (respObj.getCode().equals("10502")){
                    //该手机号已经注册过了
                    msg.what=10502;
                }
                else if (respObj.getCode().equals("10600")){
                    //验证码发送失败
                    msg.what=10600;
                }
                else if (respObj.getCode().equals("10601")){
                    //验证码发送频繁
                    msg.what=10601;
                }
                else if (respObj.getCode().equals("10700")){
                    //操作失败
                    msg.what=10700;
                }
                // Sent even when no branch matched; what is then 0, which the handler's default
                // case ignores.
                myHandler.sendMessage(msg);
            }
            else if (flag.equals(USER_JUDGE_VCODE)){
                //判断验证码是否失效
                RespObj respObj=JsonTools.jsonStringToObject(jsonString,RespObj.class);
                Message msg=new Message();
                if (respObj.getCode().equals("200")){
                    if (respObj.getMessage().equals("22")){
                        //验证成功
                        msg.what=20022;
                    }

                }else if (respObj.getCode().equals("10602")){
                    //验证码失效
                    msg.what=10602;
                } else if (respObj.getCode().equals("10700")){
                    //操作失败
                    msg.what=10700;
                }
                else {
                    // Any other code gets its toast here directly; the message sent next still has
                    // what 0, so the handler adds nothing.
                    myToast.showShort("请填写正确验证码!");
                }
                myHandler.sendMessage(msg);
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }/*
     * 按钮显示处理
     * */
    private void setSendRegisterCodeEnable() {
        // setClickable rather than setEnabled, so only the click response and the drawable change.
        get_vertify_code.setClickable(true);
        get_vertify_code.setBackgroundResource(R.drawable.vertify_shape);
    }
    /*
    * 按钮不可显示处理
    * */
    private void setSendRegisterCodeUnenable() {
        get_vertify_code.setClickable(false);
        get_vertify_code.setBackgroundResource(R.drawable.vertify_shape_click);
    }

    /*
    * 计时器类
    * */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the sixty seconds run out, the label becomes the retry text and the button
            // takes taps again.
            get_vertify_code.setText("重获验证码");
            setSendRegisterCodeEnable();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 45300 ms shows as 45. The button is
            // made unclickable again on every tick, so a second send cannot start until onFinish.
            get_vertify_code.setText(millisUntilFinished / 1000 + "秒后重发");
            setSendRegisterCodeUnenable();
        }
    }

    /**
     * Created by the no-argument constructor while the activity is built, so the handler binds to
     * the main thread's looper, and handleMessage may touch views.
     */
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 200:
                    myToast.showShort("发送成功,稍等...");
                    break;
                case 10400:
                    myToast.showShort("用户不存在");
                    break;
                case 10502:
                    myToast.showShort("该手机号已经注册过了");
                    break;
                case 10600:
                    myToast.showShort("验证码发送失败");
                    break;
                case 10601:
                    myToast.showShort("验证码发送频繁");
                    break;
                case 10700:
                    myToast.showShort("操作失败");
                    break;
                case 10602:
                    myToast.showShort("验证码失效");
                    break;
                case 20022:
                    myToast.showShort("验证成功");
                    //跳转到下一个界面
                    Intent RegistActivity_intent=new Intent(SMSActivity.this,RegistActivity.class);
                    Bundle bundle=new Bundle();
                    //传递手机号
                    bundle.putString("phone_num",edit_regist_phone_number.getText().toString().trim());
                    RegistActivity_intent.putExtras(bundle);
                    startActivity(RegistActivity_intent);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    };
}
