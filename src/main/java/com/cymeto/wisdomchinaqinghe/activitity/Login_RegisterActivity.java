package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;

/**
 * 登录/注册选择: the choice screen every "是否登录" prompt opens (callers record their simple name
 * with MyApplication.setSourceIntoLoginRegisterActivity first). Logging in goes through
 * LoginActivity; after a good login this screen closes with result 1, so the user is back on the
 * screen that asked. Registering goes through SMSActivity -> RegistActivity, which then reopens the
 * recorded source screen by name.
 */
public class Login_RegisterActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ImageView regist_back;//返回
    private TextView tv_headtitle;//标题
    private Button bt_login, bt_regist;//登录、注册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_layout);
        context = this;
        initView();
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("登录/注册");
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        bt_regist = (Button) findViewById(R.id.bt_regist);
        bt_regist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录
            case R.id.bt_login:
                Intent intentLogin = new Intent(context, LoginActivity.class);
                // LoginActivity answers with result 1 after a good login.
                startActivityForResult(intentLogin, 0);
                break;
            //注册
            case R.id.bt_regist:
                Intent intentRegist = new Intent(context, SMSActivity.class);
                startActivity(intentRegist);
                break;
            //返回
            case R.id.regist_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功后返回到发起登录的界面
        if (requestCode == 0 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
