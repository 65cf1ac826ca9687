/*
 * Hosts the four main tabs as fragments in one container and switches between them from the bottom
 * radio buttons. onCreate adds HomeFragment and reads the saved street id. Unless the isUpdate
 * preference is set, it also asks ContributorPresenter for version info; the reply, tagged
 * VERSION_FLAG, requests storage permission and then passes the update data to UpdateManager.
 * switchContent hides the current fragment, adds or shows the target, and records its class name
 * in fragmentFlag. onResume uses that flag to re-sync the radio buttons.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.AbPermissionUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.Tools.UpdateManager;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseFragmentActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ClickIntoFragment;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.fragment.BanKuaiFragment;
import com.cymeto.wisdomchinaqinghe.fragment.HomeFragment;
import com.cymeto.wisdomchinaqinghe.fragment.InfoFragment;
import com.cymeto.wisdomchinaqinghe.fragment.MineFragment;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.UpdateInfo;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.List;

/**
 * 显示4个模块的主界面
 */

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener,
                                                        ClickIntoFragment,ContributorView{

    private Context context;

    //底部导航栏的按钮
    private RadioButton rb_first,rb_info,rb_my,rb_bankuai;

    /**
     * Each tab fragment is created on its first selection and then reused. switchContent hides
     * rather than removes them, so they stay alive across tab switches.
     */
    private HomeFragment homeFragment;
    private BanKuaiFragment banKuaiFragment;
    private InfoFragment infoFragment;
    private MineFragment mineFragment;

    /**
     * The fragment now on screen. switchContent hides it before showing another and compares
     * against it to skip reselecting the same tab.
     */
    private Fragment mContent;

    private ContributorPresenter contributorPresenter;
    private final String VERSION_FLAG="VERSION_FLAG";

    //保存的Fragment的标记
    private String fragmentFlag;

    private String cidNumber;
    private MyApplication myApplication;//用于获取activity的集合

    private StreetInfoListBean streetInfoListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        context=this;
        contributorPresenter=new ContributorPresenter(this,context);

        myApplication=(MyApplication)getApplication();
        initView();

        //首先显示主页界面
        homeFragment=new HomeFragment();
        fragmentFlag=HomeFragment.class.getSimpleName();

        // The first transaction adds HomeFragment under homeFragmentTag, the tag switchContent
        // also uses, and sets mContent so the first switch has a fragment to hide.
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content,homeFragment,"homeFragmentTag");
        mContent=homeFragment;
        transaction.commit();

        //判断是否有更新过
        boolean isUpdate=Tools.getSharedPreferencesboolen("isUpdate",false,context);

        // Same JSON preference the sub-module screen reads. With nothing saved, cidNumber stays
        // null and the version query is sent with null.
        String locationString=Tools.getSharedPreferencesStrings("SharePreferenceLocation","",context);
        if(locationString.length()>0){
            streetInfoListBean=JsonTools.jsonStringToObject(locationString,StreetInfoListBean.class);
            cidNumber=streetInfoListBean.getId();
        }

        // The exit dialog writes isUpdate as false, so after a confirmed exit the next start
        // queries the version again.
        if(!isUpdate){
            //进行版本查询
            contributorPresenter.getVersionInfo(cidNumber,VERSION_FLAG);
        }
    }

    private void initView() {
        rb_first=(RadioButton)findViewById(R.id.rb_first);
        rb_info=(RadioButton)findViewById(R.id.rb_info);
        rb_my=(RadioButton)findViewById(R.id.rb_my);
        rb_bankuai=(RadioButton)findViewById(R.id.rb_bankuai);

        rb_info.setOnClickListener(this);
        rb_first.setOnClickListener(this);
        rb_my.setOnClickListener(this);
        rb_bankuai.setOnClickListener(this);
    }

    //设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog, and the method returns false for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //构建Dialog
            iphoneDialogBuilder idb=new iphoneDialogBuilder(this);
            idb.setTitle("\u9000\u51fa");
            idb.setMessage("\u60a8\u786e\u5b9a\u9000\u51fa\u5417\uff1f");
            idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Clears isUpdate before closing so the next start repeats the version query.
                    Tools.setSharedPreferencesboolen("isUpdate",false,context);
                    //获取所有的Activity
                    List<Activity> activities=myApplication.activities;
                    if(null!=activities&&activities.size()>0){

                        for(Activity activity:activities){
                            activity.finish();
                        }
                    }
                    finish();
                }
            });
            idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            idb.show();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            //主页按钮
            case R.id.rb_first:
                if(homeFragment==null){
                    homeFragment=new HomeFragment();
                }
                switchContent(homeFragment,"homeFragmentTag");
                break;

            //版块按钮
            case R.id.rb_bankuai:

                if(banKuaiFragment==null){
                    banKuaiFragment=new BanKuaiFragment();
                }
                switchContent(banKuaiFragment,"banKuaiFragmentTag");
                break;

            //资讯按钮
            case R.id.rb_info:
                if(infoFragment==null){
                    infoFragment=new InfoFragment();
                }
                switchContent(infoFragment,"infoFragmentTag");
                break;

            //我的按钮
            case R.id.rb_my:
                //当未登录进行登录，已经登录直接显示
                boolean isLogin=Tools.getSharedPreferencesboolen("isLoginIn",false,context);
                if(isLogin){//已经登录

                    if(mineFragment==null){
                        mineFragment=new MineFragment();
                    }
                    switchContent(mineFragment,"mineFragmentTag");
                }
                else{//未登录，跳转到登录界面
                    Intent intent=new Intent(context,Login_RegisterActivity.class);
                    myApplication.setSourceIntoLoginRegisterActivity(HomeActivity.class.getSimpleName());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    //切换回来之后，底部按钮状态与切换后显示的布局相对应
    @Override
    protected void onResume() {
        super.onResume();
        //当为主页布局是，底部按钮也显示主页
        if(fragmentFlag.equals(HomeFragment.class.getSimpleName())){
            rb_first.setChecked(true);
            rb_info.setChecked(false);
            rb_my.setChecked(false);
            rb_bankuai.setChecked(false);
        }
        //资讯布局
        else if(fragmentFlag.equals(InfoFragment.class.getSimpleName())){
            rb_first.setChecked(false);
            rb_info.setChecked(true);
            rb_my.setChecked(false);
            rb_bankuai.setChecked(false);
        }
        //版块布局
        else if(fragmentFlag.equals(BanKuaiFragment.class.getSimpleName())){
            rb_first.setChecked(false);
            rb_info.setChecked(false);
            rb_my.setChecked(false);
            rb_bankuai.setChecked(true);
        }
        //我的布局
        else if(fragmentFlag.equals(MineFragment.class.getSimpleName())){
            rb_first.setChecked(false);
            rb_info.setChecked(false);
            rb_my.setChecked(true);
            rb_bankuai.setChecked(false);

            //在切换之前，判断是否已经登录，如果已经登录仍然返回我的布局，如果没有登录则
            //返回主页布局
            boolean isLogin=Tools.getSharedPreferencesboolen("isLoginIn",false,context);
            //没有登录,切换到首页布局
            if(!isLogin){
                rb_first.setChecked(true);
                rb_info.setChecked(false);
                rb_my.setChecked(false);

                if(homeFragment==null){
                    homeFragment=new HomeFragment();
                }
                switchContent(homeFragment,"homeFragmentTag");
            }
        }
    }

    //实现主页界面与其它界面的切换
    private void switchContent(Fragment to, String tag) {

        //判断是否相同
        if (mContent != to) {
            //保存当前的页面
            fragmentFlag=to.getClass().getSimpleName();
            // fragmentFlag is set as soon as a switch is requested, so the next onResume checks
            // the matching button.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment not yet added is added with its tag, and one already added is only shown,
            // because adding the same fragment twice throws.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.fragment_content, to,tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    //从主页界面切换到资讯界面
    @Override
    public void clickIntoFragment() {
        // Reached through ClickIntoFragment to jump to the info tab; the buttons are set here by
        // hand because switchContent does not touch them.
        rb_first.setChecked(false);
        rb_info.setChecked(true);
        rb_my.setChecked(false);
        rb_bankuai.setChecked(false);

        if(infoFragment==null){
            infoFragment=new InfoFragment();
        }
        switchContent(infoFragment,"infoFragmentTag");
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception during parsing or the permission request is caught and dropped.
        try{
            //版本回调函数
            if(flag.equals(VERSION_FLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();

                // Only code "200" with a message goes on. The message is turned back into JSON so
                // the permission callback can parse it as UpdateInfo.
                if(code.equals("200")&&null!=object){
                    String jsonMessage= JsonTools.objectToJsonString(object);

                    String[] permissions=new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };

                    // Asks for both storage permissions with request code 1. The update runs only
                    // in onPermissionGranted, and a denial does nothing.
                    AbPermissionUtils.requestPermissionsResult(this, 1,
                            permissions,new AbPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    UpdateInfo updateInfo=JsonTools.jsonStringToObject(jsonMessage,UpdateInfo.class);
                                    // An UpdateInfo without a versionCode is ignored. Otherwise
                                    // UpdateManager gets the installed version from MyApplication
                                    // and runs checkUpdate.
                                    if(null!=updateInfo&&null!=updateInfo.getVersionCode()){

                                        UpdateManager updateManager=new UpdateManager(context,updateInfo,myApplication.getVersion());

                                        //软件进行更新
                                        updateManager.checkUpdate();
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {

                                }
                            });
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
