/*
 * Shows one supervision report, loaded by the "id" extra of the launching Intent, and lets the
 * user delete it. onCreate builds the views, then asks ContributorPresenter for the detail under
 * DETAILFLAG. Tapping tv_clear sends a delete request for the same id under DELETEHOUSEDELETEFLAG.
 * onLoadContributorSuccess tells the two replies apart by that flag string. A confirmed delete
 * hands result code 1 back to the caller and closes the screen, and previousId is the one piece of
 * state both requests share.
 */
package com.cymeto.wisdomchinaqinghe.activitity.minemodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.BaiXingJianDuDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

public class BaiXingDetailActivity extends BaseActivity implements ContributorView, View.OnClickListener {

    private Context context;
    private ContributorPresenter contributorPresenter;
    private ImageView activity_wdfk_bxjdxq_imageOne, activity_wdfk_bxjdxq_imageTwo, activity_wdfk_bxjdxq_imageThree;
    private TextView activity_wdfk_bxjdxq_slove, activity_wdfk_bxjdxq_time
            , activity_wdfk_bxjdxq_type, activity_wdfk_bxjdxq_name, activity_wdfk_bxjdxq_address, activity_wdfk_bxjdxq_title
            , activity_wdfk_bxjdxq_content;
    private LinearLayout activity_wdfk_bxjdxq_LLTI;
    /**
     * Equals "BaiXingDetailActivity"; it tags the detail request so its reply can be matched in
     * onLoadContributorSuccess.
     */
    private final String DETAILFLAG = BaiXingDetailActivity.class.getSimpleName();
    private ImageView regist_back;
    private TextView tv_headtitle, tv_clear;
    /**
     * Tag for the delete request; the reply for it takes the first branch of
     * onLoadContributorSuccess.
     */
    private final String DELETEHOUSEDELETEFLAG = "DELETEHOUSEDELETEFLAG";
    private MyToast myToast;
    /**
     * Set from the "id" extra in onCreate and reused unchanged by the delete click, so load and
     * delete always target the same record.
     */
    private String previousId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baixingjiandudetail_layout);
        // initView only looks up views and sets listeners, so it can run before context, myToast
        // and the presenter are created.
        initView();

        context = this;
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);

        previousId = getIntent().getStringExtra("id");
        contributorPresenter.getBaiXingJianDuDetail(previousId, DETAILFLAG);
    }

    private void initView() {
        activity_wdfk_bxjdxq_imageOne = (ImageView) findViewById(R.id.activity_wdfk_bxjdxq_imageOne);
        activity_wdfk_bxjdxq_imageTwo = (ImageView) findViewById(R.id.activity_wdfk_bxjdxq_imageTwo);
        activity_wdfk_bxjdxq_imageThree = (ImageView) findViewById(R.id.activity_wdfk_bxjdxq_imageThree);
        activity_wdfk_bxjdxq_slove = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_slove);
        activity_wdfk_bxjdxq_time = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_time);
        activity_wdfk_bxjdxq_type = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_type);
        activity_wdfk_bxjdxq_name = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_name);
        activity_wdfk_bxjdxq_address = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_address);
        activity_wdfk_bxjdxq_title = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_title);
        activity_wdfk_bxjdxq_content = (TextView) findViewById(R.id.activity_wdfk_bxjdxq_content);
        activity_wdfk_bxjdxq_LLTI = (LinearLayout) findViewById(R.id.activity_wdfk_bxjdxq_LLTI);

        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        // The header reads "发布" on this screen.
        tv_headtitle.setText("发布");
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        /**
         * 删除
         */
        tv_clear.setOnClickListener(this);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {

        try {
            // Any exception in this block, such as a null flag or code, a message that is not a
            // String, or a malformed reply, is swallowed by the empty catch, and the screen stays
            // as it was.
            if (flag.equals(DELETEHOUSEDELETEFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

                String code = respObj.getCode();
                Object object = respObj.getMessage();

                // Delete counts as done only for code "200" with the message string "41". A 200
                // reply with any other message gives no toast, and only a non-200 code or a null
                // message shows "删除失败".
                if (code.equals("200") && object != null) {
                    String jsonMessage = (String) object;
                    if (jsonMessage.equals("41")) {
                        myToast.showShort("删除成功");
                        Intent intent = getIntent();
                        // Result code 1 with the launching Intent is what MyBackActivity checks
                        // before reloading its list.
                        setResult(1, intent);
                        finish();
                    }
                } else {
                    myToast.showShort("删除失败");
                }

            } else if (flag.equals(DETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);

                String code = respObj.getCode();
                Object object = respObj.getMessage();

                if (code.equals("200") && object != null) {
                    // The message arrives as an already-parsed object, so it is turned back into
                    // JSON text and then parsed again as BaiXingJianDuDetailBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    BaiXingJianDuDetailBean sheQingDetailBean = JsonTools.jsonStringToObject(jsonMessage, BaiXingJianDuDetailBean.class);
                    if (sheQingDetailBean != null) {
                        // State 3 shows "未解决", states 0 and 1 both show "处理中", and state 2 shows
                        // "已解决" and hides the delete action. Any other state leaves the label and
                        // the delete action as the layout set them.
                        if (sheQingDetailBean.getState() == 3) {
                            activity_wdfk_bxjdxq_slove.setText("未解决");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.parseColor("#E9411E"));
                            tv_clear.setVisibility(View.VISIBLE);
                        } else if (sheQingDetailBean.getState() == 0) {
                            activity_wdfk_bxjdxq_slove.setText("处理中");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.parseColor("#15CD1F"));
                            tv_clear.setVisibility(View.VISIBLE);
                        } else if (sheQingDetailBean.getState() == 1) {
                            activity_wdfk_bxjdxq_slove.setText("处理中");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.parseColor("#15CD1F"));
                            tv_clear.setVisibility(View.VISIBLE);
                        } else if (sheQingDetailBean.getState() == 2) {
                            activity_wdfk_bxjdxq_slove.setText("已解决");
                            activity_wdfk_bxjdxq_slove.setTextColor(Color.parseColor("#1ED4E9"));
                            tv_clear.setVisibility(View.GONE);
                        }

                        // createDate is read as milliseconds and cut to whole seconds for
                        // Tools.timedate. For example, 1500000000123 becomes the string
                        // "1500000000".
                        String date_time = Tools.timedate(String.valueOf(sheQingDetailBean.getCreateDate() / 1000));
                        activity_wdfk_bxjdxq_time.setText(date_time);
                        activity_wdfk_bxjdxq_type.setText(sheQingDetailBean.getType());
                        activity_wdfk_bxjdxq_name.setText(sheQingDetailBean.getReleaseName());
                        activity_wdfk_bxjdxq_address.setText(sheQingDetailBean.getAddr());
                        activity_wdfk_bxjdxq_title.setText(sheQingDetailBean.getTitle());
                        activity_wdfk_bxjdxq_content.setText(sheQingDetailBean.getContent());

                        // The banner count picks how many image slots show: 0 hides the whole row,
                        // 1 and 2 fill that many slots, and 3 or more fill the three slots and
                        // ignore the rest. A null banner list throws and ends in the catch.
                        if (sheQingDetailBean.getBanners().size() == 0) {

                            activity_wdfk_bxjdxq_LLTI.setVisibility(View.GONE);

                        } else if (sheQingDetailBean.getBanners().size() == 1) {
                            activity_wdfk_bxjdxq_LLTI.setVisibility(View.VISIBLE);
                            /**
                             * 1張
                             */
                            activity_wdfk_bxjdxq_imageOne.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the unused slots taking up space in
                            // the row.
                            activity_wdfk_bxjdxq_imageTwo.setVisibility(View.INVISIBLE);
                            activity_wdfk_bxjdxq_imageThree.setVisibility(View.INVISIBLE);

                            Glide.with(this).load(sheQingDetailBean.getBanners().get(0)).into(activity_wdfk_bxjdxq_imageOne);

                        } else if (sheQingDetailBean.getBanners().size() == 2) {
                            activity_wdfk_bxjdxq_LLTI.setVisibility(View.VISIBLE);
                            /**
                             * 2张
                             */
                            activity_wdfk_bxjdxq_imageOne.setVisibility(View.VISIBLE);
                            activity_wdfk_bxjdxq_imageTwo.setVisibility(View.VISIBLE);
                            activity_wdfk_bxjdxq_imageThree.setVisibility(View.INVISIBLE);

                            Glide.with(this).load(sheQingDetailBean.getBanners().get(0)).into(activity_wdfk_bxjdxq_imageOne);
                            Glide.with(this).load(sheQingDetailBean.getBanners().get(1)).into(activity_wdfk_bxjdxq_imageTwo);

                        } else if (sheQingDetailBean.getBanners().size() >= 3) {
                            /**
                             * 3张，有可能多张，先考虑3张
                             */

                            activity_wdfk_bxjdxq_LLTI.setVisibility(View.VISIBLE);
                            activity_wdfk_bxjdxq_imageOne.setVisibility(View.VISIBLE);
                            activity_wdfk_bxjdxq_imageTwo.setVisibility(View.VISIBLE);
                            activity_wdfk_bxjdxq_imageThree.setVisibility(View.VISIBLE);

                            Glide.with(this).load(sheQingDetailBean.getBanners().get(0)).into(activity_wdfk_bxjdxq_imageOne);
                            Glide.with(this).load(sheQingDetailBean.getBanners().get(1)).into(activity_wdfk_bxjdxq_imageTwo);
                            Glide.with(this).load(sheQingDetailBean.getBanners().get(2)).into(activity_wdfk_bxjdxq_imageThree);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Load errors are not shown; the screen keeps whatever it last displayed.
     */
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
            case R.id.tv_clear:
                // Deletes the record that was loaded; the reply comes back under
                // DELETEHOUSEDELETEFLAG.
                contributorPresenter.getLightHouseDelete(previousId, DELETEHOUSEDELETEFLAG);
                break;
            default:
                break;
        }
    }
}
