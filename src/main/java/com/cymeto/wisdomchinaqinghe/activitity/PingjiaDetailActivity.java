/*
 * Rates and comments on one item whose id arrives in the "id" intent extra. Submit sends the
 * whole-star rating and the trimmed comment through the presenter, and a zero rating is refused
 * with a toast. The response handler closes the screen with result code 1 only when the server
 * returns code 200 and the message "41"; every other outcome shows a failure toast and stays open.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class PingjiaDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private ImageView regist_back;
    private TextView tv_headtitle;
    private Context context;
    private TextView tv_pingjiasubmit;
    private EditText et_communt;
    private RatingBar ratingBar;
    /**
     * Item id from the launching intent; null if the extra is absent, and it is sent as given.
     */
    private String id;
    private ContributorPresenter contributorPresenter;
    /**
     * Tags the rating request so onLoadContributorSuccess handles only its response.
     */
    private final String UPDATESERVERBYIDFLAG = "UPDATESERVERBYIDFLAG";
    private MyToast myToast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingjiadetail_layout);
        initView();
        // context is assigned after initView, which is fine only because initView does not use it.
        Intent intent = getIntent();
        context=this;
        myToast=new MyToast(context);
        contributorPresenter=new ContributorPresenter(this,context);
        id = intent.getStringExtra("id");
    }

    private void initView() {
        et_communt=(EditText) findViewById(R.id.et_communt);
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("业务详情");
        tv_headtitle.requestFocus();
        tv_headtitle.setFocusable(true);
        tv_headtitle.setFocusableInTouchMode(true);
        tv_pingjiasubmit = (TextView) findViewById(R.id.tv_pingjiasubmit);
        tv_pingjiasubmit.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.tv_pingjiasubmit:
                String comment=et_communt.getText().toString().trim();
                // The cast drops the fraction: a 3.5 rating sends 3, and 0.5 becomes 0 and is
                // refused below.
                int score= (int) ratingBar.getRating();
                 if(score>0) {
                     // An empty comment is allowed; only the score is checked.
                     contributorPresenter.getAssessApplyById(id,score,comment,UPDATESERVERBYIDFLAG);
                 }else{
                     myToast.showShort("评分不能为空");
                 }
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(UPDATESERVERBYIDFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    if (object != null) {
                        // A message that is not a String throws here and is swallowed by the
                        // catch, with no toast.
                        String jsonMessage = (String) object;
                        if (jsonMessage.equals("41")) {
                            myToast.showShort("评价成功");
                            Intent intent = getIntent();
                            // Hands back the launching intent unchanged with result code 1, so the
                            // caller knows the rating was accepted.
                            setResult(1, intent);
                            finish();
                        } else {
                            myToast.showShort("评价失败");
                        }
                    }else {
                        myToast.showShort("评价失败");
                    }
                } else {
                    myToast.showShort("评价失败");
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
