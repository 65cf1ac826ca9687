/*
 * Shows the detail page of one apply item and, when the server allows it, lets a logged-in user
 * start the matching application form. onCreate reads the intent extras and asks
 * ContributorPresenter for the detail under PAGEDETAILFLAG. The answer comes back through
 * onLoadContributorSuccess, which stores the parsed ApplyDetailBean, shows or hides the apply
 * button and score area, and renders the content in the WebView. The apply click reads that stored
 * bean's subType, together with the type extra, to choose between two publish screens. When a
 * source extra is present, that screen is started for a result, and a result code of 1 is passed
 * on to this screen's own caller.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.ApplyDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

public class ApplyDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private RelativeLayout pingfen_relativelayout;
    private Button shenqingbanli;
    private ImageView shoulizhongxin_pagewebview_back;
    private TextView page_title;
    private WebView shoulizhongxin_page_web_view;
    private ContributorPresenter contributorPresenter;
    /**
     * Tag sent with the detail request; onLoadContributorSuccess ignores any response that carries
     * a different flag.
     */
    private final String PAGEDETAILFLAG = "PAGEDETAILFLAG";
    private String id;
    private String cid;
    /**
     * Stays null until a detail response with code "200" is parsed; the apply click reads subType
     * from it.
     */
    private ApplyDetailBean newsDetailBean;
    private TextView tv_score;
    /**
     * Comes from the "type" extra and is 0 when that extra is absent; combined with the bean's
     * subType it picks the publish screen.
     */
    private int type;
    private View view;
    /**
     * Only its null or non-null state matters here; it decides whether the publish screen is
     * started for a result. It is also passed on unchanged, like previousId.
     */
    private String source;
    private MyApplication myApplication;

    private String previousId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applydetail_layout);
        context = this;
        initView();
        myApplication = (MyApplication) getApplication();
        contributorPresenter = new ContributorPresenter(this, context);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        // Names longer than 8 characters are replaced by a fixed short title. For example, a
        // 10-character name shows the fixed text, while an 8-character name is shown as it is.
        if (name.length() > 8) {
            page_title.setText("详情");
        } else {
            page_title.setText(name);
        }
        cid = intent.getStringExtra("cid");
        type = intent.getIntExtra("type", 0);
        source = intent.getStringExtra("source");
        previousId = intent.getStringExtra("previousId");
        // This is the only request the screen makes; the layout is filled in when the presenter
        // calls back with this flag.
        contributorPresenter.getBusinessApplyDetail(id, cid, PAGEDETAILFLAG);
    }

    private void initView() {
        shoulizhongxin_pagewebview_back = (ImageView) findViewById(R.id.shoulizhongxin_pagewebview_back);
        page_title = (TextView) findViewById(R.id.page_title);
        shenqingbanli = (Button) findViewById(R.id.shenqingbanli);
        shoulizhongxin_page_web_view = (WebView) findViewById(R.id.shoulizhongxin_page_web_view);
        shoulizhongxin_pagewebview_back.setOnClickListener(this);
        shenqingbanli.setOnClickListener(this);
        tv_score = (TextView) findViewById(R.id.tv_score);
        pingfen_relativelayout = (RelativeLayout) findViewById(R.id.pingfen_relativelayout);
        view = findViewById(R.id.view);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.shoulizhongxin_pagewebview_back:
                finish();
                break;
            case R.id.shenqingbanli:
                // Login state is read from shared preferences under "isLoginIn", and it is false
                // when nothing has been stored there yet.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    // Only type 1 with subType 0 and type 10 with subType 0 open a screen; any
                    // other combination makes a logged-in click do nothing.
                    int subType = newsDetailBean.getSubType();
                    if (type == 1 && subType == 0) { // 法律援助登记
                        intent = new Intent(context, ApplyPublishActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("subType", subType);
                        intent.putExtra("cid", cid);
                        intent.putExtra("name", "法律援助登记表");
                        intent.putExtra("source", source);
                        intent.putExtra("previousId", previousId);
                        // With a source, the form is started with request code 0 so that
                        // onActivityResult can react when it finishes; without a source, no result
                        // comes back.
                        if (source != null) {
                            startActivityForResult(intent, 0);
                        } else {
                            startActivity(intent);
                        }
                    } else if(type == 10 && subType == 0) {
                        intent = new Intent(context, PensionPublishActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("subType", subType);
                        intent.putExtra("cid", cid);
                        intent.putExtra("name", "尊老金发放审批表(1/2)");
                        intent.putExtra("source", source);
                        intent.putExtra("previousId", previousId);
                        if (source != null) {
                            startActivityForResult(intent, 0);
                        } else {
                            startActivity(intent);
                        }
                    }
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login_RegisterActivity.class);
                            // Records this activity's simple class name in the application object
                            // before the login screen opens.
                            myApplication.setSourceIntoLoginRegisterActivity(ApplyDetailActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                    // The negative button has no action beyond closing the dialog.
                    idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    idb.show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 returning result 1 counts as completion. The original intent is then
        // handed back as result 1 and this screen closes, so completion reaches the caller. Any
        // other result leaves the screen open.
        if (requestCode == 0 && resultCode == 1) {
            Intent intent = getIntent();
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing or rendering is swallowed, so a bad response leaves the
        // screen as it was.
        try {
            if (flag.equals(PAGEDETAILFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Nothing changes unless the code is "200" and the message is non-null. The
                // message object is turned back into JSON and then parsed as an ApplyDetailBean.
                if (code.equals("200")) {
                    if (object != null) {
                        String jsonMessage = JsonTools.objectToJsonString(object);
                        newsDetailBean = JsonTools.jsonStringToObject(jsonMessage, ApplyDetailBean.class);
                        if (newsDetailBean != null) {
                            // An apply value of 1 shows the button, the divider view and the score
                            // area together; any other value hides all three.
                            if (newsDetailBean.getApply() == 1) {
                                shenqingbanli.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                pingfen_relativelayout.setVisibility(View.VISIBLE);
                            } else {
                                shenqingbanli.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                                pingfen_relativelayout.setVisibility(View.GONE);
                            }
                            // The empty-string prefix turns the number returned by Tools.div into
                            // text for setText.
                            tv_score.setText("" + Tools.div(newsDetailBean.getScore(), 1.0, 1));
                            // The bean's content is wrapped between the header and footer strings
                            // from Constant to form a complete page.
                            String html = Constant.Head_string + newsDetailBean.getContent() + Constant.foot_string;
                            // The settings are applied on each successful load, before the HTML is
                            // loaded, so they take effect for this page.
                            shoulizhongxin_page_web_view.getSettings().setJavaScriptEnabled(true);
                            shoulizhongxin_page_web_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                            shoulizhongxin_page_web_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            shoulizhongxin_page_web_view.getSettings().setDefaultTextEncodingName("UTF-8");
                            shoulizhongxin_page_web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            shoulizhongxin_page_web_view.getSettings().setLoadWithOverviewMode(true);
                            // Loaded as a UTF-8 page, not as a data URL, so '#' and '%' in it
                            // stay text.
                            shoulizhongxin_page_web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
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

    /**
     * Errors are not shown; newsDetailBean keeps whatever value it had before.
     */
    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
