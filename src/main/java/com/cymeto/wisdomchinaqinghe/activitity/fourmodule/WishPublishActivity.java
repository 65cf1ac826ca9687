/*
 * Collects a sign-up form (name, gender, contact, content, and for one caller also age and
 * address) and submits it through ContributorPresenter. The "source" extra holds the simple class
 * name of the launching screen. initView checks it to show or hide the age and address rows, and
 * onClick and publishEvent check it to choose the values sent and the request: getClaimSignUp for
 * WishInfoDetailActivity, getCommunitySubmit for HelpOldManDetailActivity. Gender is picked from a
 * bottom popup that writes 男 or 女 into a text view, which is later mapped to a number. Both
 * requests carry one flag, so onLoadContributorSuccess handles their replies alike and closes the
 * screen on success.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class WishPublishActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private EditText fragment_wybm_name, fragment_wybm_address, fragment_wybm_lxfs, fragment_wybm_content,fragment_wybm_age;
    private TextView fragment_wybm_sex;
    private Button fragment_lyhdbm_enter;
    private LinearLayout fragment_mycp_back;
    private RelativeLayout fragment_wybm_LltSex;
    private ContributorPresenter contributorPresenter;
    private View mpopupWindowView;
    private PopupWindow popupWindow;
    private TextView tv_man, tv_woman, tv_cancel;
    private Context context;
    /**
     * id comes from the "id" extra and is the item being signed up for; uid comes from the
     * "SharePreferenceUserid" preference and is an empty string when unset.
     */
    private String id, uid;
    private MyToast myToast;
    /**
     * One tag shared by both submit requests; onLoadContributorSuccess reacts only to replies
     * carrying it.
     */
    private final String BUILDINGACTIVITYSIGNUPFLAG = "BUILDINGACTIVITYSIGNUPFLAG";//报名
    private String source ="";

    /**
     * Read from the "type" extra and sent only with getCommunitySubmit.
     */
    private int type;//求助类型
    private LinearLayout ageLayout, addressLayout;
    private View view, viewaddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishpublish_layout);
        context = WishPublishActivity.this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
        id = getIntent().getStringExtra("id");
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        source = getIntent().getStringExtra("source");
        // The field's initial value 0 serves as the default when the extra is absent.
        type = getIntent().getIntExtra("type", type);
        // initView runs after source is read because it uses source to decide which rows are
        // visible.
        initView();
        initPopupWindow();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        fragment_wybm_address = (EditText) findViewById(R.id.fragment_wybm_address);
        fragment_wybm_name = (EditText) findViewById(R.id.fragment_wybm_name);
        fragment_wybm_sex = (TextView) findViewById(R.id.fragment_wybm_sex);
        fragment_wybm_lxfs = (EditText) findViewById(R.id.fragment_wybm_lxfs);
        fragment_wybm_content = (EditText) findViewById(R.id.fragment_wybm_content);
        fragment_lyhdbm_enter = (Button) findViewById(R.id.fragment_lyhdbm_enter);
        fragment_mycp_back = (LinearLayout) findViewById(R.id.fragment_mycp_back);
        fragment_wybm_LltSex = (RelativeLayout) findViewById(R.id.fragment_wybm_LltSex);
        fragment_wybm_age = (EditText) findViewById(R.id.fragment_wybm_age);
        fragment_lyhdbm_enter.setOnClickListener(this);
        fragment_mycp_back.setOnClickListener(this);
        fragment_wybm_LltSex.setOnClickListener(this);
        ageLayout = (LinearLayout) findViewById(R.id.ageLayout);
        view = findViewById(R.id.view);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        viewaddress = findViewById(R.id.viewaddress);
        // The wish source hides the age and address rows and their dividers, the help source shows
        // them, and any other source leaves the layout defaults.
        if (source.equals(WishInfoDetailActivity.class.getSimpleName())) {
            ageLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            viewaddress.setVisibility(View.GONE);
        } else if (source.equals(HelpOldManDetailActivity.class.getSimpleName())) {
            ageLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            viewaddress.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化选择性别对话框
     */
    private void initPopupWindow() {

        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
        // The popup fills the screen and is focusable; onClick shows it anchored to the bottom.
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);
        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        // By id, tv_photosex writes 男 and tv_takephotosex writes 女 in onClick.
        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_wybm_LltSex:
                // Tapping the gender row toggles the popup: it opens if hidden and closes if
                // showing.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_wybm_LltSex), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_lyhdbm_enter:
                if (source.equals(WishInfoDetailActivity.class.getSimpleName())) {
                    // On the wish path the fixed "12" fills the age argument, so publishEvent's
                    // age check passes even though the age row is hidden.
                    publishEvent(uid, "0889246317", id, fragment_wybm_name.getText().toString(), fragment_wybm_sex.getText().toString(), "12",
                            fragment_wybm_lxfs.getText().toString(), fragment_wybm_content.getText().toString());
                } else if(source.equals(HelpOldManDetailActivity.class.getSimpleName())) {

                    publishEvent(uid, "0889246317", id, fragment_wybm_name.getText().toString(), fragment_wybm_sex.getText().toString(), fragment_wybm_age.getText().toString(),
                            fragment_wybm_lxfs.getText().toString(), fragment_wybm_content.getText().toString());
                }
                break;
            case R.id.fragment_mycp_back:
                finish();
                break;
            case R.id.tv_photosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("男");
                break;
            case R.id.tv_takephotosex:
                popupWindow.dismiss();
                fragment_wybm_sex.setText("女");
                break;
            case R.id.tv_cancelsex:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 报名
     */
    private void publishEvent(String uid, String cid, String bid, String name, String sex, String age, String mobile, String content) {
        //判断数据是否合法
        if (mobile.isEmpty()) {
            // Checks run in order: contact empty, then Tools.isMobile, then every field non-empty,
            // then the address on the help path; the first failing check shows its toast and
            // nothing is sent.
            myToast.showShort("联系方式为空");
        } else if (Tools.isMobile(mobile)) {
            if (name.isEmpty() || sex.isEmpty() || mobile.isEmpty() || content.isEmpty() || age.isEmpty()) {
                myToast.showShort("请填写完整信息");
            } else {
                // 男 maps to 1 and 女 to 0; any other text leaves sexid at 0.
                int sexid = 0;
                //男为1,女为0
                if (sex.equals("男")) {
                    sexid = 1;
                } else if (sex.equals("女")) {
                    sexid = 0;
                }
                if (source.equals(WishInfoDetailActivity.class.getSimpleName())) {
                    // The wish path sends no age or address; the reply comes back tagged
                    // BUILDINGACTIVITYSIGNUPFLAG.
                    contributorPresenter.getClaimSignUp(uid, "0889246317", id, name, sexid, mobile, content, BUILDINGACTIVITYSIGNUPFLAG);
                } else if (source.equals(HelpOldManDetailActivity.class.getSimpleName())) {
                    // The address is trimmed and checked only on the help path, where its row is
                    // visible.
                    String address = fragment_wybm_address.getText().toString().trim();
                    if (address.isEmpty()){
                        myToast.showShort("地址信息为空");
                    }else {
                        contributorPresenter.getCommunitySubmit(uid, "0889246317", id, name, sexid, age, mobile, address, content,type,BUILDINGACTIVITYSIGNUPFLAG);
                    }

                }

            }
        } else {
            myToast.showShort("手机号码不合法");
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(BUILDINGACTIVITYSIGNUPFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Success needs code "200" and a non-null message; it then shows a toast and
                // finishes, and any other reply shows the failure toast.
                if (code.equals("200") && object != null) {
                    myToast.showShort("报名成功");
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

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
