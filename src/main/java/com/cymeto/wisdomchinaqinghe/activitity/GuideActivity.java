/*
 * Runs the first-launch guide: a ViewPager of three inflated pages, with three dot images marking
 * the current page. The last page holds the buttons that leave the guide. One stores the guide as
 * seen and opens HomeActivity, one opens login for a result, and one opens SMSActivity.
 * onActivityResult closes the guide and opens HomeActivity when login reports success.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    
    private List<View> listView;
    private View bootPager1,bootPager2,bootPagerStart;
    private ImageView iv1,iv2,iv3;
    private TextView tv_lookinto;
    private Context context;
    private Button bt_login,bt_regist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout);
        initView();
        // context is set after initView. The click handlers that read it can only fire after
        // onCreate has returned.
        context=this;
    }

    private void initView() {
        //获取控件
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        iv1=(ImageView)findViewById(R.id.iv_1);
        iv2=(ImageView)findViewById(R.id.iv_2);
        iv3=(ImageView)findViewById(R.id.iv_3);

        getLayoutInflater();
        LayoutInflater lf=LayoutInflater.from(this);
        bootPager1=lf.inflate(R.layout.bootpager1_layout,null);
        bootPager2=lf.inflate(R.layout.bootpager2_layout,null);
        // The pages are inflated without a parent. The last page is also handed to the adapter on
        // its own, and its buttons are looked up on it rather than on the activity layout.
        bootPagerStart=lf.inflate(R.layout.bootpagerstart_layout,null);

        tv_lookinto=(TextView)bootPagerStart.findViewById(R.id.tv_lookinto);
        tv_lookinto.setOnClickListener(this);

        //登录
        bt_login=(Button)bootPagerStart.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);

        //注册
        bt_regist=(Button)bootPagerStart.findViewById(R.id.bt_regist);
        bt_regist.setOnClickListener(this);

        // The order of this list sets the page order. onPageSelected expects exactly three pages,
        // mapped in turn to iv1, iv2 and iv3.
        listView=new ArrayList<View>();
        listView.add(bootPager1);
        listView.add(bootPager2);
        listView.add(bootPagerStart);

        //设置适配器
        viewPager.setAdapter(new ViewPagerAdapter(listView,this,bootPagerStart));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 重置3个指示点背景
     */
    private void resetColor(){
        // Called before one dot is marked, so that exactly one dot shows as selected.
        iv1.setImageResource(R.drawable.guideunselectedoval);
        iv2.setImageResource(R.drawable.guideunselectedoval);
        iv3.setImageResource(R.drawable.guideunselectedoval);
    }

    /**
     * 监听页面改变事件
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        //arg0:选中的页面
        @Override
        public void onPageSelected(int arg0) {
            // Each case clears every dot and then selects one; a position above 2 leaves the dots
            // unchanged.
            switch (arg0) {
                case 0:
                    resetColor();
                    iv1.setImageResource(R.drawable.guideselectedoval);
                    break;
                case 1:
                    resetColor();
                    iv2.setImageResource(R.drawable.guideselectedoval);
                    break;
                case 2:
                    resetColor();
                    iv3.setImageResource(R.drawable.guideselectedoval);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_lookinto:
                // Stores isFirstIn as false before opening HomeActivity; finish removes the guide
                // from the back stack.
                Tools.setSharedPreferencesboolen("isFirstIn",false,context);
                Intent intent=new Intent(this,HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            //登录
            case R.id.bt_login:
                Intent intentLogin=new Intent(this,LoginActivity.class);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intentLogin,0);
                break;

            //注册
            case R.id.bt_regist:
                Intent intentRegist=new Intent(this,SMSActivity.class);
                startActivity(intentRegist);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //登录成功后返回
        if(requestCode==0&&resultCode==1){
            Intent intent=new Intent(context,HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
