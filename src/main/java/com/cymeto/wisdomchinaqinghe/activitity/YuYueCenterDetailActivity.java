/*
 * Shows one booking's details and lets the user delete it or go on to rate it. onCreate reads the
 * booking id from the launching Intent and asks ContributorPresenter for the record. The presenter
 * answers through the ContributorView callbacks, where the flag string tells a detail load from a
 * delete. The detail response fills the views and decides which rows, caption, label and delete
 * button show. The label that state 2 produces is what later lets the state row open the rating
 * screen, and a rating screen that returns result code 1 triggers a fresh detail load.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.YuYueCenterDetailBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class YuYueCenterDetailActivity extends BaseActivity implements View.OnClickListener,ContributorView{
    private ImageView regist_back;
    private TextView tv_headtitle;

    private ImageView icon;
    private TextView time;
    private TextView title;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_shangmentime;
    private TextView tv_state;
    private TextView tv_ayinumber;
    private TextView tv_dashaotime;
    private TextView tv_remark;
    private RelativeLayout layout_dashaotime;
    private RelativeLayout layout_ayishuliang;
    private TextView tv_timedesc;
    private TextView tv_delete;
    private TextView tv_yuyuetime;

    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;
    /**
     * Tag for the detail request; it equals this class's simple name, and callbacks are matched
     * against that string.
     */
    private final String ApplyCenterFlag = YuYueCenterDetailActivity.class.getSimpleName();
    /**
     * Tag for the delete request, distinct from the detail tag so the shared success callback can
     * tell the two responses apart.
     */
    private final String DELETEHOUSEDELETEFLAG = "DELETEHOUSEDELETEFLAG";
    /**
     * Booking id from the "id" extra; the same value is used for the detail load, the delete call
     * and the rating screen.
     */
    private String id;
    private RelativeLayout layout_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuecenterdetail_layout);
        // Views are bound first so the response handler below always has them to write into.
        initView();

        Intent intent = getIntent();
        context = this;
        myToast = new MyToast(context);
        // This presenter is separate from the private one BaseActivity holds; its callbacks come
        // to this object.
        contributorPresenter = new ContributorPresenter(this,context);
        id = intent.getStringExtra("id");
        // The id is sent exactly as read, so a missing extra passes null to the presenter.
        contributorPresenter.getMyModuleApplyInfo(id,ApplyCenterFlag);
    }
    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("预约详情");
        tv_headtitle.requestFocus();
        tv_headtitle.setFocusable(true);
        tv_headtitle.setFocusableInTouchMode(true);

        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        tv_yuyuetime = (TextView) findViewById(R.id.tv_yuyuetime);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_ayinumber = (TextView) findViewById(R.id.tv_ayinumber);
        tv_dashaotime = (TextView) findViewById(R.id.tv_dashaotime);
        tv_shangmentime = (TextView) findViewById(R.id.tv_shangmentime);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_state = (TextView) findViewById(R.id.tv_state);
        layout_dashaotime = (RelativeLayout) findViewById(R.id.layout_dashaotime);
        layout_ayishuliang = (RelativeLayout) findViewById(R.id.layout_ayishuliang);
        tv_timedesc = (TextView) findViewById(R.id.tv_timedesc);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        layout_state = (RelativeLayout) findViewById(R.id.layout_state);
        layout_state.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_back:
                finish();
                break;
            case R.id.tv_delete:
                // The screen does not close here; it closes only when the delete response reports
                // success in onLoadContributorSuccess.
                contributorPresenter.getDelMyApplyById(id,DELETEHOUSEDELETEFLAG);
                break;
            case R.id.layout_state:
                // Checks the shown label rather than a state number, so the rating screen opens
                // only after a detail load has set state 2's label; with any other label the tap
                // does nothing.
                if(tv_state.getText().toString().trim().equals("待评价")){
                    Intent intent = new Intent(context,PingjiaDetailActivity.class);
                    intent.putExtra("id",id);
                    // Request code 0 is the one onActivityResult checks for.
                    startActivityForResult(intent,0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 coming back with result code 1 reloads the detail; any other result
        // leaves the current view as it is.
        if(requestCode == 0 && resultCode == 1){
            contributorPresenter.getMyModuleApplyInfo(id,ApplyCenterFlag);
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Responses are routed by flag; a flag matching neither tag falls through and changes
            // nothing here.
            if(flag.equals(ApplyCenterFlag)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A code other than "200" or a null message leaves every view unchanged; a null
                // code throws and ends in the empty catch.
                if(code.equals("200") && object != null){
                    // The message object is turned back into JSON and parsed again as the detail
                    // bean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    YuYueCenterDetailBean yuYueCenterDetailBean = JsonTools.jsonStringToObject(jsonMessage,YuYueCenterDetailBean.class);
                    Glide.with(context).load(yuYueCenterDetailBean.getImg()).into(icon);
                    title.setText(yuYueCenterDetailBean.getServerName());

                    // The test reads the title just set, so only an exact server-name match shows
                    // the two extra rows. Example: acntNumber 2 and playTime 3 display as "2位" and
                    // "3小时".
                    if(title.getText().toString().equals("保洁服务")){
                        layout_dashaotime.setVisibility(View.VISIBLE);
                        layout_ayishuliang.setVisibility(View.VISIBLE);
                        tv_ayinumber.setText(yuYueCenterDetailBean.getAcntNumber()+"位");
                        tv_dashaotime.setText(yuYueCenterDetailBean.getPlayTime()+"小时");
                        tv_timedesc.setText("上门时间");
                    }else{
                        layout_dashaotime.setVisibility(View.GONE);
                        layout_ayishuliang.setVisibility(View.GONE);
                        // Among the other services only "月嫂服务" changes the time caption; every
                        // other name keeps "上门时间".
                        if(title.getText().toString().equals("月嫂服务")){
                            tv_timedesc.setText("面试时间");
                        }else {
                            tv_timedesc.setText("上门时间");
                        }
                    }

                    // Each timestamp passes through Tools.formatData and then
                    // Tools.formatDateTimeyyyyMMDDhhmm before display.
                    time.setText(Tools.formatDateTimeyyyyMMDDhhmm(Tools.formatData(yuYueCenterDetailBean.getServerCreateDate())));
                    tv_yuyuetime.setText(Tools.formatDateTimeyyyyMMDDhhmm(Tools.formatData(yuYueCenterDetailBean.getCreateDate())));


                    tv_name.setText(yuYueCenterDetailBean.getApplyName());
                    tv_phone.setText(yuYueCenterDetailBean.getApplyPhone());
                    tv_address.setText(yuYueCenterDetailBean.getAddress());
                    tv_shangmentime.setText(Tools.formatDateTimeyyyyMMDDhhmm(Tools.formatData(yuYueCenterDetailBean.getUpDoorDate())));


                    // States 0 and 3 leave the delete button visible, while 1, 2 and 4 hide it. A
                    // value outside 0 to 4 leaves the label and the button as they were.
                    switch (yuYueCenterDetailBean.getState()){
                        case 0:
                            tv_state.setText("待处理");
                            tv_state.setTextColor(context.getResources().getColor(R.color.D7F2));
                            tv_delete.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tv_state.setText("已接单");
                            tv_state.setTextColor(context.getResources().getColor(R.color.D7F2));
                            tv_delete.setVisibility(View.GONE);
                            break;
                        case 2:
                            tv_state.setText("待评价");
                            tv_state.setTextColor(context.getResources().getColor(R.color.CD1F));
                            // State 2 also gets a trailing arrow icon, with 10dp of padding
                            // converted to pixels by Tools.dip2px.
                            tv_state.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.mipmap.go2x),null);
                            tv_state.setCompoundDrawablePadding(Tools.dip2px(context,10));
                            tv_delete.setVisibility(View.GONE);
                            break;
                        case 3:
                            tv_state.setText("失败");
                            tv_state.setTextColor(context.getResources().getColor(R.color.FC5812));
                            tv_delete.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            tv_state.setText("完成");
                            tv_state.setTextColor(context.getResources().getColor(R.color.CD1F));
                            tv_delete.setVisibility(View.GONE);
                            break;
                    }
                    tv_remark.setText(yuYueCenterDetailBean.getRemarks());
                }
            }else if(flag.equals(DELETEHOUSEDELETEFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if(code.equals("200") && object != null){
                    // The cast expects a String message; any other type throws and is caught, so
                    // no toast appears.
                    String jsonMessage = (String) object;
                    // Only the exact message "41" counts as success, which shows a toast and
                    // closes the screen.
                    if(jsonMessage.equals("41")){
                        myToast.showShort("删除成功");
                        finish();
                    }else {
                        myToast.showShort("删除失败");
                    }
                }else {
                    myToast.showShort("删除失败");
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
