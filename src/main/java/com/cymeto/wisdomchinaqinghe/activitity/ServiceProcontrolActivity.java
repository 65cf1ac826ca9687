/*
 * Shows the user agreement. On creation it asks the ContributorPresenter for the agreement under
 * MORE_USER_PROTOCOL_FLAG. onLoadContributorSuccess unpacks the reply into a UserProtocolBean,
 * wraps its content in the Constant head and foot strings, and renders the resulting HTML in the
 * WebView. A reply whose code is not 200, or whose message is null, shows a toast instead.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.UserProtocolBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

/*
* 用户协议的界面
* */
public class ServiceProcontrolActivity extends BaseActivity implements ContributorView {
    private ContributorPresenter contributorPresenter;
    //用户协议的接口
    private final String MORE_USER_PROTOCOL_FLAG="MORE_USER_PROTOCOL_FLAG";
    private ImageView regist_back;
    private TextView tv_headtitle;
    private Context context;
    private WebView webView;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_procontrol_layout);
        context=this;
        // The presenter must exist before initData, which makes the request through it.
        contributorPresenter=new ContributorPresenter(this,context);
        myToast=new MyToast(context);
        // initView runs first because the reply handler writes into webView, which initView looks
        // up.
        initView();
        initData();
    }

    /*
    * 初始化控件
    * */
    private void initView() {
        tv_headtitle= (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("用户协议");
        regist_back= (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView= (WebView) findViewById(R.id.fragment_zxxq_webView);
    }
    /*
    * 初始化数据
    * */
    private void initData() {
        //请求用户协议接口
        contributorPresenter.getMoreUserProtocol(MORE_USER_PROTOCOL_FLAG);
    }
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {

        try {
            // Only replies tagged with this screen's flag are handled; any exception while parsing
            // or rendering is dropped and the WebView stays as it was.
            if (flag.equals(MORE_USER_PROTOCOL_FLAG)){
                RespObj respObj= JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code=respObj.getCode();
                Object message=respObj.getMessage();
                if (code.equals("200")&&message!=null){
                    // The message is held as a plain Object, so it is written back to JSON and
                    // parsed again to get a typed UserProtocolBean.
                    String messageString= JsonTools.objectToJsonString(message);
                    UserProtocolBean userProtocolBean= JsonTools.jsonStringToObject(messageString, UserProtocolBean.class);
                    // Despite its name, Url holds HTML markup: the content wrapped between
                    // Constant.Head_string and Constant.foot_string, passed to loadDataWithBaseURL
                    // rather than loaded as an address.
                    String Url = Constant.Head_string + userProtocolBean.getContent()  + Constant.foot_string;
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    //设置适应屏幕
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // With overview mode off, the page is not zoomed out to show its full width on
                    // load.
                    webView.getSettings().setLoadWithOverviewMode(false);
                    // The null base URL gives relative links in the content no base to resolve
                    // against, and the null history URL leaves no history entry.
                    webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);//这种写法可以正确解码

                }else {
                    myToast.showShort("协议出错");
                }

            }
        }catch (Exception e){}
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    /**
     * Errors and completion do nothing here, so a failed request leaves the WebView blank with no
     * toast.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
