/*
 * Shows one activity sign-up, loaded by the "id" extra of the launching Intent, and lets the user
 * cancel it. onCreate looks up the views, then requests the detail under DETAILFLAG. Tapping
 * tv_cancel requests deletion of the same id under DELETEHOUSEDELETEFLAG. onLoadContributorSuccess
 * tells the replies apart by flag. The detail reply fills the status, times, image and applicant
 * fields, and a confirmed delete returns result code 1 and finishes the screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.minemodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.BaoMingDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class BaoMingDetailActivity extends BaseActivity implements ContributorView, View.OnClickListener {

    private Context context;
    private ContributorPresenter contributorPresenter;

    private TextView activity_wdfk_bxjdxq_slove, activity_wdfk_bxjdxq_time;
    private TextView tv_title, tv_time, tv_name, tv_sex, tv_phone, tv_cancel;
    private TextView et_remark;
    /**
     * Equals "BaoMingDetailActivity"; it tags the detail request.
     */
    private final String DETAILFLAG = BaoMingDetailActivity.class.getSimpleName();
    private ImageView regist_back;
    private TextView tv_headtitle;
    private MyToast myToast;
    /**
     * Holds the "id" extra and is used both to load the detail and to delete it.
     */
    private String deleteId;

    private ImageView iv_head;
    /**
     * Tag for the cancel request, matched in the first branch of onLoadContributorSuccess.
     */
    private final String DELETEHOUSEDELETEFLAG = "DELETEHOUSEDELETEFLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baomingdetail_layout);
        initView();

        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);

        deleteId = getIntent().getStringExtra("id");
        contributorPresenter.getBuildingCommunityActivityDetail(deleteId, DETAILFLAG);

    }

    private void initView() {
        activity_wdfk_bxjdxq_slove = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_slove);
        activity_wdfk_bxjdxq_time = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_time);

        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("报名详情");
        tv_headtitle.requestFocus();
        tv_headtitle.setFocusable(true);
        tv_headtitle.setFocusableInTouchMode(true);


        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        et_remark = (TextView) findViewById(R.id.et_remark);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {

        // Exceptions here, such as a null code, a non-String delete message or a malformed reply,
        // fall into the empty catch and leave the screen unchanged.
        try {
            if (flag.equals(DELETEHOUSEDELETEFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

                String code = respObj.getCode();
                Object object = respObj.getMessage();

                // Only code "200" with the message string "41" counts as a successful cancel.
                // Every other reply, including a 200 with a different message, shows "删除失败".
                if (code.equals("200") && object != null) {
                    String jsonMessage = (String) object;
                    if (jsonMessage.equals("41")) {
                        myToast.showShort("删除成功");
                        Intent intent = getIntent();
                        // Result code 1 tells the caller that the record is gone.
                        setResult(1, intent);
                        finish();
                    } else {
                        myToast.showShort("删除失败");
                    }

                } else {
                    myToast.showShort("删除失败");
                }
            } else if (flag.equals(DETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

                String code = respObj.getCode();
                Object object = respObj.getMessage();

                if (code.equals("200") && object != null) {
                    // The message is an already-parsed object, so it is written back to JSON and
                    // then parsed as BaoMingDetailBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    BaoMingDetailBean baoMingDetailBean = JsonTools.jsonStringToObject(jsonMessage, BaoMingDetailBean.class);
                    if (baoMingDetailBean != null) {

                        // State 0 shows "待审核" in the little_white colour, 1 shows "报名成功" in green
                        // and 2 shows "报名失败" in red. Any other state leaves the label's text and
                        // colour as in the layout.
                        if (baoMingDetailBean.getState() == 0) {
                            activity_wdfk_bxjdxq_slove.setText("待审核");
                            activity_wdfk_bxjdxq_slove.setTextColor(context.getResources().getColor(R.color.little_white));

                        } else if (baoMingDetailBean.getState() == 1) {
                            activity_wdfk_bxjdxq_slove.setText("报名成功");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.GREEN);
                        } else if (baoMingDetailBean.getState() == 2) {
                            activity_wdfk_bxjdxq_slove.setText("报名失败");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.RED);
                        }

                        // signTime is read as milliseconds and divided down to seconds for
                        // Tools.timedate. For example, 1600000000500 becomes "1600000000".
                        String date_time = Tools.timedate(String.valueOf(baoMingDetailBean.getSignTime() / 1000));
                        activity_wdfk_bxjdxq_time.setText(date_time);

                        // Glide.with(this) ties the image load to this activity's lifecycle.
                        Glide.with(this).load(baoMingDetailBean.getGuideImg()).into(iv_head);
                        tv_title.setText(baoMingDetailBean.getTitle());
                        // This row shows createDate, while the status row above shows signTime.
                        tv_time.setText(Tools.timedate(String.valueOf(baoMingDetailBean.getCreateDate() / 1000)));
                        tv_name.setText(baoMingDetailBean.getName());
                        // Gender 0 shows "女"; every other value, not just 1, shows "男".
                        if (baoMingDetailBean.getGender() == 0) {
                            tv_sex.setText("女");
                        } else {
                            tv_sex.setText("男");
                        }
                        tv_phone.setText(baoMingDetailBean.getPhone());
                        et_remark.setText(baoMingDetailBean.getRemark());

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.tv_cancel:

                // Cancels the sign-up that was loaded; the reply is handled under
                // DELETEHOUSEDELETEFLAG.
                contributorPresenter.getCommunityActivityDelete(deleteId, DELETEHOUSEDELETEFLAG);

                break;
            default:
                break;
        }
    }
}
