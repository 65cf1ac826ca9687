/*
 * Shows one life-service item whose id arrives in the launching Intent: onCreate asks
 * ContributorPresenter for the detail, and onLoadContributorSuccess fills the title, intro,
 * booking notes, price, stars, banner and range grid from the reply. The parsed bean stays in a
 * field that the booking button and the banner loader read later. A scroll listener moves the
 * navigation bar between an inline placeholder and a pinned container, and fades it in as the page
 * scrolls. Booking needs the saved login flag; without it a dialog offers the login screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.HoveringScrollview;
import com.stx.xhb.mylibrary.XBanner;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.PeopleControlTypeAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.LifeServerDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyGridView;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.List;

/**
 * 生活服务详情
 */
public class LifeServerDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView, XBanner.XBannerAdapter {
    private TextView fragment_qyxq_title, fragment_qyxq_JYcontent, tv_headtitle;
    private ImageView fragment_qyxq_back, iv_one, iv_two, iv_three, iv_four, iv_five;
    private XBanner fragment_qyxq_xBanner;
    private TextView tv_yuyuexuzhi, tv_yuyue, tv_price, tv_star;
    private MyGridView myGridView;
    /**
     * Null until a detail response is parsed; onClick and loadBanner read it and fall back on
     * their catch blocks while it is still null.
     */
    private LifeServerDetailBean lifeServerDetailBean;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private MyApplication myApplication;
    private String id;
    /**
     * Tag handed to the presenter with the request and compared in onLoadContributorSuccess, so
     * only the detail reply is parsed there.
     */
    private final String COMPANYDETAILFLAG = "COMPANYDETAILFLAG";
    private HoveringScrollview refreshscrollView;
    private LinearLayout ll_mine_nav, ll_mine_nav_replace, ll_item;
    private RelativeLayout layout_nav_back;
    /**
     * Scroll offset past which the navigation bar is pinned, recomputed on every scroll event from
     * the placeholder's current top.
     */
    private int layout_headTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeserverdetail_layout);
        context = this;
        // initView must run before the scroll listener is attached below, since it assigns
        // refreshscrollView and every view the listener touches.
        initView();
        id = getIntent().getStringExtra("id");
        contributorPresenter = new ContributorPresenter(this, context);
        // The reply arrives later through the ContributorView callbacks tagged with
        // COMPANYDETAILFLAG; if the Intent carried no "id" extra, null is passed on.
        contributorPresenter.getLifeServiceDetail(id, COMPANYDETAILFLAG);
        myApplication = (MyApplication) getApplication();
        refreshscrollView.setOnScrollListener(new HoveringScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Threshold is the placeholder's top plus the R.dimen.fivedp offset, so the bar is
                // pinned only slightly after the placeholder has scrolled past.
                layout_headTop = ll_mine_nav_replace.getTop() + context.getResources().getDimensionPixelOffset(R.dimen.fivedp);
                // Half of ll_item's top is the fade distance that scales the alpha computed below.
                int commentTop = ll_item.getTop() / 2;
                if (scrollY > layout_headTop) {
                    // The parent check keeps the bar from being moved again on every scroll event;
                    // a view that still has a parent cannot be added elsewhere without an
                    // IllegalStateException, so it is removed from the old container first.
                    if (layout_nav_back.getParent() != ll_mine_nav) {
                        ll_mine_nav_replace.removeView(layout_nav_back);
                        ll_mine_nav.addView(layout_nav_back);
                        tv_headtitle.setText("服务详情");
                    }
                } else {
                    if (layout_nav_back.getParent() != ll_mine_nav_replace) {
                        ll_mine_nav.removeView(layout_nav_back);
                        ll_mine_nav_replace.addView(layout_nav_back);
                        tv_headtitle.setText("服务详情");
                    }
                }
                // Alpha grows linearly with scrollY, scaled by Tools.div(255.0, commentTop) and
                // truncated by the int cast; with a factor of 0.5, scrollY 300 gives 150, and once
                // the product passes 255 the else branch pins title, back icon and bar fully
                // opaque.
                int alph = (int) (Tools.div(255.0, commentTop) * scrollY);
                if (alph <= 255) {
                    tv_headtitle.setTextColor(Color.argb(alph, 255, 255, 255));
                    // ImageView.setAlpha(int) takes 0 to 255, while View.setAlpha(float) on the
                    // bar takes 0 to 1, so the bar gets the same product passed through Tools.div
                    // with 255.0.
                    fragment_qyxq_back.setAlpha(alph);
                    layout_nav_back.setAlpha((float) Tools.div(Tools.div(255.0, commentTop) * scrollY, 255.0));
                } else {
                    tv_headtitle.setTextColor(Color.argb(255, 255, 255, 255));
                    fragment_qyxq_back.setAlpha(255);
                    layout_nav_back.setAlpha(1F);
                }
            }
        });
    }

    private void initView() {
        myGridView = (MyGridView) findViewById(R.id.gridview);
        myGridView.setHaveScrollbar(false);
        fragment_qyxq_xBanner = (XBanner) findViewById(R.id.fragment_qyxq_xBanner);
        fragment_qyxq_title = (TextView) findViewById(R.id.fragment_qyxq_title);
        fragment_qyxq_JYcontent = (TextView) findViewById(R.id.fragment_qyxq_JYcontent);
        fragment_qyxq_back = (ImageView) findViewById(R.id.fragment_qyxq_back);
        tv_yuyuexuzhi = (TextView) findViewById(R.id.tv_yuyuexuzhi);
        fragment_qyxq_back.setOnClickListener(this);
        tv_yuyue = (TextView) findViewById(R.id.tv_yuyue);
        tv_yuyue.setOnClickListener(this);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_star = (TextView) findViewById(R.id.tv_star);
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_three = (ImageView) findViewById(R.id.iv_three);
        iv_four = (ImageView) findViewById(R.id.iv_four);
        iv_five = (ImageView) findViewById(R.id.iv_five);
        //标题滚动使用
        fragment_qyxq_title.requestFocus();
        fragment_qyxq_title.setFocusable(true);
        fragment_qyxq_title.setFocusableInTouchMode(true);

        //导航栏
        ll_mine_nav = (LinearLayout) findViewById(R.id.ll_mine_nav);
        ll_mine_nav_replace = (LinearLayout) findViewById(R.id.ll_mine_nav_replace);
        layout_nav_back = (RelativeLayout) findViewById(R.id.layout_nav_back);
        // The bar starts fully transparent and appears only as the scroll listener raises its
        // alpha.
        layout_nav_back.setAlpha(0F);
        refreshscrollView = (HoveringScrollview) findViewById(R.id.mineScrollView);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_qyxq_back:
                finish();
                break;
            case R.id.tv_yuyue:
                // Login state is the "isLoginIn" shared-preference flag, defaulting to false.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    //已经 登录
                    try {
                        // Before the detail has loaded the bean is null, so this throws and the
                        // empty catch makes the tap do nothing; a loaded item without a title also
                        // opens nothing.
                        if (lifeServerDetailBean.getTitle() != null) {
                            // The apply screen receives the service title as "name" and the
                            // service id as "id".
                            Intent intent = new Intent(context, LifeServerApplyActivity.class);
                            intent.putExtra("name", lifeServerDetailBean.getTitle());
                            intent.putExtra("id", lifeServerDetailBean.getId());
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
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
                            myApplication.setSourceIntoLoginRegisterActivity(LifeServerDetailActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                    // Declining just closes the dialog.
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

    /**
     * Start, completion and error callbacks do nothing, so a failed request leaves the layout with
     * its initial content and shows no message.
     */
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(COMPANYDETAILFLAG)) {
                // The reply carries a string code and a generic message object; only code "200"
                // with a non-null message fills the screen.
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200")) {
                    //接口请求成功
                    if (object != null) {
                        // The message is deserialized as a plain Object, so it is written back to
                        // JSON and parsed again to get a typed LifeServerDetailBean.
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        lifeServerDetailBean = JsonTools.jsonStringToObject(jsonMessage, LifeServerDetailBean.class);
                        if (lifeServerDetailBean != null) {
                            fragment_qyxq_title.setText(lifeServerDetailBean.getTitle());
                            fragment_qyxq_JYcontent.setText(lifeServerDetailBean.getIntro());
                            tv_yuyuexuzhi.setText(lifeServerDetailBean.getContent());
                            int price = lifeServerDetailBean.getPrice();
                            // Zero or negative prices show the negotiable-price text instead of a
                            // per-hour rate; a price of 80 shows "80元/小时".
                            if (price > 0) {
                                tv_price.setText(price + "元/小时");
                            } else {
                                tv_price.setText("价格面议");
                            }
                            double star = lifeServerDetailBean.getStar();
                            tv_star.setText(star + "");
                            // The cast truncates, so 3.7 fills three star images; values below 1
                            // or above 5 leave all five images as the layout defines them, while
                            // tv_star still shows the exact value.
                            switch ((int) star) {
                                case 1:
                                    iv_one.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    break;
                                case 2:
                                    iv_one.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_two.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    break;
                                case 3:
                                    iv_one.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_two.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_three.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    break;
                                case 4:
                                    iv_one.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_two.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_three.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_four.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    break;
                                case 5:
                                    iv_one.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_two.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_three.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_four.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    iv_five.setImageDrawable(this.getResources().getDrawable(R.drawable.star_1));
                                    break;
                                default:
                                    break;
                            }
                            // The banner list becomes XBanner's data, and setting this activity as
                            // adapter makes XBanner call loadBanner for each page.
                            fragment_qyxq_xBanner.setData(lifeServerDetailBean.getBanners(), null);
                            fragment_qyxq_xBanner.setPoinstPosition(1);
                            fragment_qyxq_xBanner.setmAdapter(this);
                            // The range strings are handed to PeopleControlTypeAdapter to fill the
                            // grid.
                            List<String> rangeList = lifeServerDetailBean.getRangeList();
                            myGridView.setAdapter(new PeopleControlTypeAdapter(context, rangeList));
                        }
                    }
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
            Glide.with(context).load(lifeServerDetailBean.getBanners().get(position)).into((ImageView) view);
        } catch (Exception e) {
        }
    }
}
