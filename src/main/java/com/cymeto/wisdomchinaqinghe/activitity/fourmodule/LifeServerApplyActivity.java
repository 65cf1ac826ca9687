/*
 * Booking form for one life service. The "name" extra decides which input block is shown and which
 * fields are checked, and the "id" extra identifies the service being booked. Each onResume asks
 * the presenter for the user's default service address, using the uid read from shared
 * preferences, and the callbacks fill or clear the address block. Both address rows open
 * AddressListAvtivity, and returning from it runs onResume and reloads the address. The booking
 * button runs postData, which checks the shown values and sends the booking. The callbacks tell
 * the two requests apart by flag.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.TimePickDialogUtil;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.AddressListAvtivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.AddressListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class LifeServerApplyActivity extends BaseActivity implements View.OnClickListener, ContributorView {


    private Context context;
    private ImageView regist_back;
    private TextView tv_headtitle;
    /**
     * Extra inputs used only by "保洁服务": helper count, cleaning hours and visit time.
     */
    private LinearLayout layout_baojieserver;
    /**
     * One time row shared by the other three service types. onCreate sets its label, and tapping
     * it opens a picker that fills tv_mianshitime.
     */
    private RelativeLayout layout_yueshaoserver;
    private TextView tv_servertitlename;
    private RelativeLayout layout_noaddress;
    private RelativeLayout layout_tianxieaddress;
    private TextView tv_addressname;
    private TextView tv_addressphone;
    private TextView tv_address;
    private RelativeLayout layout_shangmentime;
    private TextView tv_shangmentime;
    private TextView tv_mianshitime;
    private EditText tv_ayishuliang;
    private EditText tv_dashaotime;
    private EditText et_content;
    private Button bt_yuyue;
    private String nameType;
    private MyToast myToast;
    private String id;
    private ContributorPresenter contributorPresenter;
    private final String DefaultServiceAddrFlag = "DefaultServiceAddrFlag";//获取默认地址
    private final String ApplyServiceFlag = "ApplyServiceFlag";//预约服务
    /**
     * The success handler sets this when a usable default address is parsed.
     * onLoadContributorComplete reads it and then clears it, so every fetch starts from false.
     */
    private boolean isaddress;// 判断有无地址
    String uid;
    /**
     * Id of the default address shown. It stays "" until an address is loaded and is sent with the
     * booking.
     */
    private String addressId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeserverapp_layout);
        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
        Intent intent = getIntent();
        nameType = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        initView();
        // Picks the input block for the service type. A name matching none of the four leaves both
        // blocks as the layout defines them.
        if (nameType.equals("保洁服务")) {
            layout_baojieserver.setVisibility(View.VISIBLE);
        } else if (nameType.equals("月嫂服务")) {
            layout_yueshaoserver.setVisibility(View.VISIBLE);
            tv_servertitlename.setText("面试时间");
        } else if (nameType.equals("水电维修")) {
            layout_yueshaoserver.setVisibility(View.VISIBLE);
            tv_servertitlename.setText("上门时间");
        } else if (nameType.equals("家电维修")) {
            layout_yueshaoserver.setVisibility(View.VISIBLE);
            tv_servertitlename.setText("上门时间");
        }
        // Read here so it is ready for onResume, which runs after onCreate and sends it with the
        // address request.
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("预约信息");
        tv_headtitle.requestFocus();
        tv_headtitle.setFocusable(true);
        tv_headtitle.setFocusableInTouchMode(true);
        layout_baojieserver = (LinearLayout) findViewById(R.id.layout_baojieserver);
        layout_yueshaoserver = (RelativeLayout) findViewById(R.id.layout_yueshaoserver);
        layout_yueshaoserver.setOnClickListener(this);
        tv_servertitlename = (TextView) findViewById(R.id.tv_servertitlename);
        layout_noaddress = (RelativeLayout) findViewById(R.id.layout_noaddress);
        layout_noaddress.setOnClickListener(this);
        layout_tianxieaddress = (RelativeLayout) findViewById(R.id.layout_tianxieaddress);
        layout_tianxieaddress.setOnClickListener(this);
        tv_addressname = (TextView) findViewById(R.id.tv_addressname);
        tv_addressphone = (TextView) findViewById(R.id.tv_addressphone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        layout_shangmentime = (RelativeLayout) findViewById(R.id.layout_shangmentime);
        layout_shangmentime.setOnClickListener(this);
        tv_shangmentime = (TextView) findViewById(R.id.tv_shangmentime);
        tv_mianshitime = (TextView) findViewById(R.id.tv_mianshitime);
        bt_yuyue = (Button) findViewById(R.id.bt_yuyue);
        bt_yuyue.setOnClickListener(this);
        tv_ayishuliang = (EditText) findViewById(R.id.tv_ayishuliang);
        tv_dashaotime = (EditText) findViewById(R.id.tv_dashaotime);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again after returning from AddressListAvtivity, so an address
        // chosen or added there appears in the form.
        contributorPresenter.getConvenienceDefaultServiceAddr(uid, DefaultServiceAddrFlag);
    }

    @Override
    public void onLoadContributorStart(String flag) {
        // Disables the button while a booking is in flight so it cannot be sent twice.
        // onLoadContributorComplete enables it again.
        if (flag.equals(ApplyServiceFlag)) {//预约服务
            bt_yuyue.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Parse failures are ignored. For the address request that leaves isaddress false, so the
        // no-address row is shown.
        try {
            if (flag.equals(DefaultServiceAddrFlag)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                if (respObj.getCode().equals("200")) {
                    String message = JsonTools.objectToJsonString(respObj.getMessage());
                    AddressListBean listData = JsonTools.jsonStringToObject(message, AddressListBean.class);
                    // An address counts only when getType() is above 0. Otherwise isaddress stays
                    // false.
                    if (listData != null && listData.getType() > 0) {
                        isaddress = true;
                        // The shown address is the head and foot joined with no separator.
                        tv_address.setText(listData.getAddressHead() + listData.getAddressFoot());
                        tv_addressname.setText(listData.getName());
                        addressId = listData.getId();
                        tv_addressphone.setText(listData.getPhone());
                    }

                }
            } else if (flag.equals(ApplyServiceFlag)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A "200" code with a message counts as success: show a toast and close the form.
                // Anything else shows a failure toast and keeps the form open.
                if (code.equals("200") && object != null) {
                    myToast.showShort("预约成功");
                    finish();
                } else {
                    myToast.showShort("操作失败");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // The success handler has already run and recorded its outcome in isaddress, so the
        // visibility is decided here. With no address, all three address texts are cleared, so
        // postData will refuse to book until an address is chosen.
        if (flag.equals(DefaultServiceAddrFlag)) {
            if (isaddress) {
                layout_tianxieaddress.setVisibility(View.VISIBLE);
                layout_noaddress.setVisibility(View.GONE);
            } else {
                layout_tianxieaddress.setVisibility(View.GONE);
                layout_noaddress.setVisibility(View.VISIBLE);
                tv_address.setText("");
                tv_addressname.setText("");
                tv_addressphone.setText("");
            }
            isaddress = false;
        } else if (flag.equals(ApplyServiceFlag)) {//预约服务
            bt_yuyue.setEnabled(true);
        }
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
            case R.id.bt_yuyue:
                // Every type sends the name, phone and address shown in the address block.
                // Cleaning also sends the helper count, the hours and tv_shangmentime. The other
                // types pass null for count and hours and send tv_mianshitime.
                if (nameType.equals("保洁服务")) {
                    postData(uid, tv_addressname.getText().toString().trim(),
                            tv_addressphone.getText().toString().trim(),
                            tv_address.getText().toString().trim(),
                            tv_ayishuliang.getText().toString().trim(),
                            tv_dashaotime.getText().toString().trim(),
                            tv_shangmentime.getText().toString().trim(),
                            et_content.getText().toString().trim());

                } else if (nameType.equals("月嫂服务")) {
                    // Applies the same visibility and label as onCreate, then submits. The null
                    // count and hours make postData send zeros.
                    layout_yueshaoserver.setVisibility(View.VISIBLE);
                    tv_servertitlename.setText("面试时间");
                    postData(uid, tv_addressname.getText().toString().trim(),
                            tv_addressphone.getText().toString().trim(),
                            tv_address.getText().toString().trim(),
                            null,
                            null,
                            tv_mianshitime.getText().toString().trim(),
                            et_content.getText().toString().trim());
                } else if (nameType.equals("水电维修")) {
                    layout_yueshaoserver.setVisibility(View.VISIBLE);
                    tv_servertitlename.setText("上门时间");
                    postData(uid, tv_addressname.getText().toString().trim(),
                            tv_addressphone.getText().toString().trim(),
                            tv_address.getText().toString().trim(),
                            null,
                            null,
                            tv_mianshitime.getText().toString().trim(),
                            et_content.getText().toString().trim());
                } else if (nameType.equals("家电维修")) {
                    layout_yueshaoserver.setVisibility(View.VISIBLE);
                    tv_servertitlename.setText("上门时间");
                    postData(uid, tv_addressname.getText().toString().trim(),
                            tv_addressphone.getText().toString().trim(),
                            tv_address.getText().toString().trim(),
                            null,
                            null,
                            tv_mianshitime.getText().toString().trim(),
                            et_content.getText().toString().trim());
                }
                break;
            case R.id.layout_noaddress:
                // The chosen address is picked up by the reload in onResume when this screen
                // returns.
                Intent intentaddress = new Intent(context, AddressListAvtivity.class);
                startActivity(intentaddress);
                break;
            case R.id.layout_tianxieaddress:
                Intent intentaddress1 = new Intent(context, AddressListAvtivity.class);
                startActivity(intentaddress1);
                break;
            case R.id.layout_shangmentime:
                // Hands tv_shangmentime to the picker. The cleaning booking reads that view's
                // text.
                TimePickDialogUtil timePickDialogUtil = new TimePickDialogUtil(this);
                timePickDialogUtil.dateTimePicKDialog(tv_shangmentime);
                break;
            case R.id.layout_yueshaoserver:
                TimePickDialogUtil timePickDialogUtiltwo = new TimePickDialogUtil(this);
                timePickDialogUtiltwo.dateTimePicKDialog(tv_mianshitime);
                break;
        }
    }


    /**
     * 提交数据
     */

    private void postData(String uid, String peoplename, String phone, String address, String ayinumber, String dashaohour, String shangmentime, String remark) {
        // Checks run in order, and the first failure shows its toast and returns, so only one
        // message appears. Values were trimmed, so text of only spaces counts as empty.
        if (peoplename == null || peoplename.isEmpty()) {
            myToast.showShort("预约地址中的名称不能为空");
            return;
        }
        if (phone == null || phone.isEmpty()) {
            myToast.showShort("预约地址中的电话号码不能为空");
            return;
        }
        if (address == null || address.isEmpty()) {
            myToast.showShort("预约地址不能为空");
            return;
        }

        // Checks that depend on the service type. The final else covers "水电维修", "家电维修" and any
        // other name.
        if (nameType.equals("保洁服务")) {
            if (ayinumber == null || TextUtils.isEmpty(ayinumber)) {
                myToast.showShort("阿姨数量不能为空");
                return;
            }
            if (dashaohour == null || dashaohour.isEmpty()) {
                myToast.showShort("打扫时间不能为空");
                return;
            }
            if (shangmentime == null || shangmentime.isEmpty()) {
                myToast.showShort("上门时间不能为空");
                return;
            }
        } else if (nameType.equals("月嫂服务")) {
            if (shangmentime == null || shangmentime.isEmpty()) {
                myToast.showShort("面试时间不能为空");
                return;
            }
        } else {
            if (shangmentime == null || shangmentime.isEmpty()) {
                myToast.showShort("上门时间不能为空");
                return;
            }
        }
        try {
            // Count and hours are non-null only on the cleaning path and are parsed as integers.
            // Non-numeric text such as "two" throws, is caught below, and no booking is sent with
            // no message shown.
            if (dashaohour != null && ayinumber != null) {
                contributorPresenter.getConvenienceLifeserviceBook(uid, id, addressId, shangmentime, Integer.parseInt(dashaohour), remark, Integer.parseInt(ayinumber), ApplyServiceFlag);
            } else {
                // Types without a helper count or cleaning hours send 0 for both.
                contributorPresenter.getConvenienceLifeserviceBook(uid, id, addressId, shangmentime, 0, remark, 0, ApplyServiceFlag);
            }
        } catch (Exception e) {

        }

    }
}
