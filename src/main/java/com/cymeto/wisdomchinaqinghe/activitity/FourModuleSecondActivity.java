/*
 * Shows the sub-modules of one home module in a list and opens a detail screen when one is tapped.
 * onCreate reads the module name and id from the launching intent and takes the street id from the
 * street record saved in shared preferences. It then asks ContributorPresenter for the sub-module
 * list, tagged HOME_MODULE_SUB_FLAG. onLoadContributorSuccess parses the reply into
 * homeModuleSubBeanList and builds the adapter from it. The item click listener reads that same
 * list by position, so a tap resolves to a sub-module only after a load has succeeded.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyListActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CompanyInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.HelpOldManActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PartyAdviceActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PartyEventActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.SheQingMingYiActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.WishInfoActivity;
import com.cymeto.wisdomchinaqinghe.adapter.HomeModuleSubAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeModuleSubBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/**
 * 显示第四个模块的子模块
 */

public class FourModuleSecondActivity extends BaseActivity implements View.OnClickListener,ContributorView{

    private Context context;

    private TextView fragment_second_sdgn_title;//标题

    private ImageView fragment_second_sdgn_back;//返回按钮

    private ListView fragment_second_sdgn_list;//列表内容

    /**
     * Filled only in onLoadContributorSuccess; the adapter and the click lookup share this list,
     * so ListView positions map one-to-one onto its entries.
     */
    private List<HomeModuleSubBean> homeModuleSubBeanList;

    //模块的名字和ID
    private String name,Id;

    //保存的街道ID，子模块按它列出内容
    private String cidNumber;

    private ContributorPresenter contributorPresenter;
    /**
     * Sent with the request and checked in onLoadContributorSuccess, so a reply is parsed as the
     * sub-module list only when it carries this tag.
     */
    private final String HOME_MODULE_SUB_FLAG="HOME_MODULE_SUB_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fourmodulesecond_layout);
        context=this;
        initView();
        // Both extras come from the launching screen: name becomes the title and Id is the parent
        // module whose children are requested.
        name=getIntent().getStringExtra("name");
        Id=getIntent().getStringExtra("id");
        fragment_second_sdgn_title.setText(name);
        // The saved street is a JSON string under SharePreferenceLocation, with an empty string as
        // the default; with nothing saved, cidNumber stays null and is forwarded as null to the
        // screens that take it.
        String locationString=Tools.getSharedPreferencesStrings("SharePreferenceLocation","",context);
        if (locationString.length()>0){
            cidNumber=JsonTools.jsonStringToObject(locationString,StreetInfoListBean.class).getId();
        }
        // The presenter is created after initView, so the ListView already exists when a reply
        // reaches onLoadContributorSuccess.
        contributorPresenter=new ContributorPresenter(this,context);
        contributorPresenter.getHomeModuleSub(Id,HOME_MODULE_SUB_FLAG);
    }

    private void initView() {
        fragment_second_sdgn_title=(TextView)findViewById(R.id.fragment_second_sdgn_title);
        fragment_second_sdgn_back=(ImageView)findViewById(R.id.fragment_second_sdgn_back);
        fragment_second_sdgn_list=(ListView)findViewById(R.id.fragment_second_sdgn_list);
        fragment_second_sdgn_back.setOnClickListener(this);

        //列表点击事件
        fragment_second_sdgn_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取子列表的ID和名称
                HomeModuleSubBean homeModuleSubBean=homeModuleSubBeanList.get(position);
                String idString=homeModuleSubBean.getId();
                String nameString=homeModuleSubBean.getName();

                // Dispatch is a chain of exact string matches on the sub-module id. The first
                // match starts its screen and returns, and an id that matches no branch does
                // nothing.
                if(idString.equals("8463582179")){//楼宇搜索
                    Intent intent = new Intent(context,FloorInfoActivity.class);
                    // This branch and the company branch pass a fixed title instead of the
                    // sub-module name, and send the street id under the key id rather than cid.
                    intent.putExtra("name","\u697c\u5b87\u641c\u7d22");
                    intent.putExtra("id",cidNumber);
                    context.startActivity(intent);
                    return;
                }

                if(idString.equals("2549107368")){//楼宇动态
                    Intent intent = new Intent(context,FloorEventActivity.class);
                    intent.putExtra("name",nameString);
                    intent.putExtra("cid",cidNumber);
                    // type tells variants of one target screen apart; the floor event screen is
                    // given 1 here.
                    intent.putExtra("type",1);
                    startActivity(intent);
                    return;
                }

                if(idString.equals("9488623157")){//企业搜索
                    Intent intent = new Intent(context,CompanyInfoActivity.class);
                    intent.putExtra("name","\u4f01\u4e1a\u641c\u7d22");
                    intent.putExtra("id",cidNumber);
                    startActivity(intent);
                    return;
                }

                if(idString.equals("6562187439")){//心愿
                    Intent intent = new Intent(context,WishInfoActivity.class);
                    intent.putExtra("name",nameString);
                    startActivity(intent);
                    return;
                }

                //党员活动
                if(idString.equals("2091876354")){
                    Intent intent = new Intent(context,PartyEventActivity.class);
                    intent.putExtra("name",nameString);
                    startActivity(intent);
                    return;
                }

                //申请列表
                if(idString.equals("2483547196")){
                    Intent intent = new Intent(context,ApplyListActivity.class);
                    intent.putExtra("name",nameString);
                    // Unlike the street-based branches, this one forwards the sub-module's own id
                    // under id.
                    intent.putExtra("id","2483547196");
                    startActivity(intent);
                    return;
                }

                if(idString.equals("4708236951")){
                    Intent intent = new Intent(context,PartyAdviceActivity.class);
                    intent.putExtra("name",nameString);
                    startActivity(intent);
                    return;
                }

                //助老，类型1
                if(idString.equals("1809237456")){
                    // The two helper branches start the same screen and differ only in the type
                    // extra, 1 here and 2 below.
                    Intent intent = new Intent(context,HelpOldManActivity.class);
                    intent.putExtra("name",nameString);
                    intent.putExtra("cid",cidNumber);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    return;
                }

                //助老，类型2
                if(idString.equals("1493052768")){
                    Intent intent = new Intent(context,HelpOldManActivity.class);
                    intent.putExtra("name",nameString);
                    intent.putExtra("cid",cidNumber);
                    intent.putExtra("type",2);
                    startActivity(intent);
                    return;
                }

                if(idString.equals("7306482159")){
                    Intent intent = new Intent(context,PeopleControlActivity.class);
                    intent.putExtra("name",nameString);
                    intent.putExtra("cid",cidNumber);
                    startActivity(intent);
                    return;
                }
                //社情民意
                if(idString.equals("5174992638")){
                    Intent intent = new Intent(context,SheQingMingYiActivity.class);
                    intent.putExtra("name",nameString);
                    startActivity(intent);
                    return;
                }
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception during parsing is caught and dropped, so the list and adapter stay as they
        // were.
        try{
            if(flag.equals(HOME_MODULE_SUB_FLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();

                // Only a code of "200" with a non-null message counts as success. The message is
                // serialized back to JSON so it can be read as a typed list of HomeModuleSubBean.
                if(code.equals("200")&&null!=object){
                    String jsonMessage= JsonTools.objectToJsonString(object);
                    homeModuleSubBeanList= JsonTools.jsonStringToList(jsonMessage,HomeModuleSubBean.class);

                    // A null or empty result sets no adapter, so the ListView keeps whatever it
                    // showed before.
                    if(null!=homeModuleSubBeanList&&homeModuleSubBeanList.size()>0){
                        HomeModuleSubAdapter homeModuleSubAdapter=new HomeModuleSubAdapter(context,homeModuleSubBeanList);
                        fragment_second_sdgn_list.setAdapter(homeModuleSubAdapter);
                    }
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

    @Override
    public void onClick(View v) {
        // This listener is registered only on the back button, so any other id falls through to
        // default.
        switch (v.getId())
        {
            //返回
            case R.id.fragment_second_sdgn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
