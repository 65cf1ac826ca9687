/*
 * Shows the details of one building and, when opened from the user's own release list, lets the
 * user delete it. onCreate reads the building id and the caller's simple class name from the
 * intent. The class name picks one of two ContributorPresenter requests, each tagged with a flag
 * string. Replies come back through onLoadContributorSuccess, which dispatches on that flag, fills
 * the text views and the banner, and stores the bean that loadBanner later reads image sources
 * from. A scroll listener moves the navigation bar between an in-content placeholder and a
 * floating container and fades the header in as the page scrolls.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyFaBuActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FloorInfoDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

/**
 * 楼盘信息详情页面
 */
public class FloorInfoDetailActivity extends BaseActivity implements
        View.OnClickListener, ContributorView, XBanner.XBannerAdapter {
    /**
     * Set to this activity in onCreate; used for the toast, the presenter, dimension lookups in
     * the scroll listener and Glide loads.
     */
    private Context context;
    //返回按钮
    private ImageView fragment_lyxq_back;
    /**
     * The navigation bar that the scroll listener moves between ll_mine_nav_replace and
     * ll_mine_nav; initView sets its alpha to 0, so it starts invisible until scrolling fades it
     * in.
     */
    private RelativeLayout layout_nav_back;
    /**
     * Filled from the bean's banner list in both detail branches; each page's image is loaded in
     * loadBanner.
     */
    private XBanner fragment_lyxq_xBanner;
    //房屋详情
    private TextView fragment_lyxq_title, fragment_lyxq_phone, fragment_lyxq_content, fragment_lyxq_address,
            fragment_lyxq_bangong_land, fragment_lyxq_shangyong_land, fragment_lyxq_chuzu_land, fragment_lyxq_name;
    //拨打电话
    private LinearLayout fragment_lyxq_boda_phone;

    //悬浮顶栏
    private LinearLayout ll_mine_nav;
    //刷新的Scrollview
    private HoveringScrollview refreshscrollView;
    //头部item项
    private LinearLayout ll_item;
    //占位布局
    private LinearLayout ll_mine_nav_replace;
    //头部标题
    private TextView tv_headtitle;
    //顶部布局高度
    private int layout_headTop;
    //楼盘信息详情数据
    private FloorInfoDetailBean floorInfoDetailBean;

    //楼盘id
    private String bid;
    //从哪个页面跳转过来
    private String className;
    /**
     * Made visible only when the screen is opened from MyFaBuActivity; clicking it sends the
     * delete request.
     */
    private TextView tv_delete;
    /**
     * Holder of the review-state label, made visible only on the MyFaBuActivity path.
     */
    private RelativeLayout layout_solve;

    /**
     * Shows the review state of a released building as text and colour, set from the bean's state
     * in the release-detail branch.
     */
    private TextView tv_solve;
    private MyToast myToast;
    private LinearLayout layout_address;
    /**
     * Supplies the current latitude, longitude and address used as the starting point for
     * directions.
     */
    private MyApplication myApplication;
    //楼宇详情数据的标识
    private final String BUILDINGDETAILFLAG = "BUILDINGDETAILFLAG";
    //审核中的楼宇，详情传递进来flag
    private final String BUILDINGDETAILRELEASEFLAG = "BUILDINGDETAILRELEASEFLAG";
    //审核中楼宇删除
    private final String DELETEHOUSEDELETEFLAG = "DELETEHOUSEDELETEFLAG";
    /**
     * Sends the detail, release-detail and delete requests; because it is built with this activity
     * as its view, every reply arrives in the ContributorView callbacks below, tagged with the
     * flag passed in.
     */
    private ContributorPresenter contributorPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks up every view by id.
        setContentView(R.layout.floorinfodetail_layout);
        context = this;
        myApplication = (MyApplication) getApplication();
        myToast = new MyToast(context);
        // Views are bound before the branch below, because that branch changes their visibility.
        initView();
        Intent intent = getIntent();
        bid = intent.getStringExtra("bid");
        // Holds the simple class name of the launching screen; it is compared with the simple
        // names of other activities, not with full class names.
        className = intent.getStringExtra("classname");
        contributorPresenter = new ContributorPresenter(this, context);
        // FloorInfoActivity and FloorSearchActivity lead to the public detail request with the
        // dial row shown. MyFaBuActivity leads to the release detail with the delete button and
        // state shown. For any other name no request is sent, and the views keep their layout
        // defaults.
        if (className.equals(FloorInfoActivity.class.getSimpleName())
                || className.equals(FloorSearchActivity.class.getSimpleName())) {
            fragment_lyxq_boda_phone.setVisibility(View.VISIBLE);
            contributorPresenter.getBuildingDetail(bid, BUILDINGDETAILFLAG);
        } else if (className.equals(MyFaBuActivity.class.getSimpleName())) {
            tv_delete.setVisibility(View.VISIBLE);
            layout_solve.setVisibility(View.VISIBLE);
            contributorPresenter.getBuildingReleaseDetail(bid, BUILDINGDETAILRELEASEFLAG);
        }
        //对ScrolView进行监听
        refreshscrollView
                .setOnScrollListener(new HoveringScrollview.OnScrollListener() {
                    @Override
                    public void onScroll(int scrollY) {
                        // Recomputed on every scroll rather than once, since the placeholder's top
                        // is only known after layout. The fivedp dimension moves the switch point
                        // a little below the placeholder.
                        layout_headTop = ll_mine_nav_replace.getTop()
                                + context.getResources().getDimensionPixelOffset(R.dimen.fivedp);
                        // Half of the header item's top offset; alph reaches its ceiling of 255
                        // over a scroll distance set by this value.
                        int commentTop = ll_item.getTop() / 2;
                        // Past the placeholder the bar floats in ll_mine_nav; at or above it the
                        // bar returns to the placeholder.
                        if (scrollY > layout_headTop) {
                            //悬浮标题栏
                            if (layout_nav_back.getParent() != ll_mine_nav) {
                                ll_mine_nav_replace.removeView(layout_nav_back);
                                ll_mine_nav.addView(layout_nav_back);
                                tv_headtitle.setText("楼宇信息详情");
                            }
                        } else {
                            if (layout_nav_back.getParent() != ll_mine_nav_replace) {
                                ll_mine_nav.removeView(layout_nav_back);
                                ll_mine_nav_replace.addView(layout_nav_back);
                                tv_headtitle.setText("楼宇信息详情");
                            }
                        }
                        // alph grows linearly with scrollY, with Tools.div(255, commentTop) as the
                        // rate, and is truncated to int.
                        int alph = (int) (Tools.div(255, commentTop) * scrollY);
                        // Within range, the title colour, the back icon and the bar share one
                        // alpha; past 255 the else branch pins all three to fully opaque.
                        if (alph <= 255) {
                            tv_headtitle.setTextColor(Color.argb(alph, 255, 255, 255));
                            fragment_lyxq_back.setAlpha(alph);
                            // View.setAlpha takes a float where 1 is opaque, so the same product
                            // is passed through Tools.div with 255 instead of being used directly.
                            layout_nav_back.setAlpha((float) Tools.div(Tools.div(255, commentTop) * scrollY, 255));
                        } else {
                            tv_headtitle.setTextColor(Color.argb(255, 255, 255, 255));
                            fragment_lyxq_back.setAlpha(255);
                            layout_nav_back.setAlpha(1);
                        }
                    }
                });
    }

    /**
     * Binds every view and registers this activity as click listener for the address row, back
     * icon, dial row and delete button, the four ids onClick handles.
     */
    private void initView() {
        fragment_lyxq_title = (TextView) findViewById(R.id.fragment_lyxq_title);
        fragment_lyxq_phone = (TextView) findViewById(R.id.fragment_lyxq_phone);
        fragment_lyxq_content = (TextView) findViewById(R.id.fragment_lyxq_content);
        fragment_lyxq_address = (TextView) findViewById(R.id.fragment_lyxq_address);
        fragment_lyxq_bangong_land = (TextView) findViewById(R.id.fragment_lyxq_bangong_land);
        fragment_lyxq_shangyong_land = (TextView) findViewById(R.id.fragment_lyxq_shangyong_land);
        fragment_lyxq_chuzu_land = (TextView) findViewById(R.id.fragment_lyxq_chuzu_land);
        fragment_lyxq_boda_phone = (LinearLayout) findViewById(R.id.fragment_lyxq_boda_phone);
        fragment_lyxq_boda_phone.setOnClickListener(this);
        fragment_lyxq_back = (ImageView) findViewById(R.id.fragment_lyxq_back);
        fragment_lyxq_back.setOnClickListener(this);
        fragment_lyxq_xBanner = (XBanner) findViewById(R.id.fragment_lyxq_xBanner);
        fragment_lyxq_name = (TextView) findViewById(R.id.fragment_lyxq_name);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        layout_solve = (RelativeLayout) findViewById(R.id.layout_solve);
        tv_solve = (TextView) findViewById(R.id.tv_solve);
        ll_mine_nav = (LinearLayout) findViewById(R.id.ll_mine_nav);
        ll_mine_nav_replace = (LinearLayout) findViewById(R.id.ll_mine_nav_replace);
        layout_nav_back = (RelativeLayout) findViewById(R.id.layout_nav_back);
        // The bar starts transparent so that the header only appears as the user scrolls.
        layout_nav_back.setAlpha(0);
        refreshscrollView = (HoveringScrollview) findViewById(R.id.mineScrollView);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_address.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; ids not handled here fall through to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_address:
                try {
                    // The starting point is the location held by the application object; LatLng
                    // only bundles the two coordinates.
                    LatLng starLng = new LatLng(myApplication.getLatitude(), myApplication.getLongitude());
                    // Longitude is passed before latitude as strings. The destination is given
                    // only by the displayed address text, with empty strings for its coordinates.
                    // Any exception is swallowed, so a failed launch leaves the screen unchanged.
                    OpenExternalMapAppUtils.openMapDirection(this, starLng.longitude + "", starLng.latitude + "", myApplication.getLocationAddress(), "", "", fragment_lyxq_address.getText().toString().trim(), "智慧中国");
                } catch (Exception e) {

                }

                break;
            case R.id.fragment_lyxq_back:
                //返回
                finish();
                break;
            case R.id.fragment_lyxq_boda_phone:
                //电话拨号
                Intent intent = new Intent(
                        Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number is whatever text the phone view currently shows, so it is empty
                // until a detail reply has set it.
                Uri data = Uri.parse("tel:" + fragment_lyxq_phone.getText());
                intent.setData(data);
                startActivity(intent);

                break;
            case R.id.tv_delete:
                //删除发布的楼宇
                contributorPresenter.getBuildingReleaseDelete(bid, DELETEHOUSEDELETEFLAG);
                break;
            default:
                break;
        }
    }


    /**
     * The start of a request is not reflected in the UI.
     */
    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * Every branch first parses the raw JSON into RespObj and acts only when the code is the
     * string "200" and the message is not null. Any exception thrown while parsing or filling
     * views is caught and ignored, which leaves the views as they were.
     */
    @Override
    public void onLoadContributorSuccess(String jsondata, String flag) {
        //获取数据
        try {
            if (flag.equals(DELETEHOUSEDELETEFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsondata, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // Here the message is cast straight to String, whereas the detail branches
                // re-serialize it as JSON.
                if (code.equals("200") && message != null) {
                    String jsonMessage = (String) message;
                    // Only this exact message value counts as a successful delete. A code of "200"
                    // with any other message shows no toast and keeps the screen open.
                    if (jsonMessage.equals("41")) {
                        //删除成功
                        myToast.showShort("删除成功");
                        Intent intent = getIntent();
                        // Returns result code 1 with the launching intent, so the calling screen
                        // can tell that a deletion happened.
                        setResult(1, intent);
                        finish();
                    }
                } else {
                    myToast.showShort("删除失败");
                }
            } else if (flag.equals(BUILDINGDETAILFLAG)) {
                //楼盘详情
                RespObj respObj = JsonTools.jsonStringToObject(jsondata, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    // The message arrives as a generic deserialized object, so it is turned back
                    // into JSON text and then parsed into FloorInfoDetailBean.
                    String jsonMessage = JsonTools.objectToJsonString(message);
                    floorInfoDetailBean = JsonTools.jsonStringToObject(jsonMessage, FloorInfoDetailBean.class);
                    if (floorInfoDetailBean != null) {
                        fragment_lyxq_title.setText(floorInfoDetailBean.getBuildingName());
                        fragment_lyxq_phone.setText(floorInfoDetailBean.getPhone());
                        // Both a null and an empty introduction show the placeholder "暂无".
                        if (floorInfoDetailBean.getIntro() == null || floorInfoDetailBean.getIntro().isEmpty()) {
                            fragment_lyxq_content.setText("暂无");
                        } else {
                            fragment_lyxq_content.setText(floorInfoDetailBean.getIntro());
                        }

                        fragment_lyxq_address.setText(floorInfoDetailBean.getAddr());
                        // Only positive areas are shown with a unit, so 120 becomes "120㎡" while 0
                        // or a negative value shows "暂无". The same rule applies to the commercial
                        // and rental areas.
                        if (floorInfoDetailBean.getOfficeArea() > 0) {
                            fragment_lyxq_bangong_land.setText(floorInfoDetailBean.getOfficeArea() + "㎡");
                        } else {
                            fragment_lyxq_bangong_land.setText("暂无");
                        }
                        if (floorInfoDetailBean.getCommercialArea() > 0) {
                            fragment_lyxq_shangyong_land.setText(floorInfoDetailBean.getCommercialArea() + "㎡");
                        } else {
                            fragment_lyxq_shangyong_land.setText("暂无");
                        }
                        if (floorInfoDetailBean.getSellArea() > 0) {
                            fragment_lyxq_chuzu_land.setText(floorInfoDetailBean.getSellArea() + "㎡");
                        } else {
                            fragment_lyxq_chuzu_land.setText("暂无");
                        }
                        //轮播图
                        fragment_lyxq_xBanner.setData(floorInfoDetailBean.getBanners(), null);
                        fragment_lyxq_xBanner.setPoinstPosition(1);
                        // The data is set before the adapter, and floorInfoDetailBean is assigned
                        // above, so loadBanner can read the same list when the banner asks for
                        // each page.
                        fragment_lyxq_xBanner.setmAdapter(this);
                        fragment_lyxq_name.setText(floorInfoDetailBean.getName());
                    }
                }
            } else if (flag.equals(BUILDINGDETAILRELEASEFLAG)) {
                // Mirrors the public detail branch, except that the title comes from getTitle
                // rather than getBuildingName and the review state is shown.
                RespObj respObj = JsonTools.jsonStringToObject(jsondata, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    String jsonMessage = JsonTools.objectToJsonString(message);
                    floorInfoDetailBean = JsonTools.jsonStringToObject(jsonMessage, FloorInfoDetailBean.class);
                    if (floorInfoDetailBean != null) {
                        fragment_lyxq_title.setText(floorInfoDetailBean.getTitle());
                        fragment_lyxq_phone.setText(floorInfoDetailBean.getPhone());
                        if (floorInfoDetailBean.getIntro() == null || floorInfoDetailBean.getIntro().isEmpty()) {
                            fragment_lyxq_content.setText("暂无");
                        } else {
                            fragment_lyxq_content.setText(floorInfoDetailBean.getIntro());
                        }

                        fragment_lyxq_address.setText(floorInfoDetailBean.getAddr());
                        if (floorInfoDetailBean.getOfficeArea() > 0) {
                            fragment_lyxq_bangong_land.setText(floorInfoDetailBean.getOfficeArea() + "㎡");
                        } else {
                            fragment_lyxq_bangong_land.setText("暂无");
                        }
                        if (floorInfoDetailBean.getCommercialArea() > 0) {
                            fragment_lyxq_shangyong_land.setText(floorInfoDetailBean.getCommercialArea() + "㎡");
                        } else {
                            fragment_lyxq_shangyong_land.setText("暂无");
                        }
                        if (floorInfoDetailBean.getSellArea() > 0) {
                            fragment_lyxq_chuzu_land.setText(floorInfoDetailBean.getSellArea() + "㎡");
                        } else {
                            fragment_lyxq_chuzu_land.setText("暂无");
                        }
                        //轮播图
                        fragment_lyxq_xBanner.setData(floorInfoDetailBean.getBanners(), null);
                        fragment_lyxq_xBanner.setPoinstPosition(1);
                        fragment_lyxq_xBanner.setmAdapter(this);
                        fragment_lyxq_name.setText(floorInfoDetailBean.getName());
                        // States 0, 1 and 2 map to under review, published and rejected, each with
                        // its own colour. Any other value leaves tv_solve's text and colour
                        // unchanged.
                        if (floorInfoDetailBean.getState() == 0) {
                            tv_solve.setText("审核中");
                            tv_solve.setTextColor(Color.parseColor("#29D7F2"));
                        } else if (floorInfoDetailBean.getState() == 1) {
                            tv_solve.setText("发布成功");
                            tv_solve.setTextColor(Color.parseColor("#15CD1F"));
                        } else if (floorInfoDetailBean.getState() == 2) {
                            tv_solve.setText("被拒绝");
                            tv_solve.setTextColor(Color.parseColor("#FC5812"));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Completion of a request needs no UI change here.
     */
    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * Request errors are received but not shown to the user.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    /**
     * Reads the image source for each page from floorInfoDetailBean, which is always assigned
     * before this activity is registered as the banner adapter. The page view is cast to ImageView
     * and filled by Glide using the activity context.
     */
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // The position indexes the bean's banner list.
        Glide.with(context).load(floorInfoDetailBean.getBanners().get(position)).into((ImageView) view);
    }

}
