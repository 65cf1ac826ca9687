/*
 * Shows a paged, pull-to-refresh list of LookHomeNews items for one id from the fragment
 * arguments, requested together with a location id read from shared preferences, and opens
 * InfoDetailActivity for a tapped item. Loading begins in onResume, and only while the application
 * marks this class name plus id as selected. showData then serves a cached first page if one
 * exists and otherwise asks the presenter. Pulling from the top always refetches page one and
 * rewrites the cache, while pulling from the bottom advances skip by limit and appends. Replies
 * come back through the ContributorView callbacks, which use the shared isfresh and skip fields to
 * replace, append or roll back.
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
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.LookListAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.LookHomeNews;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

/**
 * @Description :信息滚动列表fragment
 */
public class SelectedIndustryFragment extends Fragment implements ContributorView {
    /**
     * Class name, used as the reply flag, the cache key prefix, the selection marker prefix and
     * the "flag" extra for the detail screen.
     */
    private final String fragmentName = SelectedIndustryFragment.class.getSimpleName();
    private Context mcontext;
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private ListView actualListView;
    private LookListAdapter quanBuAdapter;
    private ContributorPresenter contributorPresenter;
    private List<LookHomeNews> homeNewsList;
    /**
     * Offset of the first item to request. It is reset to 0 or stepped by limit, so it stays a
     * multiple of 6.
     */
    private int skip = 0;
    private final int limit = 6;
    /**
     * True for a refresh or first load, false for a load-more. It is set before sending and read
     * by the callbacks.
     */
    private boolean isfresh = true;
    private final String HOME_NEWS = fragmentName;
    private MyApplication myApplication;
    private ACache aCache;
    private String id;
    /**
     * fragmentName plus id, so each id has its own cached first page.
     */
    private String aCacheFlagKey;
    /**
     * Id taken from the stored location. It stays null when no location is saved, and is still
     * sent with each request.
     */
    private String cidNumber;


    /**
     * Create a new instance of SelectedIndustryFragment, providing "id"
     * as an argument.
     */
    static SelectedIndustryFragment newInstance(Bundle b) {
        SelectedIndustryFragment selectedOneFragment = new SelectedIndustryFragment();
        selectedOneFragment.setArguments(b);
        return selectedOneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry an "id" string; it selects the list and keys both the cache and
        // the selection check.
        id = getArguments().getString("id");
        aCacheFlagKey = fragmentName + id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        aCache = ACache.get(mcontext);
        myApplication = (MyApplication) getActivity().getApplication();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        // The location is kept as JSON under "SharePreferenceLocation". The empty-string default
        // means none is saved, and then parsing is skipped.
        String locationString = Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", mcontext);
        if (locationString.length() > 0) {
            StreetInfoListBean streetInfoListBean = JsonTools.jsonStringToObject(locationString, StreetInfoListBean.class);
            cidNumber = streetInfoListBean.getId();
        }
        // No request is made here; loading waits for onResume and the selection check.
        initView(view);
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
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top restarts at offset 0 and marks the reply as a replacement
                // that also refreshes the cache.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    contributorPresenter.getLookList(cidNumber, id, skip, limit, HOME_NEWS);
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // skip moves forward as the request is sent, and back when no page comes.
                    // With limit 6, the third pull-up asks for items 18 to 23.
                    skip = skip + limit;
                    contributorPresenter.getLookList(cidNumber, id, skip, limit, HOME_NEWS);
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, InfoDetailActivity.class);
                // The refreshable list places a header row ahead of the items, so position 1 maps
                // to index 0 of homeNewsList.
                intent.putExtra("id", homeNewsList.get(position - 1).getId());
                intent.putExtra("flag", fragmentName);
                startActivity(intent);
            }
        });
    }

    /**
     * 网络请求
     */
    private void showData() {
        // A cached first page is shown without a request. The progress bar is hidden here since no
        // completion callback follows.
        if (aCache.getAsString(aCacheFlagKey) != null) {
            pb_todayInfo.setVisibility(View.GONE);
            List<LookHomeNews> homeNewsItem = JsonTools.jsonStringToList(aCache.getAsString(aCacheFlagKey), LookHomeNews.class);
            if (homeNewsItem != null && homeNewsItem.size() > 0) {
                homeNewsList = homeNewsItem;
                quanBuAdapter = new LookListAdapter(mcontext, homeNewsList);
                actualListView.setAdapter(quanBuAdapter);
            }
        } else {
            //查询封装请求参数
            contributorPresenter.getLookList(cidNumber, id, skip, limit, HOME_NEWS);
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
        // Any exception while parsing is caught and dropped, leaving the shown list unchanged.
        try {
            if (flag.equals(HOME_NEWS)) {
                RespObj returnbean = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = returnbean.getCode();
                Object message = returnbean.getMessage();
                // Only a "200" code with a non-null message is used. The message is re-serialised
                // to JSON so it can be read as a list of LookHomeNews.
                if (code.equals("200") && message != null) {
                    String jsondata = JsonTools.objectToJsonString(message);
                    List<LookHomeNews> homeNewsItem = JsonTools.jsonStringToList(jsondata, LookHomeNews.class);
                    if (homeNewsItem != null && homeNewsItem.size() > 0) {
                        if (isfresh) {
                            // Only a refresh or first page is cached, so later appended pages are
                            // never stored.
                            aCache.put(aCacheFlagKey, jsondata, 480);

                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new LookListAdapter(mcontext, homeNewsList);
                            actualListView.setAdapter(quanBuAdapter);
                        } else {
                            // Appends to the list the adapter already shows, which may be the
                            // cached one.
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                        }
                    } else if (!isfresh) {
                        // An empty load-more page rolls skip back by one page, for example from 18
                        // to 12.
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
        // Ends the pull indicator and hides the progress bar after a request finishes.
        lv_today_information.onRefreshComplete();
        pb_todayInfo.setVisibility(View.GONE);
    }

    /**
     * 失败
     */
    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed load-more is rolled back, since only it had advanced skip.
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
        // Loads only when the application's selected-fragment marker equals fragmentName plus id.
        // isfresh and skip are reset so the result replaces any list already shown.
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
