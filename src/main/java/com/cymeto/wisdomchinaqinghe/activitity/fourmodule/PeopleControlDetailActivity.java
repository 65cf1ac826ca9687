/*
 * Shows one entry in detail. It requests the entry for the "id" extra when created and fills the
 * views from the response. Only a "200" response with a message and a parsed bean updates the
 * title, publisher name, view count, content, creation time and banner list. Any other outcome
 * leaves the layout's initial contents in place.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.PeopleControlDetailAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FeedBackDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyListView;

public class PeopleControlDetailActivity extends BaseActivity implements View.OnClickListener, ContributorView {

    private LinearLayout fragment_bxjdxq_back;
    private TextView fragment_bxjdxq_title;
    private TextView fragment_bxjdxq_name;
    private TextView fragment_bxjdxq_time;
    private TextView fragment_bxjdxq_person;
    private TextView fragment_bxjdxq_content;
    private MyListView fragment_bxjdxq_listView;
    private ContributorPresenter contributorPresenter;
    private Context context;
    private final String PEOPLECONTROL_FLAG = "PEOPLECONTROL_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peoplecontroldetail_layout);
        // initView runs before context is assigned. It does not read context, so this order works.
        initView();
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        String id = getIntent().getStringExtra("id");
        // The id extra is passed as is. A missing extra reaches the presenter as null.
        contributorPresenter.getFeedBackDetail(id, PEOPLECONTROL_FLAG);

    }

    private void initView() {
        fragment_bxjdxq_title = ((TextView) findViewById(R.id.fragment_bxjdxq_title));
        fragment_bxjdxq_name = ((TextView) findViewById(R.id.fragment_bxjdxq_name));
        fragment_bxjdxq_time = ((TextView) findViewById(R.id.fragment_bxjdxq_time));
        fragment_bxjdxq_person = ((TextView) findViewById(R.id.fragment_bxjdxq_person));
        fragment_bxjdxq_content = ((TextView) findViewById(R.id.fragment_bxjdxq_content));
        fragment_bxjdxq_back = ((LinearLayout) findViewById(R.id.fragment_bxjdxq_back));
        fragment_bxjdxq_listView = ((MyListView) findViewById(R.id.fragment_bxjdxq_listView));


        fragment_bxjdxq_back.setOnClickListener(this);
        fragment_bxjdxq_title.requestFocus();
        fragment_bxjdxq_title.setFocusable(true);
        fragment_bxjdxq_title.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_bxjdxq_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String info, String flag) {
        try {
            if (flag.equals(PEOPLECONTROL_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(info, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && message != null) {
                    String jsonMessage = JsonTools.objectToJsonString(message);
                    // The message arrives as a generic Object, so it is turned back into JSON and
                    // then parsed into the detail bean.
                    FeedBackDetailBean feedBackDetailBean = JsonTools.jsonStringToObject(jsonMessage, FeedBackDetailBean.class);
                    if (feedBackDetailBean!=null){
                        fragment_bxjdxq_title.setText(feedBackDetailBean.getTitle());
                        fragment_bxjdxq_name.setText(feedBackDetailBean.getReleaseName());
                        fragment_bxjdxq_person.setText(String.valueOf(feedBackDetailBean.getSeeCount()));
                        fragment_bxjdxq_content.setText(feedBackDetailBean.getContent());
                        // crt is divided by 1000 with long division before being formatted. For
                        // example, 1500000000123 becomes "1500000000", and that string is what
                        // Tools.timesTwo receives.
                        String date_time = Tools.timesTwo(String.valueOf(feedBackDetailBean.getCrt()/1000L));
                        fragment_bxjdxq_time.setText(date_time);

                        // A new adapter is built from the response's banners each time details
                        // arrive, replacing any earlier one.
                        PeopleControlDetailAdapter bxjdxqImage_adapter = new PeopleControlDetailAdapter(context,feedBackDetailBean.getBanners());
                        fragment_bxjdxq_listView.setAdapter(bxjdxqImage_adapter);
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
}
