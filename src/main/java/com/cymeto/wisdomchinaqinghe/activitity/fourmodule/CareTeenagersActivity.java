/*
 * Shows one care-for-teenagers detail record requested by the cid extra. onCreate asks
 * ContributorPresenter for it, and onLoadContributorSuccess parses the reply into an
 * AdministrationTeenagersBean that fills the title, the intro, the banner and an HTML WebView. The
 * bean is kept in a field that the dial button and the banner loader read later, so neither does
 * anything until the reply has been parsed. A scroll listener moves the navigation bar between a
 * holder inside the content and a pinned holder, and fades the header in as the page scrolls.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.AdministrationTeenagersBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

public class CareTeenagersActivity extends BaseActivity implements View.OnClickListener,ContributorView,XBanner.XBannerAdapter{

    private Context context;
    private LinearLayout fragment_lyxq_boda_phone;
    private TextView fragment_lyxq_name;
    private String cidNumber;
    private ImageView fragment_lyxq_back;
    private WebView webview;
    private XBanner fragment_lyxq_xBanner;
    private TextView fragment_lyxq_title;
    private TextView fragment_lyxq_intro;
    private LinearLayout ll_mine_nav,ll_mine_nav_replace,ll_item;
    private RelativeLayout layout_nav_back;
    /**
     * Scroll threshold for pinning the bar. It is recomputed on every scroll event from the
     * holder's current top plus the fivedp dimension.
     */
    private int layout_headTop;
    private HoveringScrollview refreshscrollView;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with the request and checked in onLoadContributorSuccess, so only the reply to this
     * request is parsed here.
     */
    private final String BUILDINGDETAILFLAG = "BUILDINGDETAILFLAG";
    /**
     * Null until a successful reply is parsed. onClick and loadBanner both read it.
     */
    private AdministrationTeenagersBean floorInfoDetailBean;
    private TextView tv_headtitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.careteenager_layout);
        context = this;
        initView();
        cidNumber = getIntent().getStringExtra("cid");
        //初始化presenter类
        contributorPresenter = new ContributorPresenter(this,context);
        // The reply comes back through this activity's ContributorView callbacks, carrying the
        // flag given here.
        contributorPresenter.getAdministrationTeenagers(cidNumber,BUILDINGDETAILFLAG);
        refreshscrollView.setOnScrollListener(new HoveringScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Read from the layout on every call, so the threshold follows the holder's
                // position. Once scrollY passes it, the bar is moved to the pinned holder.
                layout_headTop = ll_mine_nav_replace.getTop() + context.getResources().getDimensionPixelOffset(R.dimen.fivedp);
                int commentTop = ll_item.getTop()/2;
                if(scrollY>layout_headTop){
                    // The parent check stops the view from being removed and re-added on every
                    // scroll event. Adding a view that still has a parent would throw.
                    if(layout_nav_back.getParent() != ll_mine_nav){
                        ll_mine_nav_replace.removeView(layout_nav_back);
                        ll_mine_nav.addView(layout_nav_back);
                        tv_headtitle.setText("关心青少年");
                    }
                }else{
                    if(layout_nav_back.getParent() != ll_mine_nav_replace){
                        ll_mine_nav.removeView(layout_nav_back);
                        ll_mine_nav_replace.addView(layout_nav_back);
                        tv_headtitle.setText("关心青少年");
                    }
                }
                //标题栏透明度随滚动距离变化
                int alph = (int) (Tools.div(255,commentTop)*scrollY);
                // Once the computed alpha passes 255, the else branch clamps every value to fully
                // opaque.
                if(alph<=255) {
                    tv_headtitle.setTextColor(Color.argb(alph, 255, 255, 255));
                    fragment_lyxq_back.setAlpha(alph);
                    // The view alpha is the same fraction scaled to 0..1. In the example above,
                    // 127.5 / 255 gives 0.5.
                    layout_nav_back.setAlpha((float)Tools.div(Tools.div(255,commentTop)*scrollY,255));
                }else {
                    tv_headtitle.setTextColor(Color.argb(255, 255, 255, 255));
                    fragment_lyxq_back.setAlpha(255);
                    layout_nav_back.setAlpha(1f);
                }
            }
        });
    }
    /**
     * 初始化布局
     */
    private void initView() {
        //标题
        fragment_lyxq_title = (TextView) findViewById(R.id.fragment_lyxq_title);
        //图标
        fragment_lyxq_boda_phone = (LinearLayout) findViewById(R.id.fragment_lyxq_boda_phone);
        fragment_lyxq_boda_phone.setOnClickListener(this);
        //返回键
        fragment_lyxq_back = (ImageView) findViewById(R.id.fragment_lyxq_back);
        fragment_lyxq_back.setOnClickListener(this);
        //图片轮播
        fragment_lyxq_xBanner = (XBanner) findViewById(R.id.fragment_lyxq_xBanner);
        //名字
        fragment_lyxq_name = (TextView) findViewById(R.id.fragment_lyxq_name);
        //简介
        fragment_lyxq_intro= (TextView) findViewById(R.id.fragment_lyxq_intro);
        //webview
        webview = (WebView) findViewById(R.id.webview);
        //导航容器
        ll_mine_nav = (LinearLayout) findViewById(R.id.ll_mine_nav);
        ll_mine_nav_replace = (LinearLayout) findViewById(R.id.ll_mine_nav_replace);
        //导航容器
        layout_nav_back = (RelativeLayout) findViewById(R.id.layout_nav_back);
        // Starts invisible, so the bar only appears as onScroll raises its alpha.
        layout_nav_back.setAlpha(0f);
        //刷新上啦控件
        refreshscrollView = (HoveringScrollview) findViewById(R.id.mineScrollView);
        //商品容器
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        //标题
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
    }
    //=========================================================onClick=================================================================
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_lyxq_back:
                finish();
                break;
            case R.id.fragment_lyxq_boda_phone:
                // Before the detail reply has been parsed there is no number, so the tap is
                // ignored.
                if(floorInfoDetailBean==null){
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + floorInfoDetailBean.getPhone());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onLoadContributorStart(String flag) {

    }
    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception during parsing or view updates is caught, and the views stay as they were.
        try {
            if(flag.equals(BUILDINGDETAILFLAG)){
                //解析出respObj对象
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                //获取响应码
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                //判断是否请求成功
                if(code.equals("200")&&object!=null){
                    //解析出Bean对象
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    // The generic message object is written back to JSON and read again to get a
                    // typed bean.
                    floorInfoDetailBean = JsonTools.jsonStringToObject(jsonMessage,AdministrationTeenagersBean.class);
                    if(floorInfoDetailBean!=null) {
                        fragment_lyxq_title.setText(floorInfoDetailBean.getTitle());
                        fragment_lyxq_intro.setText(floorInfoDetailBean.getIntro());
                        //图片轮播的布局
                        fragment_lyxq_xBanner.setData(floorInfoDetailBean.getBanners(),null);
                        fragment_lyxq_xBanner.setPoinstPosition(1);
                        // Registering this activity as the adapter makes XBanner call loadBanner
                        // for each page.
                        fragment_lyxq_xBanner.setmAdapter(this);
                        // The content field is wrapped between the header and footer strings from
                        // Constant to form the HTML that is loaded.
                        String Url = Constant.Head_string + floorInfoDetailBean.getContent() + Constant.foot_string;
                        //向webview中加载HTML数据
                        //设置编码UTF-8
                        WebSettings settings = webview.getSettings();
                        settings.setDefaultTextEncodingName("UTF-8");
                        // The HTML is laid out in a single column and does not open zoomed out to
                        // the page overview.
                        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webview.getSettings().setLoadWithOverviewMode(false);
                        // Loaded as a page, not as a data URL, so '#' and '%' in it stay text.
                        webview.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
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
    //=========================================================自动轮播回调=================================================================
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            // The image for each page is taken from the bean's banner list at the same position.
            // The model argument is not used.
            Glide.with(context).load(floorInfoDetailBean.getBanners().get(position)).into((ImageView) view);
        }catch (Exception e){

        }
    }
}
