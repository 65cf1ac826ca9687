/*
 * Shows the user's message list, with pull-down refresh and pull-up paging. showData sends skip
 * and limit together with the stored user id and the id of the saved location, and the presenter
 * answers through the success, error and complete callbacks. isfresh records whether the pending
 * request is a refresh or a load-more, and so whether the page that comes back replaces the list
 * or is added to it. skip is the shared paging offset: a refresh resets it to zero, a load-more
 * raises it by limit before the request, and the error and empty paths lower it again.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.Message_Adapter;
import com.cymeto.wisdomchinaqinghe.javaBean.MessageListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView regist_back;
    private TextView tv_headtitle;
    private Context mcontext;
    private PullToRefreshListView lv_today_information;
    /**
     * Offset of the next page; it moves only in steps of limit.
     */
    private int skip = 0;
    private final int limit = 6;
    /**
     * The request flag is the class's simple name, which the success callback matches.
     */
    private final String HOME_NEWS = MessageActivity.class.getSimpleName();
    private List<MessageListBean> homeNewsList;
    private Message_Adapter message_adapter;
    private ListView actualListView;
    private ContributorPresenter contributorPresenter;
    /**
     * Starts true so the first load acts like a refresh and either creates the adapter or shows
     * the empty layout.
     */
    private boolean isfresh = true;
    /**
     * Empty-state layout, shown only when a refresh returns no messages.
     */
    private RelativeLayout layout;
    private ProgressBar pb_todayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mcontext = this;
        contributorPresenter = new ContributorPresenter(this , mcontext);
        initView();
        showData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_back:
                finish();
                break;
        }
    }

    private void initView() {
        regist_back = (ImageView)findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle=(TextView)findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("消息中心");
        lv_today_information=(PullToRefreshListView)findViewById(R.id.lv_today_information);
        // BOTH turns on pull from the top to refresh and pull from the bottom to load more.
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo=(ProgressBar)findViewById(R.id.pb_todayInfo);
        actualListView=lv_today_information.getRefreshableView();
        actualListView.setDivider(null);
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        layout=(RelativeLayout) findViewById(R.id.layout);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The gesture's mode picks the path: PULL_FROM_START is a refresh, and the other
                // mode is a load-more.
                if(refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)){
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                }else{
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // The offset is advanced before the request, so the second page asks for skip
                    // 6, limit 6. A failed or empty page rolls it back.
                    skip  = skip + limit;
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mcontext, InfoDetailActivity.class);
                // One is subtracted from position to skip the header row that the refreshable list
                // puts before the first message.
                intent.putExtra("id", homeNewsList.get(position - 1).getId());
                intent.putExtra("flag",MessageActivity.class.getSimpleName());
                startActivity(intent);
            }
        });

    }

    private void showData() {
        // Missing preferences give empty strings; with no stored location, the request goes out
        // with an empty cid.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid","",mcontext);
        String locationString = Tools.getSharedPreferencesStrings("SharePreferenceLocation","",mcontext);
        String cidNumber = "";
        if (locationString.length()>0){
            // The stored location is the JSON of a StreetInfoListBean, and its id is used as the
            // cid.
            StreetInfoListBean streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
            cidNumber = streetInfoListBean.getId();
        }
        contributorPresenter.getMyModuleMessage(uid,cidNumber,skip,limit,HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // Only a "200" code with a non-null message is handled. For any other code, or a
                // parse error caught below, nothing changes and skip is not rolled back.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<MessageListBean> homeNewsItem = JsonTools.jsonStringToList(jsonMessage, MessageListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        actualListView.setVisibility(View.VISIBLE);
                        // A refresh, or a first page that arrives while no list exists yet,
                        // replaces the list with a new adapter and hides the empty layout.
                        if (isfresh || homeNewsList == null) {
                            layout.setVisibility(View.GONE);
                            homeNewsList = homeNewsItem;
                            message_adapter = new Message_Adapter(mcontext, homeNewsList);
                            actualListView.setAdapter(message_adapter);
                        } else {
                            layout.setVisibility(View.GONE);
                            // The append path adds to the list and adapter that a refresh or the
                            // first page that came created.
                            homeNewsList.addAll(homeNewsItem);
                            message_adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty load-more page only moves the offset back. Only an empty refresh
                        // shows the empty layout and hides the list.
                        if (isfresh) {
                            layout.setVisibility(View.VISIBLE);
                            actualListView.setVisibility(View.GONE);
                        } else {
                            skip = skip - limit;
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Runs when a request finishes: it ends the pull animation and hides the first-load
        // progress bar.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed load-more undoes its offset step. For example, skip 12 goes back to 6, so
        // the next pull asks for the same page again. A refresh keeps skip at 0.
        if (!isfresh) {
            skip = skip - limit;
        }
    }
}
