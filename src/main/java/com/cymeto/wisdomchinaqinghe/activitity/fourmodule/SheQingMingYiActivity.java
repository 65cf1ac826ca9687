/*
 * Collects a resident's opinion for the street and lists the opinions the user has already sent.
 * Three requests share one presenter and are told apart by flag. The type list is requested once
 * in onCreate and fills the grid and nameList. The submission is sent by submit after the login
 * check. The user's own list is requested in showMyOpinions on every onResume and again after a
 * successful submission. Tapping a grid cell stores that name in type, which submit requires. The
 * street id is resolved in onCreate before the presenter is created, because all three requests
 * carry it.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.SheQingDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.FanKuiAdapter;
import com.cymeto.wisdomchinaqinghe.adapter.PeopleControlTypeAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FeedBackTypeBean;
import com.cymeto.wisdomchinaqinghe.javaBean.PeopleOpinionListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyGridView;
import com.cymeto.wisdomchinaqinghe.view.MyListView;
import com.cymeto.wisdomchinaqinghe.view.MyToast;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社情民意: residents' opinions. The user picks a type from the street's opinion types, fills in
 * name, committee, mobile, address, title and content, and submits (a login is needed; without one
 * the "是否登录" prompt opens Login_RegisterActivity). Below the form the user's own opinions are
 * listed; a row opens SheQingDetailActivity. The street comes from the "cid" extra or else the
 * saved street; RegistActivity may start this screen again by name without extras.
 */
public class SheQingMingYiActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private MyToast myToast;
    private MyApplication myApplication;
    private ContributorPresenter contributorPresenter;
    private ImageView regist_back;
    private TextView tv_headtitle;
    private MyGridView gridview;
    private EditText edit_sqmy_name, edit_sqmy_committee, edit_sqmy_mobile, edit_sqmy_addr, edit_sqmy_title, edit_sqmy_content;
    private Button bt_sqmy_submit;
    private MyListView sqmy_listView;
    private final String OPINION_TYPE_FLAG = "OPINION_TYPE_FLAG";
    private final String OPINION_SUBMIT_FLAG = "OPINION_SUBMIT_FLAG";
    private final String OPINION_LIST_FLAG = "OPINION_LIST_FLAG";
    /**
     * Page size of the own-opinion list. Only offset 0 is ever requested, so at most the first 20
     * entries are asked for.
     */
    private final int limit = 20;
    private String cidNumber;
    /**
     * Type names in grid order, so a grid position indexes straight into this list. It stays null
     * until the type answer arrives.
     */
    private List<String> nameList;
    private PeopleControlTypeAdapter peopleControlTypeAdapter;
    /**
     * Rows of the own-opinion list, replaced as a whole by each answer. Row positions match its
     * indices because this list has no header.
     */
    private List<PeopleOpinionListBean> opinionList;
    /**
     * Stays empty until a type is tapped, so the form is refused without one.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shequingmingyi_layout);
        context = this;
        myToast = new MyToast(context);
        myApplication = (MyApplication) getApplication();
        initView();
        String name = getIntent().getStringExtra("name");
        if (name == null) {
            name = "社情民意";
        }
        tv_headtitle.setText(name);
        cidNumber = getIntent().getStringExtra("cid");
        if (cidNumber == null) {
            cidNumber = "";
            String locationString = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context);
            if (locationString.length() > 0) {
                StreetInfoListBean streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
                cidNumber = streetInfoListBean.getId();
            }
        }
        // Created in onCreate, which always runs before onResume, so showMyOpinions finds the
        // presenter ready.
        contributorPresenter = new ContributorPresenter(this, context);
        contributorPresenter.getPeopleOpinionType(cidNumber, OPINION_TYPE_FLAG);
    }

    /**
     * The user's own list is (re)loaded on every return, so it appears right after a login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showMyOpinions();
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        gridview = (MyGridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has cells only once its adapter is set, so peopleControlTypeAdapter and
                // nameList both exist whenever this runs.
                peopleControlTypeAdapter.setPosition(position);
                peopleControlTypeAdapter.notifyDataSetChanged();
                type = nameList.get(position);
            }
        });
        edit_sqmy_name = (EditText) findViewById(R.id.edit_sqmy_name);
        edit_sqmy_committee = (EditText) findViewById(R.id.edit_sqmy_committee);
        edit_sqmy_mobile = (EditText) findViewById(R.id.edit_sqmy_mobile);
        edit_sqmy_addr = (EditText) findViewById(R.id.edit_sqmy_addr);
        edit_sqmy_title = (EditText) findViewById(R.id.edit_sqmy_title);
        edit_sqmy_content = (EditText) findViewById(R.id.edit_sqmy_content);
        bt_sqmy_submit = (Button) findViewById(R.id.bt_sqmy_submit);
        bt_sqmy_submit.setOnClickListener(this);
        sqmy_listView = (MyListView) findViewById(R.id.sqmy_listView);
        sqmy_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header row, the tapped position indexes opinionList directly.
                if (opinionList != null && position < opinionList.size()) {
                    Intent intent = new Intent(context, SheQingDetailActivity.class);
                    // Only the opinion id is passed to the detail screen.
                    intent.putExtra("id", opinionList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            //提交
            case R.id.bt_sqmy_submit:
                // The login flag is read from shared preferences on every tap.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    submit();
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login_RegisterActivity.class);
                            // Records this class's simple name in MyApplication as the source for
                            // the login screen.
                            myApplication.setSourceIntoLoginRegisterActivity(SheQingMingYiActivity.class.getSimpleName());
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
            default:
                break;
        }
    }

    /**
     * Checks the form (every field and a type are required, the mobile must be valid) and posts it.
     */
    private void submit() {
        String name = edit_sqmy_name.getText().toString().trim();
        String committee = edit_sqmy_committee.getText().toString().trim();
        String mobile = edit_sqmy_mobile.getText().toString().trim();
        String addr = edit_sqmy_addr.getText().toString().trim();
        String title = edit_sqmy_title.getText().toString().trim();
        String content = edit_sqmy_content.getText().toString().trim();
        // Example: with every field filled but no type tapped, type is "" and the form is refused
        // with 请填写完整信息. The same happens when the street has no types, because the grid then stays
        // empty and nothing can be tapped.
        if (type.isEmpty() || name.isEmpty() || committee.isEmpty() || mobile.isEmpty() || addr.isEmpty() || title.isEmpty() || content.isEmpty()) {
            myToast.showShort("请填写完整信息");
            return;
        }
        // Tools.isMobile decides whether the number is valid. A failing number stops the
        // submission before the user id is even read.
        if (!Tools.isMobile(mobile)) {
            myToast.showShort("手机号码不合法");
            return;
        }
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        // The type is sent by its name, not by an id.
        contributorPresenter.getPeopleOpinion(cidNumber, uid, name, type, committee, mobile, addr, title, content, OPINION_SUBMIT_FLAG);
    }

    /**
     * 我的社情民意: first page of the user's own opinions, only when logged in.
     */
    private void showMyOpinions() {
        // A logged-out user triggers no request, so the list keeps whatever it already showed.
        if (Tools.getSharedPreferencesboolen("isLoginIn", false, context)) {
            String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
            contributorPresenter.getPeopleOpinionList(cidNumber, uid, 0, limit, OPINION_LIST_FLAG);
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {
        if (flag.equals(OPINION_SUBMIT_FLAG)) {
            // Disabled only for the submission, so a second tap cannot send it again until
            // onLoadContributorComplete enables it.
            bt_sqmy_submit.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(OPINION_TYPE_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String message = JsonTools.objectToJsonString(object);
                    List<FeedBackTypeBean> typeBeen = JsonTools.jsonStringToList(message, FeedBackTypeBean.class);
                    // A new list on each answer, so repeated answers do not stack duplicate names.
                    nameList = new ArrayList<String>();
                    if (typeBeen != null) {
                        for (FeedBackTypeBean typeBean : typeBeen) {
                            nameList.add(typeBean.getName());
                        }
                    }
                    // With no names the grid gets no adapter, so type can never be set and every
                    // submission is refused.
                    if (nameList.size() > 0) {
                        peopleControlTypeAdapter = new PeopleControlTypeAdapter(context, nameList);
                        gridview.setAdapter(peopleControlTypeAdapter);
                    }
                }
            } else if (flag.equals(OPINION_SUBMIT_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    myToast.showShort("提交成功");
                    // Only title and content are cleared, keeping the sender's name, committee,
                    // mobile and address for the next opinion.
                    edit_sqmy_title.setText("");
                    edit_sqmy_content.setText("");
                    // Reloads the user's own list so the new opinion can appear in it.
                    showMyOpinions();
                } else {
                    myToast.showShort("操作失败");
                }
            } else if (flag.equals(OPINION_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String message = JsonTools.objectToJsonString(object);
                    List<PeopleOpinionListBean> opinionBeen = JsonTools.jsonStringToList(message, PeopleOpinionListBean.class);
                    // A null parse result keeps the rows already shown, while an empty list
                    // replaces them with nothing.
                    if (opinionBeen != null) {
                        opinionList = opinionBeen;
                        // A new adapter is built each time because opinionList is replaced rather
                        // than changed in place.
                        sqmy_listView.setAdapter(new FanKuiAdapter(context, opinionList));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Pairs with onLoadContributorStart: only the submission flag touches the button.
        if (flag.equals(OPINION_SUBMIT_FLAG)) {
            bt_sqmy_submit.setEnabled(true);
        }
    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }
}
