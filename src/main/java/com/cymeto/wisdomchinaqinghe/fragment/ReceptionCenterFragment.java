/*
 * Shows a paged, pull-to-refresh list of application items for one category passed in the fragment
 * arguments, and opens ApplyDetailActivity for a tapped item. onCreate reads the category, and
 * onCreateView only builds the views and the presenter. Loading starts in onResume, and only while
 * the application marks this category's fragment as the selected one. showData shows a cached
 * first page if one exists and otherwise asks the presenter, while the pull listener always goes
 * to the network. Replies arrive in the ContributorView callbacks, where isfresh and skip decide
 * whether a page replaces the list, is appended to it, or is rolled back.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.ACache;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.ApplyDetailListAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.ApplyListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.ApplyTitleListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/**
 * @Description :信息滚动列表fragment
 */
public class ReceptionCenterFragment extends Fragment implements ContributorView {
    /**
     * Class name, used as the reply flag and as the prefix of both the cache key and the selection
     * marker checked in onResume.
     */
    private final String fragmentName = ReceptionCenterFragment.class.getSimpleName();
    private Context mcontext;
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private ListView actualListView;
    private ApplyDetailListAdapter quanBuAdapter;
    private ContributorPresenter contributorPresenter;
    private List<ApplyListBean> homeNewsList;
    private int skip = 0;
    /**
     * Page size for every request; skip moves by this amount.
     */
    private final int limit = 15;
    /**
     * True for a refresh or first load, false for a load-more. It is set before sending and read
     * by the callbacks when the reply arrives.
     */
    private boolean isfresh = true;
    private final String HOME_NEWS = fragmentName;
    private MyApplication myApplication;
    private ACache aCache;
    private ApplyTitleListBean applyTitleListBean;
    private Integer type;
    private String id;
    /**
     * fragmentName followed by the category id, so each category keeps its own cached first page.
     */
    private String aCacheFlagKey;
    private String cid;


    /**
     * Create a new instance of ReceptionCenterFragment with the given arguments.
     */
    public static ReceptionCenterFragment newInstance(Bundle b) {
        ReceptionCenterFragment selectedOneFragment = new ReceptionCenterFragment();
        selectedOneFragment.setArguments(b);
        return selectedOneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a "cid" string and a Serializable ApplyTitleListBean under
        // "object". type and id come from that bean and are used for every request and detail
        // launch.
        cid = getArguments().getString("cid");
        applyTitleListBean = (ApplyTitleListBean) getArguments().getSerializable("object");
        type = applyTitleListBean.getType();
        id = applyTitleListBean.getId();
        aCacheFlagKey = fragmentName + id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        // The cache and the application object are fetched before initView, because showData and
        // onResume rely on them.
        aCache = ACache.get(mcontext);
        myApplication = (MyApplication) getActivity().getApplication();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // No request is made here; the first load happens in onResume once the selection check
        // passes.
        return view;
    }


    /**
     * 控件初始化
     */
    private void initView(View view) {
        lv_today_information = (PullToRefreshListView) view.findViewById(R.id.lv_today_information);
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) view.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top always refetches page one from the network, even when a
                // cached copy exists, and the reply overwrites the cache.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    contributorPresenter.getBusinessApplyList(id, skip, limit, HOME_NEWS);
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // skip moves forward as the request is sent. With limit 15, the second pull-up
                    // asks for items 30 to 44. A failed or empty page moves it back.
                    skip = skip + limit;
                    contributorPresenter.getBusinessApplyList(id, skip, limit, HOME_NEWS);
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, ApplyDetailActivity.class);
                // The refreshable list puts a header row before the items, so clicked position 1
                // is index 0 of homeNewsList.
                intent.putExtra("id", homeNewsList.get(position - 1).getId());
                intent.putExtra("cid", cid);
                // The category's type and the item's title go to the detail screen along with the
                // item id and cid.
                intent.putExtra("type", type);
                intent.putExtra("name", homeNewsList.get(position - 1).getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * 网络请求
     */
    private void showData() {
        // A cached first page is shown without any request. The progress bar is hidden here
        // because no completion callback will come to hide it.
        if (aCache.getAsString(aCacheFlagKey) != null) {
            pb_todayInfo.setVisibility(View.GONE);
            List<ApplyListBean> homeNewsItem = JsonTools.jsonStringToList(aCache.getAsString(aCacheFlagKey), ApplyListBean.class);
            if (homeNewsItem != null && homeNewsItem.size() > 0) {
                homeNewsList = homeNewsItem;
                quanBuAdapter = new ApplyDetailListAdapter(mcontext, homeNewsList);
                actualListView.setAdapter(quanBuAdapter);
            }
        } else {
            //查询封装请求参数
            contributorPresenter.getBusinessApplyList(id, skip, limit, HOME_NEWS);
        }
    }

    /**
     * 开始发送请求
     */
    @Override
    public void onLoadContributorStart(String flag) {
    }

    /**
     * 接收服务端返回的结果
     */
    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing is caught and dropped, so a malformed reply leaves the shown
        // list as it was.
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj returnbean = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = returnbean.getCode();
                Object message = returnbean.getMessage();
                // A non-200 code, a null message or an empty page leaves the list unchanged; an
                // empty load-more page moves skip back.
                if (code.equals("200") && message != null) {
                    String jsondata = JsonTools.objectToJsonString(message);
                    List<ApplyListBean> homeNewsItem = JsonTools.jsonStringToList(jsondata, ApplyListBean.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        if (isfresh) {
                            // Only a refresh or first page is written to the cache; appended pages
                            // are not, so the cache holds at most one page of limit items.
                            aCache.put(aCacheFlagKey, jsondata, 480);

                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new ApplyDetailListAdapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            // Appends to whatever list the adapter already holds, which may be the
                            // one loaded from the cache.
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // An empty load-more page undoes the advance, for example moving skip from
                        // 30 back to 15.
                        skip = skip - limit;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull indicator and hides the progress bar once a request has finished.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    /**
     * 失败
     */
    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a load-more had moved skip forward, so only a failed load-more is rolled back.
        if (!isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the application's selected-fragment marker equals this class name plus
        // id, so an instance whose marker does not match does nothing on resume. isfresh and skip
        // are reset first so the reply, or the cached page, replaces the list.
        if (myApplication.getInformationFragmentSelected() != null && myApplication.getInformationFragmentSelected().equals(fragmentName + id)) {
            isfresh = true;
            skip = 0;
            showData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
