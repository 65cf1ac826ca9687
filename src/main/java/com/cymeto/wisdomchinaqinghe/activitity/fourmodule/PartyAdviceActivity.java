/*
 * Lets a logged-in user type a suggestion and submit it through ContributorPresenter, which
 * answers through the ContributorView callbacks tagged PARTYCONSULTFLAG. onClick checks the saved
 * login flag, rejects blank input with a toast and otherwise sends the request;
 * onLoadContributorSuccess toasts the outcome and clears the field on success. Users who are not
 * logged in get a dialog that can open the login screen after recording this class as the source.
 * Only the success callback does anything.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

/**
 * 党建咨询
 */
public class PartyAdviceActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private Button dangjianzixun_submit;
    private ImageView dangjianzixun_back;
    private EditText bottom_content_one;

    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with the submit request and checked in the success callback to pick out its reply.
     */
    private final String PARTYCONSULTFLAG = "PARTYCONSULTFLAG";
    private MyToast myToast;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyadvice_layout);
        // initView touches only views, so it can run before context is assigned; the presenter and
        // toast take context and must come after that assignment.
        initView();
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        myToast = new MyToast(context);
        myApplication = (MyApplication) getApplication();
    }

    private void initView() {
        dangjianzixun_submit = (Button) findViewById(R.id.dangjianzixun_submit);
        dangjianzixun_back = (ImageView) findViewById(R.id.dangjianzixun_back);
        bottom_content_one = (EditText) findViewById(R.id.edit_text_advice);
        dangjianzixun_submit.setOnClickListener(this);
        dangjianzixun_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dangjianzixun_back:
                finish();
                break;
            case R.id.dangjianzixun_submit:
                // Same "isLoginIn" shared-preference flag as the life-service detail screen,
                // defaulting to false.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    // User id comes from shared preferences, defaulting to an empty string.
                    String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                    // Trimming first means input of only spaces is rejected below, and the request
                    // never carries leading or trailing whitespace.
                    String content = bottom_content_one.getText().toString().trim();
                    if (content.isEmpty()) {
                        myToast.showShort("提点建议吧");
                        return;
                    }
                    // The first argument is a fixed value passed unchanged; the result comes back
                    // later through onLoadContributorSuccess.
                    contributorPresenter.getApplyPartyConsult("0889246317", uid, content, PARTYCONSULTFLAG);
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login_RegisterActivity.class);
                            // Stores this class's simple name on MyApplication as the source of
                            // the login visit before opening it.
                            myApplication.setSourceIntoLoginRegisterActivity(PartyAdviceActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    idb.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(PARTYCONSULTFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Success needs code "200" and a non-null message; clearing the field afterwards
                // means a second tap hits the empty-input check instead of resending the same
                // text, and a reply that fails to parse is caught with no toast.
                if (code.equals("200") && object != null) {
                    myToast.showShort("提交成功");
                    bottom_content_one.setText("");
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

    /**
     * Request errors show nothing, so the user gets no message when a submission fails.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
