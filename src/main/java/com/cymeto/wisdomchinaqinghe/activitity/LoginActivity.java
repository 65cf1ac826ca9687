/*
 * Signs a user in with phone number and password, then fetches that user's module settings before
 * closing. A tap on the confirm button checks both fields and sends the login request, and the
 * button stays disabled from that request's start callback until its complete callback. A "200"
 * login reply stores the login flag, phone, user id and token in shared preferences, sets the
 * phone on HttpHeadParams, and then starts the second request with the user id. Only when that
 * reply also has code "200" are the settings stored, result code 1 set and the screen finished.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cymeto.wisdomchinaqinghe.httpUtils.HttpHeadParams;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.UserLogin;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

/*      LoginActivity           登陆界面
 *          presenter               动态界面的数据处理层接口
 *          javaBean                           数据的实体类
 *
 * */

public class LoginActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView tv_headtitle ,forget_password;
    private EditText edit_phone_number;
    private EditText edit_password;
    private Context context;
    private Button ok_button;
    private ImageView regist_back;
    private ContributorPresenter contributorPresenter;   //声明一个对象
    /**
     * Flags that tell the two replies apart: USER_LOGIN marks the sign-in reply and MY_MODELU_INFO
     * marks the follow-up settings reply.
     */
    private final String USER_LOGIN = "USER_LOGIN";
    private MyToast myToast;
    private String phone_number;
    private String password;
    private String user_id;
    private final String  MY_MODELU_INFO="MY_MODELU_INFO";
    private String  token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView runs before context is set. It registers only this as the listener, and the
        // click handlers read context later.
        initView();
        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        ok_button = (Button) findViewById(R.id.ok_button);
        regist_back.setOnClickListener(this);
        ok_button.setOnClickListener(this);
        edit_phone_number = (EditText) findViewById(R.id.edit_phone_number);
        edit_password = (EditText) findViewById(R.id.edit_password);
        forget_password=(TextView)findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("登陆");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_button:
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected before any request is sent.
                phone_number = edit_phone_number.getText().toString().trim();
                password = edit_password.getText().toString().trim();
                if(phone_number.isEmpty()) {
                    myToast.showShort("手机号不能为空!");
                    return;
                }
                if(password.isEmpty()) {
                    myToast.showShort("密码不能为空");
                    return;
                }
                // phone_number stays in a field because the success callback stores it after the
                // reply arrives.
                contributorPresenter.getUserLogin(phone_number,password, USER_LOGIN);
                break;
            case R.id.regist_back:
                finish();
                break;
            case R.id.forget_password:
                 // context is set by the time any click can happen.
                 Intent intent=new Intent(context,ForgetPasswordActivity.class);
                 startActivity(intent);
                 break;
            default:
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {
        // Only the login request disables the button. The module settings request leaves it as it
        // is.
        if (flag.equals(USER_LOGIN)) {              // 接口请求开始后的回调函数，设置按钮不可用
            ok_button.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(USER_LOGIN)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                // 10400 and 10801 each show a message. Any code other than these and 200 shows
                // nothing.
                if (code.equals("10400")) {
                    myToast.showShort("用户不存在");
                } else if (code.equals("10801")) {
                    myToast.showShort("密码错误");
                } else if (code.equals("200")) {

                    Object message = respObj.getMessage();
                    String messageString = JsonTools.objectToJsonString(message);
                    // The message object is turned back into JSON so it can be read as a
                    // UserLogin, which supplies the user id and token.
                    UserLogin userLogin=JsonTools.jsonStringToObject(messageString,UserLogin.class);
                    user_id=userLogin.getUserId();
                    token=userLogin.getToken();
                    Tools.setSharedPreferencesboolen("isLoginIn", true , context);
                    Tools.setSharedPreferencesStrings("SharePreferencePhone", phone_number,context);
                    HttpHeadParams.getInstance().setMobile(phone_number);
                    Tools.setSharedPreferencesStrings("SharePreferenceUserid",user_id,context);
                    Tools.setSharedPreferencesStrings("SharePreferenceToken",token,context);
                    // The second request needs the user id just received, so it can only start
                    // here.
                    contributorPresenter.getMyModuleInfo(user_id,MY_MODELU_INFO);            //登陆成功后，更新用户的模块管理
                }
            }else  if (flag.equals(MY_MODELU_INFO)){
                RespObj respObj=JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                if (code.equals("200")){
                    Object message=respObj.getMessage();
                    // The message is stored as its JSON text. The cast holds because
                    // objectToJsonString returns a String, as its other uses in this code show.
                    message=JsonTools.objectToJsonString(message);
                    Tools.setSharedPreferencesStrings("SharePreferenceMyModuleInfo",(String)message,context);
                    // isFirstIn is cleared only after both requests succeed.
                    Tools.setSharedPreferencesboolen("isFirstIn", false , context);
                    // Result code 1 is set only on this path. Leaving through the back button sets
                    // none.
                    setResult(1);
                    finish();
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Re-enables the button when the login request ends. The settings request does not touch
        // it.
        if (flag.equals(USER_LOGIN)) {
            ok_button.setEnabled(true);
        }

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
