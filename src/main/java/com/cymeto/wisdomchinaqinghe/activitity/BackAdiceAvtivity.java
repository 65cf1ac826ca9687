/*
 * Feedback screen that sends the text the user types, together with the stored user id and a
 * location id, through ContributorPresenter. The request is tagged MORE_SUBMIT_OPINION. The
 * presenter reports back through the ContributorView callbacks with that same tag, and only
 * onLoadContributorSuccess acts on it, by parsing a RespObj and showing a toast. The location id
 * comes from a JSON string in shared preferences that is turned into a StreetInfoListBean.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class BackAdiceAvtivity extends BaseActivity implements ContributorView {
    private TextView tv_headtitle;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyToast myToast;
    private StreetInfoListBean streetInfoListBean;
    private EditText edit_text_advice;
    /**
     * The tag is passed with the request and compared in onLoadContributorSuccess, so both places
     * have to use this same string.
     */
    private final String MORE_SUBMIT_OPINION = "MORE_SUBMIT_OPINION";
    /**
     * Stays empty when no location is stored, so the request is then sent with an empty id.
     * Because it is a field, a value read on an earlier submit is kept for later submits.
     */
    private String cidNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_adice_layout);

        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("意见反馈");
        myToast = new MyToast(context);

        findViewById(R.id.regist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_text_advice = (EditText) findViewById(R.id.edit_text_advice);

        findViewById(R.id.advice_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_text_advice.getText().toString();
                // The text is not trimmed, so input made only of spaces passes this check and is
                // sent.
                if (content.isEmpty()) {
                    myToast.showShort("提点建议吧");
                } else {
                    String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                    Tools.getSharedPreferencesboolen("isUpdate", false, context);
                    String locationString = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context);
                    // The bean is parsed only when a location string was saved; otherwise the
                    // default "" would be handed to the JSON parser.
                    if (locationString.length() > 0) {
                        streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
                        cidNumber = streetInfoListBean.getId();
                    }
                    // uid may be "" if no user id was stored; no check is made before sending.
                    contributorPresenter.getMoreSubmitOpinion(uid, content, cidNumber, MORE_SUBMIT_OPINION);
                }
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Only responses carrying this screen's tag are handled; any other flag is ignored.
            if (flag.equals(MORE_SUBMIT_OPINION)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // Three outcomes: code "200" with message "41" clears the box and shows the
                // success toast; code "200" with any other non-null message shows nothing; any
                // other code, or a null message, shows the failure toast.
                if (code.equals("200") && message != null) {
                    if (message.equals("41")) {
                        edit_text_advice.setText("");
                        myToast.showShort("操作成功");
                    }
                } else
                    myToast.showShort("操作失败");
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
