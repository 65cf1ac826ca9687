/*
 * Shows a questionnaire loaded from the server and submits the user's answers. onCreate creates an
 * empty answer map, stores that same instance on the application, and requests the questions under
 * MYCPFLAG. A successful reply fills list and binds it to an adapter that is also given the
 * application. The enter button reads the map back from the application, checks there is one entry
 * per question, encodes the entries into one string and submits them under MYCPSUBMITFLAG. Both
 * replies arrive in onLoadContributorSuccess and are told apart by their flag.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.MYCP_Adapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.SatisfyEvaluationBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyListView;
import com.cymeto.wisdomchinaqinghe.view.MyToast;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.HashMap;
import java.util.List;

public class MYCPActivity extends BaseActivity implements View.OnClickListener , ContributorView {

    private ImageView fragment_mycp_back;
    private TextView fragment_mycp_title;
    private Context context;
    private Button fragment_sqmy_enter;
    private MyListView fragment_mycp_listView;
    /**
     * Answer map; the same instance is put on MyApplication in onCreate, and onClick reads it back
     * from there.
     */
    private HashMap<String, String> map;
    /**
     * Questions from the last successful load; stays null until one arrives.
     */
    private List<SatisfyEvaluationBean> list;
    private MyToast myToast;
    /**
     * Each presenter request is tagged with one of these flags so the shared success callback can
     * tell the question load from the answer submit.
     */
    private final String MYCPFLAG = "MYCPFLAG";
    private final String MYCPSUBMITFLAG = "MYCPSUBMITFLAG";
    private ContributorPresenter contributorPresenter;
    private MyApplication myApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycp_layout);
        context = this;
        myToast = new MyToast(context);
        map = new HashMap<>();
        myApplication = (MyApplication)getApplication();
        // Registered before any request is sent, so the application holds this screen's empty map
        // from the start.
        myApplication.setQuestionMap(map);
        contributorPresenter = new ContributorPresenter(this,context);
        initView();
        contributorPresenter.getMycp("0889246317",MYCPFLAG);
    }

    private void initView() {
        fragment_mycp_title = (TextView) findViewById(R.id.fragment_mycp_title);
        fragment_mycp_back = (ImageView) findViewById(R.id.fragment_mycp_back);
        fragment_sqmy_enter = (Button)findViewById(R.id.fragment_sqmy_enter);
        fragment_sqmy_enter.setOnClickListener(this);
        fragment_mycp_back.setOnClickListener(this);
        fragment_mycp_listView = (MyListView)findViewById(R.id.fragment_mycp_listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_mycp_back:
                finish();
                break;
            case R.id.fragment_sqmy_enter:
                // Submitting needs a logged-in user; otherwise a dialog offers to open the login
                // screen.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false,context);
                if (isLogin) {
                    try {
                        HashMap<String, String> map = myApplication.getQuestionMap();
                        // Every question must be answered, so the map must have as many keys as
                        // the list has questions. If the questions never loaded, list is null,
                        // size throws, and the catch below shows the same unanswered toast.
                        if (map.size() == list.size()) {
                            String name = "";
                            // Each entry becomes "key,value#", so two answers give for example
                            // "q1,A#q2,B#". A HashMap gives no fixed order for its entries.
                            for (String key : map.keySet()) {
                                String q = key + "," + map.get(key);
                                name = name + q;
                                name = name + "#";
                            }
                            // The user id saved at login is sent along with the encoded answers.
                            String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
                            contributorPresenter.getSatisfyEvaluateSubmit("0889246317",uid,name, MYCPSUBMITFLAG);
                        } else {
                            myToast.showShort("有问题未答");
                        }
                    }catch (Exception e){
                        myToast.showShort("有问题未答");
                    }
                } else {
                    final iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login_RegisterActivity.class);
                            // Stores this screen's simple class name on the application before the
                            // login screen opens, as the screen it was opened from.
                            myApplication.setSourceIntoLoginRegisterActivity(MYCPActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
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
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Only a "200" code with a non-null message is acted on. Any other code, or a parse
            // error swallowed by the catch, leaves the screen unchanged.
            if (flag.equals(MYCPFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    list = JsonTools.jsonStringToList(jsonMessage,SatisfyEvaluationBean.class);
                    // A null or empty question list binds no adapter.
                    if (list!=null&&list.size()>0){
                        fragment_mycp_listView.setAdapter(new MYCP_Adapter(context,list,myApplication));
                    }
                }
            }else if (flag.equals(MYCPSUBMITFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A successful submit shows a toast and closes the screen.
                if (code.equals("200") && object != null) {
                   myToast.showShort("提交成功");
                    finish();
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
