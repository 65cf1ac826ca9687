/*
 * Shows one news-style article, chosen by the extras it is opened with. onCreate turns the flag
 * extra, or the isInfo extra when no flag matches, into one of five presenter requests, each
 * tagged with a flag string. The presenter answers through the ContributorView callbacks, and
 * onLoadContributorSuccess uses the flag it gets back to pick the bean class to parse. The success
 * path fills the title, time, category and read-count views where that bean has them, and loads
 * the body as HTML into the WebView.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.fragment.SelectedIndustryFragment;
import com.cymeto.wisdomchinaqinghe.javaBean.HomeBannerDetail;
import com.cymeto.wisdomchinaqinghe.javaBean.LookListDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.MessageListDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.NewsDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.ShangjiaCXDetail;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

/**
 * 类描述:资讯详情页
 */
public class InfoDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private ImageView regist_back;
    private TextView tv_title, tv_time;
    private WebView webView;
    private TextView tv_classname;
    private TextView tv_headtitle;
    /**
     * Request kind read from the intent in onCreate. The callbacks use their own flag parameter,
     * which shadows this field, so this field only steers the request.
     */
    private String flag;
    /**
     * Created in onCreate with this activity as its callback. Each request made through it comes
     * back through the ContributorView methods below.
     */
    private ContributorPresenter contributorPresenter;
    private Context context;
    //浏览量
    private TextView fragment_zxxq_seecount;

    //公共资讯（无flag，带isInfo与cid打开）
    private final String COMMON_NEWS_FLAG = "COMMON_NEWS_FLAG";

    /**
     * The flag extra picks one of four detail requests; without one, isInfo picks the common-news
     * detail. The same flag is passed to the presenter and comes back in onLoadContributorSuccess,
     * where it picks which bean to parse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infodetail_layout);
        // Runs before the flag checks, because three branches there change the visibility of
        // fragment_zxxq_seecount.
        initView();
        context = this;
        contributorPresenter = new ContributorPresenter(this, this);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        flag = intent.getStringExtra("flag");
        // A missing id is sent as an empty string rather than null.
        if (id == null) {
            id = "";
        }
        // A missing flag becomes empty so the equals calls below cannot throw. An empty or unknown
        // flag without isInfo sends no request, and the page stays blank.
        if (flag == null) {
            flag = "";
        }
        // Callers open this screen by passing a class's simple name as the flag, so matching
        // depends on those class names staying the same.
        if (flag.equals(SelectedIndustryFragment.class.getSimpleName())) {

            // The read count is made visible only for the list, banner and promotion details. The
            // message and common-news details leave it as the layout sets it.
            fragment_zxxq_seecount.setVisibility(View.VISIBLE);
            contributorPresenter.getLookListDetail(id, flag);
        } else if (flag.equals("BannerDetailFlag")) {

            fragment_zxxq_seecount.setVisibility(View.VISIBLE);
            contributorPresenter.getHomeBannerDetail(id, flag);

        } else if (flag.equals(ShangjiaCuXiaoActivity.class.getSimpleName())) {
            //商家促销

            fragment_zxxq_seecount.setVisibility(View.VISIBLE);
            contributorPresenter.getBusinessPromotionDetail(id, flag);

        } else if (flag.equals(MessageActivity.class.getSimpleName())) {
            //消息

            contributorPresenter.getMessageDetail(id, flag);

        } else if (intent.getBooleanExtra("isInfo", false)) {
            // The cid extra is passed on even when it is absent, so it may be null. The fixed
            // COMMON_NEWS_FLAG tags the reply in place of the empty flag.
            contributorPresenter.getCommonNewsDetail(id, intent.getStringExtra("cid"), COMMON_NEWS_FLAG);
        }
    }

    /**
     * Binds the views and fixes the header text. All detail kinds share the same title, time,
     * category, count and WebView.
     */
    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.fragment_zxxq_name);
        tv_time = (TextView) findViewById(R.id.fragment_zxxq_time);
        webView = (WebView) findViewById(R.id.fragment_zxxq_webView);
        tv_classname = (TextView) findViewById(R.id.fragment_zxxq_className);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("资讯详情");
        fragment_zxxq_seecount= (TextView) findViewById(R.id.fragment_zxxq_seecount);
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
        }
    }

    /**
     * Nothing is shown while a request is in flight.
     */
    @Override
    public void onLoadContributorStart(String flag) {
    }

    /**
     * Every branch follows the same steps: parse the RespObj envelope, require code "200" and a
     * non-null message, re-serialize the message and parse it as the bean for that flag. Any
     * exception on the way is caught here, so a malformed reply leaves the page as it was.
     */
    @Override
    public void onLoadContributorSuccess(String string, String flag) {
        try {

            if (flag.equals(SelectedIndustryFragment.class.getSimpleName())) {
                RespObj respObj = JsonTools.jsonStringToObject(string, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // If the code is not "200" or the message is empty, no view is touched.
                if (code.equals("200") && object != null) {
                    // The message comes back as a generic object. Turning it into JSON again lets
                    // it be parsed into the typed bean.
                    String messageJson = JsonTools.objectToJsonString(object);
                    LookListDetailBean newsDetailBean = JsonTools.jsonStringToObject(messageJson, LookListDetailBean.class);
                    tv_title.setText(newsDetailBean.getTitle());

                    // crt is in milliseconds and the formatter takes seconds as a string. For
                    // example, 1500000000123 becomes "1500000000".
                    String date_time = Tools.timedate(String.valueOf(newsDetailBean.getCrt() / 1000));
                    tv_time.setText(date_time);
                    // The category label is shown only for this detail and the message detail. The
                    // others leave it as the layout sets it.
                    tv_classname.setVisibility(View.VISIBLE);
                    tv_classname.setText(newsDetailBean.getTypeName());


                    // Despite its name, Url holds a full HTML document: the body content wrapped
                    // between the fixed head and foot strings.
                    String Url = Constant.Head_string + newsDetailBean.getContent() + Constant.foot_string;
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // SINGLE_COLUMN with overview mode off makes the body reflow to the screen
                    // width instead of loading zoomed out.
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    // Loaded as a UTF-8 page, not as a data URL, so '#' and '%' in it stay text.
                    webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);

                    // The count is shown with the " 阅" suffix. For example, a count of 25 shows as
                    // "25 阅".
                    fragment_zxxq_seecount.setText(newsDetailBean.getReadCount()+" 阅");


                }
            } else if (flag.equals("BannerDetailFlag")) {
                RespObj respObj = JsonTools.jsonStringToObject(string, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String messageJson = JsonTools.objectToJsonString(object);
                    HomeBannerDetail newsDetailBean = JsonTools.jsonStringToObject(messageJson, HomeBannerDetail.class);
                    tv_title.setText(newsDetailBean.getTitle());

                    // Banner and promotion times go through timesTwo, while the list and message
                    // times use timedate.
                    String date_time = Tools.timesTwo(String.valueOf(newsDetailBean.getCrt() / 1000));
                    tv_time.setText(date_time);

                    String Url = Constant.Head_string + newsDetailBean.getContent() + Constant.foot_string;
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
                    fragment_zxxq_seecount.setText(newsDetailBean.getReadCount()+" 阅");
                }
            } else if (flag.equals(ShangjiaCuXiaoActivity.class.getSimpleName())) {
                RespObj respObj = JsonTools.jsonStringToObject(string, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String messageJson = JsonTools.objectToJsonString(object);
                    ShangjiaCXDetail newsDetailBean = JsonTools.jsonStringToObject(messageJson, ShangjiaCXDetail.class);
                    tv_title.setText(newsDetailBean.getTitle());

                    // The promotion bean dates from createDate, not crt, but is in milliseconds
                    // too.
                    String date_time = Tools.timesTwo(String.valueOf(newsDetailBean.getCreateDate() / 1000));
                    tv_time.setText(date_time);

                    String Url = Constant.Head_string + newsDetailBean.getContent() + Constant.foot_string;
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);

                    fragment_zxxq_seecount.setText(newsDetailBean.getReadCount()+" 阅");
                }
            } else if (flag.equals(MessageActivity.class.getSimpleName())) {
                //消息
                RespObj respObj = JsonTools.jsonStringToObject(string, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // The message detail sets no read count.
                if (code.equals("200") && object != null) {
                    String messageJson = JsonTools.objectToJsonString(object);
                    MessageListDetailBean newsDetailBean = JsonTools.jsonStringToObject(messageJson, MessageListDetailBean.class);
                    tv_title.setText(newsDetailBean.getTitle());

                    String date_time = Tools.timedate(String.valueOf(newsDetailBean.getCreateDate() / 1000));
                    tv_time.setText(date_time);
                    tv_classname.setVisibility(View.VISIBLE);
                    // For messages the category label shows the street name.
                    tv_classname.setText(newsDetailBean.getStreetName());


                    String Url = Constant.Head_string + newsDetailBean.getContent() + Constant.foot_string;
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);


                }
            } else if (flag.equals(COMMON_NEWS_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(string, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // The common-news detail fills only the WebView. The title, time and category
                // views are not set here.
                if (code.equals("200") && object != null) {
                    String messageJson = JsonTools.objectToJsonString(object);
                    NewsDetailBean newsDetailBean = JsonTools.jsonStringToObject(messageJson, NewsDetailBean.class);
                    // This bean's body comes from getInfo rather than getContent.
                    String Url = Constant.Head_string + newsDetailBean.getInfo() + Constant.foot_string;
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Failures are not shown, and the page stays as it was.
     */
    @Override
    public void onLoadContributorError(String errorMsg, String flag) {

    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }


}
