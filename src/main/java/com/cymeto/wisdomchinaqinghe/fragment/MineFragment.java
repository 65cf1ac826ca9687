/*
 * Runs the personal-center screen: profile name, score and avatar, red dots on five entries, a
 * message icon, and click routing to related activities. getData, called on resume or unhide,
 * reads the user id, the cached profile JSON and the saved street id from shared preferences, then
 * sends a module-state request and a module-info request. When the info request starts, the cached
 * profile is drawn at once. When replies succeed, the state reply sets the dots and the message
 * icon, and the info reply redraws the profile, loads the avatar from a local file or from a URL,
 * and refreshes the cache. Request and reply are matched by flag strings.
 */
package com.cymeto.wisdomchinaqinghe.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.AbPermissionUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.MessageActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PersonInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.SettingActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShouLiCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBackActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBaoMingActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyFaBuActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyYuYueActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.MyModuleInfo;
import com.cymeto.wisdomchinaqinghe.javaBean.MyModuleStateBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.myatotextview.AutofitTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 个人中心的fragment
 */
public class MineFragment extends Fragment implements View.OnClickListener, ContributorView {

    private ImageView setting, iv_message, iv_edit;
    private CircleImageView head_icon;
    private TextView nicker_name;
    private Context context;
    private RelativeLayout bottom_content_one, bottom_content_two, bottom_content_three, bottom_content_four, bottom_content_five;
    private String userid;
    /**
     * Holds the avatar decoded from a local file so onDestroy can recycle it.
     */
    private Bitmap initBitmap;
    private ContributorPresenter contributorPresenter;
    /**
     * Flags passed with each presenter request and returned in the callbacks to tell the two
     * replies apart.
     */
    private final String MY_MODULE_STATE_FLAG = "MY_MODULE_STATE_FLAG";
    private ImageView baoming_point, fabu_point, shenqing_point, yuyue_point, fankui_point;
    private final String MY_MODULE_INFO_FLAG = "MY_MODULE_INFO_FLAG";
    private AutofitTextView tv_score;
    /**
     * Cached profile JSON: read from preferences in getData, drawn in the start callback, and
     * replaced when an info reply succeeds.
     */
    private String myMoudleInfoString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        context = getActivity();
        contributorPresenter = new ContributorPresenter(this, context);
        initview(view);
        return view;

    }

    private void initview(View view) {
        tv_score = (AutofitTextView) view.findViewById(R.id.tv_score);
        head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
        setting = (ImageView) view.findViewById(R.id.setting);
        iv_message = (ImageView) view.findViewById(R.id.message);
        nicker_name = (TextView) view.findViewById(R.id.nicker_name);
        iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
        bottom_content_one = (RelativeLayout) view.findViewById(R.id.bottom_content_one);
        bottom_content_two = (RelativeLayout) view.findViewById(R.id.bottom_content_two);
        bottom_content_three = (RelativeLayout) view.findViewById(R.id.bottom_content_three);
        bottom_content_four = (RelativeLayout) view.findViewById(R.id.bottom_content_four);
        bottom_content_five = (RelativeLayout) view.findViewById(R.id.bottom_content_five);

        baoming_point = (ImageView) view.findViewById(R.id.baoming_point);
        fabu_point = (ImageView) view.findViewById(R.id.fabu_point);
        shenqing_point = (ImageView) view.findViewById(R.id.shenqing_point);
        yuyue_point = (ImageView) view.findViewById(R.id.yuyue_point);
        fankui_point = (ImageView) view.findViewById(R.id.fankui_point);

        head_icon.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        setting.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        bottom_content_one.setOnClickListener(this);
        bottom_content_two.setOnClickListener(this);
        bottom_content_three.setOnClickListener(this);
        bottom_content_four.setOnClickListener(this);
        bottom_content_five.setOnClickListener(this);

    }

    private void getData() {
        // An empty string is the default when no user id is saved, and the requests are still sent
        // with it.
        userid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        myMoudleInfoString = Tools.getSharedPreferencesStrings("SharePreferenceMyModuleInfo", "", context);
        // Stays empty when no location has been saved, and the state request is sent with an empty
        // street id.
        String cidNumber = "";
        String locationJson = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context);
        if (locationJson.length() > 0) {
            StreetInfoListBean streetInfoListBean = JsonTools.jsonStringToObject(locationJson, StreetInfoListBean.class);
            cidNumber = streetInfoListBean.getId();
        }
        contributorPresenter.getMyModuleState(userid, cidNumber, MY_MODULE_STATE_FLAG);
        contributorPresenter.getMyModuleInfo(userid, MY_MODULE_INFO_FLAG);

    }

    @Override
    public void onLoadContributorStart(String flag) {
        try {
            // Only the info request gets early handling, which draws the cached profile while the
            // network reply is pending.
            if (flag.equals(MY_MODULE_INFO_FLAG)) {
                // If parsing the cached string yields null, nothing is drawn; any exception is
                // swallowed by the catch below.
                MyModuleInfo myModuleInfo = JsonTools.jsonStringToObject(myMoudleInfoString, MyModuleInfo.class);
                if (myModuleInfo != null) {
                    String uname = myModuleInfo.getUname();
                    nicker_name.setText(uname);
                    // The score is an Integer, so a missing value hides the label, while for
                    // example 35 shows as "积分 35".
                    Integer score = myModuleInfo.getIntegral();
                    if (score != null) {
                        tv_score.setVisibility(View.VISIBLE);
                        tv_score.setText("积分 " + score);
                    } else {
                        tv_score.setVisibility(View.GONE);
                    }
                    // The placeholder image is shown until the avatar URL loads, and the result is
                    // cached on disk.
                    Glide.with(context)
                            .load(myModuleInfo.getPurl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.own_pic_logout)
                            .dontAnimate()
                            .into(head_icon);
                }
            }
        } catch (Exception exception) {

        }

    }

    @Override
    public void onLoadContributorSuccess(String result, String flag) {
        try {
            if (flag.equals(MY_MODULE_STATE_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(result, RespObj.class);
                String code = respObj.getCode();
                Object obj = respObj.getMessage();
                // Only a "200" code with a non-null message updates the badges; other replies
                // leave them as they are.
                if (code.equals("200")) {
                    if (obj != null) {
                        result = JsonTools.objectToJsonString(obj);
                        MyModuleStateBean myModuleStateBean = JsonTools.jsonStringToObject(result, MyModuleStateBean.class);
                        if (myModuleStateBean != null) {
                            // Each count maps to one dot: above zero shows it, zero or less hides
                            // it, so for example signup 2 shows baoming_point.
                            int baoming = myModuleStateBean.getSignup();
                            int fabu = myModuleStateBean.getPublish();
                            int shenqing = myModuleStateBean.getApply();
                            int yuyue = myModuleStateBean.getAppointment();
                            int fankui = myModuleStateBean.getFeedback();
                            int message = myModuleStateBean.getMessage();

                            if (baoming > 0) {
                                baoming_point.setVisibility(View.VISIBLE);
                            } else {
                                baoming_point.setVisibility(View.GONE);
                            }

                            if (fabu > 0) {
                                fabu_point.setVisibility(View.VISIBLE);
                            } else {
                                fabu_point.setVisibility(View.GONE);
                            }

                            if (shenqing > 0) {
                                shenqing_point.setVisibility(View.VISIBLE);
                            } else {
                                shenqing_point.setVisibility(View.GONE);
                            }

                            if (yuyue > 0) {
                                yuyue_point.setVisibility(View.VISIBLE);
                            } else {
                                yuyue_point.setVisibility(View.GONE);
                            }

                            if (fankui > 0) {
                                fankui_point.setVisibility(View.VISIBLE);
                            } else {
                                fankui_point.setVisibility(View.GONE);
                            }

                            // The message count picks between the two message icons instead of
                            // showing a dot.
                            if (message > 0) {
                                iv_message.setImageDrawable(context.getResources().getDrawable(R.mipmap.message2x));
                            } else {
                                iv_message.setImageDrawable(context.getResources().getDrawable(R.mipmap.messageno));
                            }

                        }
                    }
                }

            } else if (flag.equals(MY_MODULE_INFO_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(result, RespObj.class);
                String code = respObj.getCode();
                Object obj = respObj.getMessage();
                if (code.equals("200")) {
                    if (obj != null) {
                        result = JsonTools.objectToJsonString(obj);
                        // The field is updated so a later start callback draws this newer profile
                        // rather than the old cache.
                        myMoudleInfoString = result;
                        final MyModuleInfo myModuleInfo = JsonTools.jsonStringToObject(myMoudleInfoString, MyModuleInfo.class);
                        if (myModuleInfo != null) {
                            String uname = myModuleInfo.getUname();
                            nicker_name.setText(uname);
                            Integer score = myModuleInfo.getIntegral();
                            if (score != null) {
                                tv_score.setVisibility(View.VISIBLE);
                                tv_score.setText("积分 " + score);
                            } else {
                                tv_score.setVisibility(View.GONE);
                            }

                              // The user id is read into a final local so the permission listener
                              // can build the avatar file name.
                              final   String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                            // Reading the local avatar needs storage permission (request code 1);
                            // if it is denied, the avatar keeps whatever was drawn before.
                            AbPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                                    , new AbPermissionUtils.OnPermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            // The local avatar path is wsc/photo under external
                                            // storage, named from the user id, so uid "15" gives
                                            // "userid15.jpg".
                                            File imageFile_local = new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"), "userid" + uid + ".jpg");
                                            if (imageFile_local.exists()) {
                                                // The decoded bitmap is kept in the field so
                                                // onDestroy can recycle it.
                                                initBitmap = BitmapFactory.decodeFile(imageFile_local.getPath());
                                                if (initBitmap != null) {
                                                    SoftReference<Bitmap> softbitmap = new SoftReference<Bitmap>(initBitmap);
                                                    if (softbitmap != null && softbitmap.get() != null) {
                                                        Drawable drawable = new BitmapDrawable(softbitmap.get());
                                                        head_icon.setImageDrawable(drawable);
                                                    }
                                                }
                                            } else {
                                                // With no local file, the avatar falls back to the
                                                // profile's URL, with the same placeholder as the
                                                // start callback.
                                                Glide.with(context)
                                                        .load(myModuleInfo.getPurl())
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .placeholder(R.mipmap.own_pic_logout)
                                                        .dontAnimate()
                                                        .into(head_icon);
                                            }
                                        }
                                        @Override
                                        public void onPermissionDenied() {

                                        }
                                    });

                        }
                        // The reply JSON is cached in preferences, so the next getData and start
                        // callback draw this profile straight away.
                        Tools.setSharedPreferencesStrings("SharePreferenceMyModuleInfo", result, context);
                    }
                }
            }
        } catch (Exception exception) {

        }

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String errorInfo, String flag) {

    }

    /**
     * Records the hidden state so onResume skips fetching while the fragment is hidden.
     */
    private boolean ishide = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ishide = hidden;
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ishide) {
            getData();
        }
        MobclickAgent.onPageStart(MineFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MineFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled check prevents recycling twice, and clearing the field drops the
        // reference to the freed bitmap.
        if (initBitmap != null && !initBitmap.isRecycled()) {
            initBitmap.recycle();
            initBitmap = null;
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks are routed by view id; head_icon and iv_edit both open PersonInfoActivity.
        switch (view.getId()) {
            case R.id.head_icon:
                Intent person_info_intent = new Intent(context, PersonInfoActivity.class);
                startActivity(person_info_intent);

                break;
            case R.id.iv_edit:
                Intent edit_intent = new Intent(context, PersonInfoActivity.class);
                startActivity(edit_intent);
                break;
            case R.id.setting:
                Intent setting_intent = new Intent(context, SettingActivity.class);
                startActivity(setting_intent);
                break;
            case R.id.message:
                Intent message_intent = new Intent(context, MessageActivity.class);
                startActivity(message_intent);
                break;
            case R.id.bottom_content_one:
                Intent baoming_intent = new Intent(context, MyBaoMingActivity.class);
                startActivity(baoming_intent);
                break;
            case R.id.bottom_content_two:
                Intent shenqing_intent = new Intent(context, MyFaBuActivity.class);
                startActivity(shenqing_intent);
                break;
            case R.id.bottom_content_three:
                Intent wish_intent = new Intent(context, ShouLiCenterActivity.class);
                // The fixed label is passed as the "name" extra to the launched activity;
                // bottom_content_four does the same with its own label.
                wish_intent.putExtra("name", "受理中心");
                startActivity(wish_intent);
                break;
            case R.id.bottom_content_four:
                Intent yuYue_intent = new Intent(context, MyYuYueActivity.class);
                yuYue_intent.putExtra("name", "服务预约");
                startActivity(yuYue_intent);
                break;
            case R.id.bottom_content_five:
                // The feedback dot is hidden as soon as the entry is tapped; the next state reply
                // shows it again if the count is still above zero.
                fankui_point.setVisibility(View.GONE);
                Intent fankui_intent = new Intent(context, MyBackActivity.class);
                startActivity(fankui_intent);
                break;

        }

    }
}
