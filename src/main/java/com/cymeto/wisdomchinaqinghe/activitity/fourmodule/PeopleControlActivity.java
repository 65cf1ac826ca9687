/*
 * Shows a paged, pull-to-refresh list of entries for the community id passed as "cid", and opens a
 * detail screen for a tapped entry. The offset skip advances by limit, six items per page. isfresh
 * records whether the request in flight replaces the list or appends to it. Both fields are set
 * before each showData call and read again in the success and error callbacks. The add button
 * opens the publish screen when the user is logged in and offers a login dialog otherwise. A
 * result code 1 from the publish screen reloads the list from the first page.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.PeopleControlAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FeedBackListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.util.List;

public class PeopleControlActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private MyApplication myApplication;
    private ImageView fragment_lyhd_back;
    private TextView fragment_lyhd_title;
    private PullToRefreshListView fragment_lyhd_listView;
    /**
     * This is the offset of the page being requested. It advances on load-more and is moved back
     * when that page fails or comes back empty.
     */
    private int skip = 0;
    private final int limit = 6;   //一次加载数据的限制条数
    /**
     * Must be set before every showData call, because the success callback uses it to choose
     * between replacing and appending, and the error callback uses it to decide whether to move
     * skip back.
     */
    private boolean isfresh = true;
    private ListView actualListView;
    private PeopleControlAdapter floorInoAdapter;
    /**
     * The adapter is built on this same list object, so addAll followed by notifyDataSetChanged
     * shows appended items without rebuilding the adapter.
     */
    private List<FeedBackListBean> communityList;
    /**
     * Empty-state view, shown only when a refresh returns no items.
     */
    private RelativeLayout layout;
    private final String FEEDBACK_LIST_FLAG = "FEEDBACK_LIST_FLAG";
    private ContributorPresenter contributorPresenter;
    private LinearLayout fragment_bxjdl_image;
    private String cidNumber = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peoplecontrol_layout);
        context = this;
        myApplication = (MyApplication) getApplication();
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
        // Replaces the empty default with the caller's extra. The value is sent unchanged in every
        // list request.
        cidNumber = getIntent().getStringExtra("cid");
        // The first load runs with skip 0 and isfresh true, so it builds the adapter.
        showData();
    }

    private void initView() {

        fragment_lyhd_title = ((TextView) findViewById(R.id.fragment_lyhd_title));
        fragment_lyhd_back = ((ImageView) findViewById(R.id.fragment_lyhd_back));
        fragment_lyhd_listView = ((PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView));
        fragment_lyhd_back.setOnClickListener(this);
        fragment_bxjdl_image = (LinearLayout) findViewById(R.id.fragment_bxjdl_image);
        fragment_bxjdl_image.setOnClickListener(this);
        layout = ((RelativeLayout) findViewById(R.id.layout));

        // BOTH enables pulling from the top to refresh and from the bottom to load more.
        fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = fragment_lyhd_listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(fragment_lyhd_listView);
        fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top restarts at skip 0. Pulling from the bottom moves to the
                // next page; a failed or empty page moves skip back.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(fragment_lyhd_listView);
                    // For example, after the first page skip goes from 0 to 6, so the request asks
                    // for the next six items starting at offset 6.
                    skip += limit;
                    showData();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (communityList != null && communityList.size() > 0) {
                    Intent intent = new Intent(context, PeopleControlDetailActivity.class);
                    // The tapped position is treated as one ahead of the list index, so position 1
                    // opens communityList.get(0).
                    intent.putExtra("id", communityList.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String info, String flag) {
        try {
            if (flag.equals(FEEDBACK_LIST_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(info, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // A response with any other code, or with a null message, changes no list, adapter
                // or skip state here.
                if (code.equals("200") && message != null) {

                    String jsonMessage = JsonTools.objectToJsonString(message);
                    List<FeedBackListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, FeedBackListBean.class);
                    if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
                        // A refresh, or a load-more before any page came, builds a new adapter for
                        // the new list. Appending uses the list and adapter built then.
                        if (isfresh || communityList == null) {
                            layout.setVisibility(View.GONE);
                            communityList = floorActivityListBeen;
                            floorInoAdapter = new PeopleControlAdapter(context, communityList, true);
                            actualListView.setAdapter(floorInoAdapter);

                        } else {

                            layout.setVisibility(View.GONE);
                            communityList.addAll(floorActivityListBeen);
                            floorInoAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // The empty placeholder only appears on a refresh. An empty page while
                        // loading more leaves the list as it is and moves skip back.
                        if (isfresh) {
                            layout.setVisibility(View.VISIBLE);

                        } else {
                            // For example, a load-more at skip 12 that returns nothing sets skip
                            // back to 6, so the next bottom pull asks for offset 12 again.
                            skip -= limit;
                        }

                    }

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull-to-refresh indicator once the presenter reports completion, whatever the
        // outcome.
        fragment_lyhd_listView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed load-more moves the offset back. A failed refresh leaves skip at 0.
        if (!isfresh) {
            skip -= limit;
        }
    }

    /**
     * Sends the current skip and limit, so callers must set skip and isfresh first.
     */
    private void showData() {
        contributorPresenter.getPeopleSuperviseList(cidNumber, skip, limit, FEEDBACK_LIST_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lyhd_back:
                finish();
                break;
            case R.id.fragment_bxjdl_image:

                // The login state is read from shared preferences under "isLoginIn", defaulting to
                // false.
                boolean isLogin = Tools.getSharedPreferencesboolen("isLoginIn", false, context);
                if (isLogin) {
                    Intent intent = new Intent(context, PeopleControlPublishActivity.class);
                    intent.putExtra("cid", cidNumber);
                    // Request code 0 is matched in onActivityResult to trigger a reload.
                    startActivityForResult(intent, 0);
                } else {
                    iphoneDialogBuilder idb = new iphoneDialogBuilder(context);
                    idb.setTitle("提示");
                    idb.setMessage("是否登录");
                    idb.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(context, Login_RegisterActivity.class);
                                    // Records this activity's simple class name on the application
                                    // object as the screen that sent the user to login.
                                    myApplication.setSourceIntoLoginRegisterActivity(PeopleControlActivity.class.getSimpleName());
                                    startActivity(intent);
                                }
                            });
                    idb.setNegativeButton(android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });
                    idb.show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with result 1 reloads. The reload replaces the list from offset 0.
        if (requestCode == 0 && resultCode == 1) {
            isfresh = true;
            skip = 0;
            showData();
        }
    }


}
