/*
 * Form that either adds a new delivery address or edits an existing one, depending on the intent
 * extras. A "headtitle" extra sets the header, and an "object" extra holding AddressListBean JSON
 * switches to edit mode. In edit mode the form is prefilled and submit sends getAddrUpdate with
 * the bean's id; otherwise submit sends getAddAddress. The district comes from
 * ProvinceInfoActivity (request 0, result 1, extra "addr"). A successful save sets result 1 and
 * closes, so the caller can refresh.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.AddressListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class ChangeAddressAvtivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private TextView tv_headtitle, tv_submit;
    private ImageView regist_back, iv_select;
    /**
     * The default toggle: true shows image c1 and sends type 1; false shows c2 and sends type 0.
     */
    private boolean isClick;
    private Context context;
    private ContributorPresenter contributorPresenter;
    /**
     * Separate tags for adding and updating let the success callback tell the two requests apart,
     * although both are handled the same way.
     */
    private final String MY_MODULE_UPDATE_ADDRESS_FLAG = "MY_MODULE_UPDATE_ADDRESS_FLAG";
    private final String MY_MODULE_UPDATE_ADDRESS_UPDATEFLAG = "MY_MODULE_UPDATE_ADDRESS_UPDATEFLAG";
    private String title;
    private MyToast myToast;
    private AddressListBean addressListBean;
    private EditText tv_name, tv_phone, tv_detailaddress;
    private TextView tv_district;
    private RelativeLayout layout_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_change_layout);
        context = this;
        myToast = new MyToast(context);
        // With no "headtitle" extra the header falls back to the add-address title.
        title = getIntent().getStringExtra("headtitle");
        if (title == null) {
            title = "添加地址";
        }
        // Only a non-null "object" extra gives a non-null addressListBean, and that field alone
        // decides add or update on submit.
        String objectString = getIntent().getStringExtra("object");
        if (objectString != null) {
            addressListBean = JsonTools.jsonStringToObject(objectString, AddressListBean.class);
        }
        // initView prefills from addressListBean, so the bean has to be parsed before this call.
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        regist_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_submit.setText("提交");
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText(title);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_detailaddress = (EditText) findViewById(R.id.tv_detailaddress);
        iv_select.setOnClickListener(this);


        layout_address = (RelativeLayout) findViewById(R.id.layout_address);
        layout_address.setOnClickListener(this);
        tv_district = (TextView) findViewById(R.id.tv_district);


        if (addressListBean != null) {
            tv_name.setText(addressListBean.getName());
            tv_phone.setText(addressListBean.getPhone());
            // Only type 0 leaves the toggle off; any other stored type turns it on, and
            // resubmitting then sends 1.
            if (addressListBean.getType() == 0) {
                iv_select.setImageResource(R.mipmap.c2);
                isClick = false;
            } else {
                iv_select.setImageResource(R.mipmap.c1);
                isClick = true;
            }

            tv_district.setText(addressListBean.getAddressHead());
            tv_detailaddress.setText(addressListBean.getAddressFoot());

        }

    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(MY_MODULE_UPDATE_ADDRESS_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (code.equals("200")) {
                    // Result code 1 tells the calling screen that the address list changed.
                    setResult(1);
                    finish();
                }
            } else if (flag.equals(MY_MODULE_UPDATE_ADDRESS_UPDATEFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("10700")) {
                    myToast.showShort("操作失败");


                } else if (code.equals("200")) {
                    setResult(1);
                    finish();
                }
            }

        } catch (Exception e) {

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
        switch (v.getId()) {
            case R.id.layout_address:
                Intent intent = new Intent(context, ProvinceInfoActivity.class);
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_select:
                // Flips the default toggle and swaps the image so it matches the new state.
                isClick = !isClick;
                if (isClick) {
                    iv_select.setImageResource(R.mipmap.c1);
                } else {
                    iv_select.setImageResource(R.mipmap.c2);
                }

                break;
            case R.id.regist_back:
                finish();
                break;
            case R.id.tv_submit:
                String name = tv_name.getText().toString().trim();
                String phone = tv_phone.getText().toString().trim();
                String district = tv_district.getText().toString().trim();
                String detailstring = tv_detailaddress.getText().toString().trim();
                int type = 0;
                if (isClick) {
                    type = 1;
                }
                // All four fields are trimmed first, so fields holding only spaces count as empty.
                if (name.isEmpty() || phone.isEmpty() || district.isEmpty() || detailstring.isEmpty()) {
                    myToast.showShort("请填写完整");
                } else {
                    String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                    // Editing keeps the existing address id, so the server updates that record
                    // instead of creating a new one.
                    if (addressListBean != null) {
                        contributorPresenter.getAddrUpdate(uid, addressListBean.getId(), name, phone, district, detailstring, type, MY_MODULE_UPDATE_ADDRESS_UPDATEFLAG);
                    } else {

                        contributorPresenter.getAddAddress(uid, name, phone, district, detailstring, type, MY_MODULE_UPDATE_ADDRESS_FLAG);
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 returning result 1 fills the district; any other result, such as backing
        // out of the picker, leaves the current text as it is.
        if (requestCode == 0 && resultCode == 1) {
            String addr = data.getStringExtra("addr");
            tv_district.setText(addr);
        }
    }

}
