/*
 * Shows a paged list of items for the cid and type this fragment was created with, and opens a
 * detail screen for the tapped row. The first load comes from onResume, and only when the
 * application's selected tag equals TAG plus type. showData then serves the first page from ACache
 * if a string is stored under that key; otherwise it asks the presenter. Pull-down and pull-up
 * page through skip and limit, and a refresh writes its first page back to the cache. The refresh
 * listener and the callbacks share skip, isfresh, homeNewsList and the adapter.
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
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.HelpOldManDetailActivity;
import com.cymeto.wisdomchinaqinghe.adapter.AroundFindAdapter;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.AroundFindListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class EightModuleFragment extends Fragment implements ContributorView {
    /**
     * TAG is the class's simple name. It also serves as the request flag, and TAG plus type forms
     * both the cache key and the value matched in onResume.
     */
    private final String TAG = EightModuleFragment.class.getSimpleName();
    private Context mcontext;
    // 列表
    private PullToRefreshListView lv_today_information;
    private ProgressBar pb_todayInfo;
    private ListView actualListView;
    private AroundFindAdapter quanBuAdapter;
    /**
     * Null until a page or cached copy arrives; pull-ups append to this same list object.
     */
    private List<AroundFindListBean> homeNewsList;
    private int skip = 0;
    private final int limit = 6;//查询个数
    /**
     * Every instance uses this same flag, whatever its type.
     */
    private final String HOME_NEWS = TAG;//由于多个请求，用来区分处理

    private ContributorPresenter contributorPresenter;

    private boolean isfresh = true;

    /**
     * Read from the arguments in onCreate and sent unchanged with every request.
     */
    private String cid = null;

    private int type;//周边发现id

    private MyApplication myApplication;
    private String aCacheFlagKey;//缓存数据的key
    private ACache aCache;

    /**
     * The Bundle must not be null, because onCreate calls getString and getInt on it. A missing
     * "type" reads as 0 and a missing "cid" as null.
     */
    public static EightModuleFragment newInstance(Bundle b) {
        EightModuleFragment selectedOneFragment = new EightModuleFragment();
        selectedOneFragment.setArguments(b);
        return selectedOneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = getArguments().getString("cid");
        type = getArguments().getInt("type");
        // With type 3 the key becomes "EightModuleFragment3", the same string onResume compares
        // against.
        aCacheFlagKey = TAG + type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hotnewsfragment_layout, container, false);
        mcontext = getActivity();
        aCache = ACache.get(mcontext);
        // Cast to MyApplication, so the host activity's application must be of that class.
        myApplication = (MyApplication) getActivity().getApplication();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(v);
        // Nothing is requested here; the first load waits for onResume.
        return v;
    }

    private void initView(View v) {
        lv_today_information = (PullToRefreshListView) v.findViewById(R.id.lv_today_information);
        lv_today_information.setMode(PullToRefreshBase.Mode.BOTH);
        pb_todayInfo = (ProgressBar) v.findViewById(R.id.pb_todayInfo);
        actualListView = lv_today_information.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actualListView.setDivider(null);
        Tools.showRefreshView(lv_today_information);
        lv_today_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    isfresh = true;
                    Tools.showRefreshView(lv_today_information);
                    skip = 0;
                    // A pull-down always goes to the network and skips the cache that showData
                    // reads.
                    contributorPresenter.getAroundFindList(cid, type, skip, limit, HOME_NEWS);
                } else {
                    isfresh = false;
                    Tools.showRefreshView(lv_today_information);
                    // After two pull-ups skip is 12, so the third request asks for items 12 to 17.
                    // A failed or empty page moves skip back.
                    skip = skip + limit;
                    contributorPresenter.getAroundFindList(cid, type, skip, limit, HOME_NEWS);
                }
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(mcontext,
                        HelpOldManDetailActivity.class);
                // Rows are looked up at position - 1, so position 1 maps to the first item for the
                // id, the title and the guide image.
                i.putExtra("id", homeNewsList.get(position - 1).getId());
                i.putExtra("name", homeNewsList.get(position - 1).getTitle());
                i.putExtra("nameFlag", "EightModule");
                i.putExtra("imagesrc", homeNewsList.get(position - 1).getGuideImg());
                startActivity(i);
            }
        });
    }

    private void showData() {
        //先判断缓存中有没有
        if (aCache.getAsString(aCacheFlagKey) != null) {
            pb_todayInfo.setVisibility(View.GONE);
            List<AroundFindListBean> cacheData = JsonTools
                    .jsonStringToList(aCache.getAsString(aCacheFlagKey), AroundFindListBean.class);
            if (cacheData != null && cacheData.size() > 0) {
                // Cached rows stand in as the first page, so a later pull-up asks for skip 6 and
                // appends to them.
                homeNewsList = cacheData;
                quanBuAdapter = new AroundFindAdapter(mcontext, homeNewsList);
                actualListView.setAdapter(quanBuAdapter);
            }
        } else {
            // Without a cache entry, the first page is fetched using the skip and isfresh that
            // onResume has just reset.
            contributorPresenter.getAroundFindList(cid, type, skip, limit, HOME_NEWS);
        }
    }

    @Override
    public void onLoadContributorStart(String DataFlag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String DataFlag) {
        try {
            // Replies with any other flag are ignored. Each instance's presenter is built with
            // that instance, so a reply reaches only the fragment that asked for it.
            if (DataFlag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(
                        jsonString, RespObj.class);
                String code = respObj.getCode();
                Object mess = respObj.getMessage();
                if (code.equals("200")) {
                    if (mess != null) {
                        // The message is turned back into JSON text; that same text is what gets
                        // cached.
                        String itemOBJ = JsonTools.objectToJsonString(mess);
                        List<AroundFindListBean> jsonList = JsonTools
                                .jsonStringToList(
                                        itemOBJ, AroundFindListBean.class);
                        if (jsonList != null && jsonList.size() > 0) {
                            // Only a refresh reply is cached, under the key for this type. Since
                            // each refresh resets skip to 0, the cache holds the first page alone,
                            // and appended pages are never written to it.
                            if (isfresh) {
                                //将查询到的数据放入缓存中
                                aCache.put(aCacheFlagKey, itemOBJ, 480);
                                homeNewsList = jsonList;
                                quanBuAdapter = new AroundFindAdapter(mcontext,
                                        homeNewsList);
                                actualListView.setAdapter(quanBuAdapter);
                            } else {
                                // Appends to the list the adapter already holds, so
                                // notifyDataSetChanged is enough to show the new rows.
                                homeNewsList.addAll(jsonList);
                                quanBuAdapter.notifyDataSetChanged();
                            }
                        } else if (!isfresh) {
                            // Only an empty pull-up page moves skip back. For example, skip 12
                            // returns to 6, so the next pull-up repeats the same request.
                            skip = skip - limit;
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
        // A failed pull-up gives back its step; a failed refresh leaves skip at 0.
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
        // Each resume while the selected tag equals TAG plus type starts over from the first page,
        // through the cache when there is one. A null or different selection leaves the list as it
        // was.
        if (myApplication.getInformationFragmentSelected() != null
                && myApplication.getInformationFragmentSelected().equals(TAG + type)) {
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
