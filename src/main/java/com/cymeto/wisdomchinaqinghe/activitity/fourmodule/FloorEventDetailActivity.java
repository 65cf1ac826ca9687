/*
 * Shows the detail of one building activity, looked up by the bid extra, and lets the user go on
 * to sign up for it. onCreate reads bid, cid, type and the delete flag from the launching Intent
 * and asks ContributorPresenter for the detail under BUILDING_ACTIVITY_Detail_FLAG.
 * onLoadContributorSuccess parses the reply into floorActivityDetailBean, fills the text views and
 * hands the image list to the banner; loadBanner then reads each page's image from that same bean.
 * The scroll listener pins the header bar and fades it in as the page scrolls. The enter button
 * checks the bean's state and the stored login flag before opening FloorEventPublishActivity with
 * id, cid and type, so it does nothing until the detail has loaded.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.HoveringScrollview;
import com.stx.xhb.mylibrary.XBanner;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.OpenExternalMapAppUtils;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FloorActivityDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

/**
 * 楼盘活动详情
 */
public class FloorEventDetailActivity extends BaseActivity implements XBanner.XBannerAdapter, View.OnClickListener, ContributorView {
    private HoveringScrollview refreshscrollView;
    private XBanner fragment_lyhdxq_xBanner;
    private TextView fragment_lyhdxq_title, fragment_lyhdxq_time, fragment_lyhdxq_addres, fragment_lyhdxq_HDcontent, tv_headtitle;
    private Button fragment_lyhdxq_enter;
    private ImageView fragment_lyhdxq_back;
    private ContributorPresenter contributorPresenter;
    private Context context;
    private int layout_headTop;
    private RelativeLayout layout_nav_back;
    private LinearLayout ll_mine_nav, ll_mine_nav_replace, layout_address, ll_item;
    private FloorActivityDetailBean floorActivityDetailBean;
    private MyToast myToast;
    private String bid;
    private int type;
    private String cid;
    /**
     * Tag sent with the detail request; onLoadContributorSuccess handles a reply only when its
     * flag equals this value.
     */
    private final String BUILDING_ACTIVITY_Detail_FLAG = "BUILDING_ACTIVITY_Detail_FLAG";
    private MyApplication myApplication;
    /**
     * Set from the "delete" extra in onCreate; when true the sign-up button is hidden for the
     * whole life of the screen.
     */
    private boolean isDelte = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.flooreventdetail_layout);
        context = this;
        myToast = new MyToast(context);
        myApplication = (MyApplication) getApplication();
        //初始化
        initView();
        bid = getIntent().getStringExtra("bid");
        cid = getIntent().getStringExtra("cid");
        // type falls back to 0 when the extra is missing; this screen only forwards it to
        // FloorEventPublishActivity.
        type = getIntent().getIntExtra("type", 0);
        contributorPresenter = new ContributorPresenter(this, context);
        //楼盘活动详情
        contributorPresenter.getBuildingActivityDetail(bid, BUILDING_ACTIVITY_Detail_FLAG);
        isDelte = getIntent().getBooleanExtra("delete", false);
        if (isDelte) {
            fragment_lyhdxq_enter.setVisibility(View.GONE);
        } else {
            fragment_lyhdxq_enter.setVisibility(View.VISIBLE);
        }
        refreshscrollView.setOnScrollListener(new HoveringScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Recomputed on every scroll event rather than once, because the layout positions
                // are only final after layout and after the content loads: the placeholder's top
                // plus the fivedp dimension in pixels.
                layout_headTop = ll_mine_nav_replace.getTop() + context.getResources().getDimensionPixelOffset(R.dimen.fivedp);
                // The fade runs over half the distance to ll_item; for example, ll_item at 800 px
                // gives a fade across the first 400 px of scroll.
                int commentTop = ll_item.getTop() / 2;
                //改变悬浮导航
                if (scrollY > layout_headTop) {
                    if (layout_nav_back.getParent() != ll_mine_nav) {
                        // A View can have only one parent, so it must be removed from one
                        // container before it is added to the other.
                        ll_mine_nav_replace.removeView(layout_nav_back);
                        ll_mine_nav.addView(layout_nav_back);
                        tv_headtitle.setText("活动详情");
                    }
                } else {
                    if (layout_nav_back.getParent() != ll_mine_nav_replace) {
                        ll_mine_nav.removeView(layout_nav_back);
                        ll_mine_nav_replace.addView(layout_nav_back);
                        tv_headtitle.setText("活动详情");
                    }
                }
                //渐变
                int alph = (int) (Tools.div(255.0, commentTop) * scrollY);
                // Beyond commentTop the computed value passes 255, so all three views are clamped
                // to fully opaque instead.
                if (alph <= 255) {
                    tv_headtitle.setTextColor(Color.argb(alph, 255, 255, 255));
                    fragment_lyhdxq_back.setAlpha(alph);
                    // The same ratio divided by 255 gives the 0 to 1 range that View.setAlpha
                    // takes; scrollY 200 of 400 gives about 0.5.
                    layout_nav_back.setAlpha((float) Tools.div(Tools.div(255.0, commentTop) * scrollY, 255.0));
                } else {
                    tv_headtitle.setTextColor(Color.argb(255, 255, 255, 255));
                    fragment_lyhdxq_back.setAlpha(255);
                    layout_nav_back.setAlpha(1f);
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        fragment_lyhdxq_xBanner = (XBanner) findViewById(R.id.fragment_lyhdxq_xBanner);
        fragment_lyhdxq_title = (TextView) findViewById(R.id.fragment_lyhdxq_title);
        fragment_lyhdxq_time = (TextView) findViewById(R.id.fragment_lyhdxq_time);
        fragment_lyhdxq_addres = (TextView) findViewById(R.id.fragment_lyhdxq_addres);
        fragment_lyhdxq_HDcontent = (TextView) findViewById(R.id.fragment_lyhdxq_HDcontent);
        fragment_lyhdxq_back = (ImageView) findViewById(R.id.fragment_lyhdxq_back);
        fragment_lyhdxq_enter = (Button) findViewById(R.id.fragment_lyhdxq_enter);
        fragment_lyhdxq_back.setOnClickListener(this);
        fragment_lyhdxq_enter.setOnClickListener(this);
        ll_mine_nav = (LinearLayout) findViewById(R.id.ll_mine_nav);
        ll_mine_nav_replace = (LinearLayout) findViewById(R.id.ll_mine_nav_replace);
        layout_nav_back = (RelativeLayout) findViewById(R.id.layout_nav_back);
        // The header bar starts fully transparent, and only the scroll listener fades it in.
        layout_nav_back.setAlpha(0f);
        refreshscrollView = (HoveringScrollview) findViewById(R.id.mineScrollView);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
                try {
                    // The starting point is the location stored in MyApplication. The destination
                    // is given only as the address text shown on screen, with empty coordinate
                    // strings, and longitude is passed before latitude.
                    LatLng starLng = new LatLng(myApplication.getLatitude(), myApplication.getLongitude());//起始的经纬度
                    OpenExternalMapAppUtils.openMapDirection(this, starLng.longitude + "", starLng.latitude + "", myApplication.getLocationAddress(), "", "", fragment_lyhdxq_addres.getText().toString().trim(), "智慧中国");
                } catch (Exception e) {

                }
                break;
            case R.id.fragment_lyhdxq_back:
                finish();
                break;
            case R.id.fragment_lyhdxq_enter:
                // Taps before the detail has loaded are ignored, because the state check needs the
                // bean.
                if (floorActivityDetailBean != null) {
                    // State 1 means not started and 0 means in progress; every other value is
                    // treated as ended.
                    int flag = floorActivityDetailBean.getState();
                    if (flag == 1) {//活动没开始
                        myToast.showShort("活动未开始");
                    } else if (flag == 0) {//活动进行中
                        //判断是否登录成功的信息
                        boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                        if (isLogin) {
                            Intent intent = new Intent(context, FloorEventPublishActivity.class);
                            // The id forwarded to the sign-up screen comes from the loaded bean,
                            // not from the bid extra.
                            intent.putExtra("id", floorActivityDetailBean.getId());
                            intent.putExtra("cid", cid);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        } else {
                            iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                            idb.setTitle("提示");
                            idb.setMessage("是否登录");
                            idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, Login_RegisterActivity.class);
                                    // Records this class's simple name in MyApplication as the
                                    // source before the login screen opens.
                                    myApplication.setSourceIntoLoginRegisterActivity(FloorEventDetailActivity.class.getSimpleName());
                                    startActivity(intent);
                                }
                            });
                            // The negative button has no action of its own; the dialog just
                            // closes.
                            idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            idb.show();
                        }
                    } else {
                        myToast.showShort("活动已结束");
                    }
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
            if (flag.equals(BUILDING_ACTIVITY_Detail_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Fields are filled only when the code is "200" and the message is non-null;
                // otherwise the views stay empty and floorActivityDetailBean stays unset.
                if (code.equals("200") && object != null) {
                    // The message comes back as a generic object, so it is serialized to JSON
                    // again and then parsed as FloorActivityDetailBean.
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    floorActivityDetailBean = JsonTools.jsonStringToObject(jsonMessage, FloorActivityDetailBean.class);
                    fragment_lyhdxq_title.setText(floorActivityDetailBean.getTitle());
                    fragment_lyhdxq_addres.setText(floorActivityDetailBean.getAddr());
                    fragment_lyhdxq_HDcontent.setText(floorActivityDetailBean.getContent());
                    // Both dates are divided by 1000 before Tools.timedate formats them, and the
                    // two results are joined with "~".
                    String Begin_date = Tools.timedate(String.valueOf(floorActivityDetailBean.getBeginDate() / 1000));
                    String End_date = Tools.timedate(String.valueOf(floorActivityDetailBean.getEndData() / 1000));
                    fragment_lyhdxq_time.setText(Begin_date + "~" + End_date);
                    // The banner gets the image list with no titles. Setting this activity as its
                    // adapter makes loadBanner draw each page.
                    fragment_lyhdxq_xBanner.setData(floorActivityDetailBean.getBanners(), null);
                    fragment_lyhdxq_xBanner.setPoinstPosition(1);
                    fragment_lyhdxq_xBanner.setmAdapter(this);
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
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            // Takes the image at this position from the bean's banner list rather than from the
            // model argument, and loads it into the page view cast to ImageView; on failure the
            // page stays blank.
            Glide.with(context).load(floorActivityDetailBean.getBanners().get(position)).into((ImageView) view);
        } catch (Exception e) {
        }
    }

}
