/*
 * Shows the signed-in user's records in a pull-to-refresh list, with an empty-state layout when a
 * refresh brings no rows, and opens a detail screen filled from the tapped record. onResume
 * reloads from skip 0 whenever the application's selected index is 0, except on the resume right
 * after a row tap, which isclickintodetail marks. Pull-down and pull-up page through skip and
 * limit. The callbacks replace or append rows, switch between the list and the empty layout, and
 * move skip back when a pull-up brings nothing.
 */
package com.cymeto.wisdomchinaqinghe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.ShouliCenterDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.AiGuoAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.ShouLiListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class GFJYFragment extends Fragment implements ContributorView {
    private Context mcontext;
    // 列表与查无数据
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    /**
     * Empty-state view. It is shown only after a refresh with no rows, and hidden again once any
     * page has rows.
     */
    private RelativeLayout layout;
    private ListView actualListView;
    private AiGuoAdapter quanBuAdapter;
    /**
     * Null until a non-empty page arrives; pull-ups append to this same list object.
     */
    private List<ShouLiListBean> homeNewsList;
    private int skip = 0;
    private final int limit = 6;//查询个数
    private final String HOME_NEWS = GFJYFragment.class.getSimpleName();//由于多个请求，用来区分处理

    private ContributorPresenter contributorPresenter;

    /**
     * True for resume reloads and pull-downs, false for pull-ups. It decides whether a reply
     * replaces or appends, and whether skip moves back.
     */
    private boolean isfresh = true;
    //点击时赋值
    private boolean isclickintodetail = false;
    /**
     * Set in onCreateView; onResume checks it for null before reading the selected index.
     */
    private MyApplication myApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        // Cast to MyApplication, so the host activity's application must be of that class.
        myApplication = (MyApplication) getActivity().getApplication();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(v);
        // Nothing is requested here; loading waits for onResume.
        return v;
    }

    private void initView(View v) {
        lv_today_information = (PullToRefreshListView) v.findViewById(R.id.lv_today_information);
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) v.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setDivider(null);
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        layout = (RelativeLayout) v.findViewById(R.id.layout);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    showData();
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // With limit 6, two pull-ups move skip to 12, and the third request asks for
                    // items 12 to 17. skip moves before the reply arrives, and back when no page
                    // comes.
                    skip = skip + limit;
                    // A pull-up sends the request with the already advanced skip.
                    showData();
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Set before the detail screen opens, so the resume that follows skips the reload
                // and keeps the rows already loaded.
                isclickintodetail = true;
                // Rows are looked up at position - 1, so position 1 maps to the first record.
                ShouLiListBean bean = homeNewsList.get(position - 1);
                Intent intent = new Intent(mcontext,
                        ShouliCenterDetailActivity.class);
                intent.putExtra("state", bean.getState());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("id", bean.getId());
                intent.putExtra("time", bean.getCreateDate());
                intent.putExtra("type", bean.getType());
                intent.putExtra("subType", bean.getSubType());
                intent.putExtra("finishTime", bean.getFinishTime());
                intent.putExtra("remarks", bean.getRemarks());
                intent.putExtra("againId", bean.getAgainId());
                startActivity(intent);
            }
        });

    }

    private void showData() {
        // The user id is read from shared preferences on every request, so a change of user shows
        // on the next load.
        String user_id = Tools
                .getSharedPreferencesStrings("SharePreferenceUserid", "",
                        mcontext);
        contributorPresenter.getCommunityGetMyserver(user_id, 0, skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String DataFlag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String DataFlag) {
        try {
            // Replies with any other flag are ignored, and any exception in parsing is caught and
            // ignored below.
            if (DataFlag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(
                        jsonString, RespObj.class);
                String code = respObj.getCode();
                Object mess = respObj.getMessage();
                // A code other than "200", or a null message, changes neither the rows, the
                // layouts nor skip.
                if (code.equals("200")) {
                    if (mess != null) {
                        String itemOBJ = JsonTools.objectToJsonString(mess);
                        List<ShouLiListBean> jsonList = JsonTools
                                .jsonStringToList(
                                        itemOBJ, ShouLiListBean.class);
                        if (jsonList != null && jsonList.size() > 0) {
                            // The list is made visible again here because an earlier empty refresh
                            // may have hidden it.
                            actualListView.setVisibility(View.VISIBLE);
                            // The null check lets a pull-up that arrives before any rows exist
                            // start the list, instead of appending to nothing.
                            if (isfresh || homeNewsList == null) {
                                layout.setVisibility(View.GONE);
                                homeNewsList = jsonList;
                                quanBuAdapter = new AiGuoAdapter(mcontext,
                                        homeNewsList);
                                actualListView.setAdapter(quanBuAdapter);
                            } else {
                                layout.setVisibility(View.GONE);
                                homeNewsList.addAll(jsonList);
                                // The adapter already holds this list, so a notify is enough to
                                // show the appended rows.
                                quanBuAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty refresh swaps in the empty-state view; an empty pull-up
                            // keeps the rows already shown and moves skip back to the same page.
                            if (isfresh) {
                                layout.setVisibility(View.VISIBLE);
                                actualListView.setVisibility(View.GONE);
                            } else {
                                skip = skip - limit;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onLoadContributorComplete(String DataFlag) {
        // Runs for any flag, ending the pull animation and hiding the progress bar.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    @Override
    public void onLoadContributorError(String error, String DataFlag) {
        // A failed pull-up moves skip back one step, so the next pull-up repeats it. A failed
        // refresh leaves the rows and layouts as they were.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myApplication != null) {
            // Only index 0 triggers the reload; with any other value nothing loads on this resume.
            if (myApplication.getSelectShouliCenterIndex() == 0) {
                if (isclickintodetail) {//点击详情查看过来的，不加载数据
                    // Cleared so that only the one resume right after the tap is skipped; later
                    // resumes reload again.
                    isclickintodetail = false;
                } else {
                    // Each reload starts over from the first page, so rows appended by pull-ups
                    // are replaced.
                    isfresh = true;
                    skip = 0;
                    showData();
                }
            }
        }
        //in a fragment 的fragment 名称
        MobclickAgent.onPageStart(GFJYFragment.class.getSimpleName());
    }

    /**
     * Ends the analytics page that onResume started, under the same simple name.
     */
    @Override
    public void onPause() {
        super.onPause();
        //in a fragment
        MobclickAgent.onPageEnd(GFJYFragment.class.getSimpleName());
    }
}
