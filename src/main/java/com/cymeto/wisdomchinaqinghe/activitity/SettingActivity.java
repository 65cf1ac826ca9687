/*
 * Drives the settings screen. It shows the total cache size on start. The back button and five
 * rows share one onClick that switches on the view id, opening password change, about or feedback
 * screens, clearing the cache, or logging out. Logging out clears the stored login flag, phone,
 * user id, token and cached profile data, and blanks the phone in the shared HttpHeadParams
 * instance. It then starts HomeActivity and closes this screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.DataCleanManager;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.httpUtils.HttpHeadParams;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

/*
* 系统设置页面
* */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView regist_back;
    /**
     * Each row has one onClick case: two opens password change, five about, six feedback, seven
     * clears the cache, eight logs out.
     */
    private RelativeLayout bottom_content_two;
    private RelativeLayout bottom_content_six;
    private RelativeLayout bottom_content_seven;
    private RelativeLayout bottom_content_eight;
    private RelativeLayout bottom_content_five;
    private TextView tv_cache;
    private Context context;
    private MyToast myToast;
    private TextView tv_headtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        context=this;
        myToast=new MyToast(context);
        // Views must be found first, because iniData writes to tv_cache and initEvent attaches
        // listeners to the rows.
        iniView();
        iniData();
        initEvent();
    }

    /*
    * 组件初始化
    * */
    private void iniView() {
        regist_back= (ImageView) findViewById(R.id.regist_back);
        bottom_content_two= (RelativeLayout) findViewById(R.id.bottom_content_two);
        bottom_content_six= (RelativeLayout) findViewById(R.id.bottom_content_six);
        bottom_content_seven= (RelativeLayout) findViewById(R.id.bottom_content_seven);
        bottom_content_eight= (RelativeLayout) findViewById(R.id.bottom_content_eight);
        bottom_content_five= (RelativeLayout) findViewById(R.id.bottom_content_five);
        tv_cache= (TextView) findViewById(R.id.tv_cache);
        tv_headtitle= (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("设置");
    }
    /*
    * 数据初始化
    * */
    private void iniData() {
        try {
            // If working out the size throws, the stack trace is printed and tv_cache keeps the
            // text the layout gave it.
            String getFormatSize = DataCleanManager.getTotalCacheSize(getApplication());
            tv_cache.setText(getFormatSize);
        }catch (Exception e){
            e.printStackTrace();

        }

    }
    /*
    * 点击事件初始化
    * */
    private void initEvent() {
        regist_back.setOnClickListener(this);
        bottom_content_two.setOnClickListener(this);
        bottom_content_six.setOnClickListener(this);
        bottom_content_eight.setOnClickListener(this);
        bottom_content_five.setOnClickListener(this);
        bottom_content_seven.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                //返回
                finish();
                break;
            case R.id.bottom_content_two:
                //修改密码的界面
                Intent changPwd_intent= new Intent(this, ChangPwdActivity.class);
                startActivity(changPwd_intent);
                break;
            case R.id.bottom_content_five:
                //关于我们的界面
                startActivity (new Intent(this, AboutMineActivity.class));
                break;

            case R.id.bottom_content_six:
                //意见反馈
                Intent back_advice= new Intent(this, BackAdiceAvtivity.class);
                startActivity(back_advice);
                break;
            case R.id.bottom_content_seven:
                //清除缓存
                DataCleanManager.clearAllCache(getApplication());
                // The label is set to 0B directly, not measured again after the clear.
                tv_cache.setText("0B");
                Toast.makeText(this, "数据已清空", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bottom_content_eight:
                //退出登录
                //将一些数据置空，重新回到首页
                // 还原为未登录状态
                Tools.setSharedPreferencesboolen ("isLoginIn",false,context);
                // 置空手机号
                Tools.setSharedPreferencesStrings    ("SharePreferencePhone","",context);
                // 置空userid
                Tools.setSharedPreferencesStrings    ("SharePreferenceUserid","",context);
                // 置空token
                Tools.setSharedPreferencesStrings    ("SharePreferenceToken","",context);
                // 置空 myheader里面的手机号
                HttpHeadParams.getInstance().setMobile("");
                // 置空 我的模块的缓存数据
                Tools.setSharedPreferencesStrings    ("SharePreferenceMyModuleInfo","",context);
                // 提示用户已退出登录
                myToast.showShort("已退出登录");
                // 回到首页
                Intent main_intent = new Intent(context, HomeActivity.class);
                // HomeActivity is started with no intent flags, then finish removes only this
                // screen; other activities below it in the task stay as they are.
                startActivity(main_intent);
                finish();
                break;
        }
    }
}
