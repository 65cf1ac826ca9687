/*
 * Shows a row of tabs over a ViewPager, one page per category, under the title passed in the
 * launching Intent. The category titles and types come from lists cached on MyApplication. When
 * neither list is cached, they are fetched through ContributorPresenter; on success they are
 * parsed, cached back on MyApplication and turned into tabs. showTabsViewPager builds one
 * EightModuleFragment per type and hands one fragment list to both the pager adapter and the tab
 * strip.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseFragmentActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.fragment.EightModuleFragment;
import com.cymeto.wisdomchinaqinghe.javaBean.AroundTitleListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：周边查询
 */
public class PeripheralSearchActivity extends BaseFragmentActivity implements View.OnClickListener, ContributorView {

    private Context context;
    private MyApplication myApplication;
    private ImageView regist_back;
    private TextView tv_headtitle;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    /**
     * Tab titles; index i pairs with index i of typeList, because both lists are filled in the
     * same loop.
     */
    private List<String> nameList;
    private List<Integer> typeList;
    private String name;
    private ContributorPresenter contributorPresenter;
    private final String FINDALLLISTFLAG = "FINDALLLISTFLAG";
    /**
     * The id extra, which is sent with the title request and passed to every page fragment as cid.
     */
    private String cidNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peripheralsearch_layout);
        context = this;
        myApplication = (MyApplication) getApplication();
        // Read from the application, so a later opening reuses lists that an earlier fetch cached
        // there.
        nameList = myApplication.getTitleListName();
        typeList = myApplication.getTitleListType();
        name = getIntent().getStringExtra("name");
        cidNumber = getIntent().getStringExtra("id");
        contributorPresenter = new ContributorPresenter(this, context);
        showData();
        initView();
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);

        regist_back.setOnClickListener(this);

        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText(name);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorHeight(Tools.dip2px(context, 3));
        tabs.setTextSize(Tools.dip2px(context, 17));
        tabs.setTextColor(getResources().getColor(R.color.text_color_one));
        tabs.setSelectedTextColor(getResources().getColor(R.color.little_white));
        // Tabs are built here only when cached lists exist; otherwise showTabsViewPager runs from
        // onLoadContributorSuccess after the fetch succeeds.
        if (nameList != null && typeList != null && nameList.size() > 0 && typeList.size() > 0) {
            showTabsViewPager();
        }
    }

    private void showData() {
        // The fetch happens only when both cached lists are null; a cached but empty list causes
        // no fetch and no tabs.
        if (nameList == null && typeList == null) {
            contributorPresenter.getAroundFindTitleList(cidNumber, FINDALLLISTFLAG);
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception, including a type string that Integer.valueOf cannot parse, is caught, and
        // the handler ends silently.
        try {
            if (flag.equals(FINDALLLISTFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                if (code.equals("200")) {
                    String message = JsonTools.objectToJsonString(respObj.getMessage());
                    // The message is serialised back to JSON and parsed again as a list of
                    // AroundTitleListBean.
                    List<AroundTitleListBean> listData = JsonTools.jsonStringToList(message, AroundTitleListBean.class);
                    if (listData != null && listData.size() > 0) {
                        nameList = new ArrayList<>();
                        typeList = new ArrayList<>();
                        for (AroundTitleListBean lookAllListBean : listData) {
                            nameList.add(lookAllListBean.getTitle());
                            // The type string becomes an Integer, for example "3" becomes 3; it is
                            // later passed to the page fragment and used in its tag.
                            typeList.add(Integer.valueOf(lookAllListBean.getType()));
                        }
                        if (nameList.size() > 0 && typeList.size() > 0) {
                            // Caching both lists lets later openings skip the request in showData.
                            myApplication.setTitleListType(typeList);
                            myApplication.setTitleListName(nameList);
                            showTabsViewPager();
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

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    /**
     * The same list object goes to ViewPagerAdapter and the tab strip, and
     * ViewPagerAdapter.instantiateItem writes into it.
     */
    List<Fragment> lastlistfragmentView;

    private void showTabsViewPager() {
        lastlistfragmentView = new ArrayList<>();
        List<String> lastEightModuleFragment = new ArrayList<>();
        for (Integer type : typeList) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("cid", cidNumber);
            EightModuleFragment eightModuleFragment = EightModuleFragment.newInstance(bundle);
            lastlistfragmentView.add(eightModuleFragment);
            // Each page's tag is the fragment class's simple name plus the type; for example, type
            // 3 gives "EightModuleFragment3".
            lastEightModuleFragment.add(EightModuleFragment.class.getSimpleName() + type);
        }
        // The first page's tag is recorded on MyApplication as the selected one; this needs
        // typeList to be non-empty, which both callers check first.
        myApplication.setInformationFragmentSelected(lastEightModuleFragment.get(0));
        // Titles come from nameList and pages from the fragment list, and both have the same
        // length as typeList.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), lastlistfragmentView, nameList));
        tabs.setViewPager(viewPager, lastlistfragmentView, lastEightModuleFragment, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
        }
    }

    /**
     * Pager adapter over the fragment list built by showTabsViewPager, with titles for the tab
     * strip.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> TITLES;
        private List<Fragment> listfragmentView;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragmentView, List<String> TITLES) {
            super(fm);
            this.listfragmentView = listfragmentView;
            this.TITLES = TITLES;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return listfragmentView.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles; getItem depends on the fragment list having the
            // same length.
            return TITLES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment ff = (Fragment) super.instantiateItem(container, position);
            // The list holds the fragment the pager shows, after a recreation the restored one.
            listfragmentView.set(position, ff);
            return ff;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
