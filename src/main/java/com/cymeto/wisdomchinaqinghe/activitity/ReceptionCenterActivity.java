/*
 * Shows the reception centre's categories as swipeable tabs, one ReceptionCenterFragment per
 * category. The category list comes from the application-wide cache when it is there. Otherwise it
 * is fetched through ContributorPresenter, and the success callback stores it back in the cache
 * and builds the tabs. showTabsViewPager fills a fragment list, a tag list and a title list in one
 * loop, so the three stay index-aligned. The adapter and the PagerSlidingTabStrip both read the
 * same fragment list.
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
import com.cymeto.wisdomchinaqinghe.fragment.ReceptionCenterFragment;
import com.cymeto.wisdomchinaqinghe.javaBean.ApplyTitleListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ReceptionCenterActivity
 * @Description: 接待中心-以标签页展示各个栏目
 */
public class ReceptionCenterActivity extends BaseFragmentActivity implements
		View.OnClickListener,ContributorView {
	private Context context;
	/**返回*/
	private ImageView regist_back;
	private TextView tv_headtitle;//标题
	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	private List<ApplyTitleListBean> listData;
	private ContributorPresenter contributorPresenter;
	/**
	 * Request tag passed to the presenter and checked again in onLoadContributorSuccess, so
	 * responses to other requests are ignored.
	 */
	private final String FINDALLLISTFLAG = "FINDALLLISTFLAG";
	/**
	 * Parent id taken from the "id" extra; it is sent with the category request and handed to
	 * every tab's fragment as "cid".
	 */
	private String cidNumber;
	/**
	 * Shared by the adapter and the tab strip; instantiateItem overwrites entries in place, so
	 * both see the same fragment objects.
	 */
	List<Fragment> lastlistfragmentView;
	private MyApplication myApplication;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peripheralsearch_layout);
		context = this;
		myApplication = (MyApplication) getApplication();
		// A non-null cached list skips the network request entirely, and the tabs are then built
		// from the cache in initView.
		listData = myApplication.getCenterApplyList();
		name = getIntent().getStringExtra("name");
		cidNumber = getIntent().getStringExtra("id");
		contributorPresenter = new ContributorPresenter(this,context);
		showData();
		initView();
	}

	private void initView() {
		regist_back = (ImageView)findViewById(R.id.regist_back);
		regist_back.setOnClickListener(this);
		tv_headtitle = (TextView)findViewById(R.id.tv_headtitle);
		tv_headtitle.setText(name);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setIndicatorHeight(Tools.dip2px(context, 3));
		tabs.setTextSize(Tools.dip2px(context, 17));
		tabs.setTextColor(getResources().getColor(R.color.text_color_one));
		tabs.setSelectedTextColor(getResources().getColor(R.color.little_white));
		// An empty but non-null list neither triggers a request (showData checks only for null)
		// nor builds tabs, so the pager stays empty.
		if (listData != null && listData.size() > 0) {
			showTabsViewPager();
		}
	}

	/**
	 * @Title: showData
	 * @Description: 网络请求啦数据
	 */
	private void showData() {
		if (listData == null) {
			// 网络请求接待中心的类目
				contributorPresenter.getCommunityBussinessApplyTitleList(
						cidNumber, FINDALLLISTFLAG);
		}
	}

	@Override
	public void onLoadContributorStart(String flag) {
	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(FINDALLLISTFLAG)) {
				RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				// Only code "200" is handled; the message payload is serialised back to JSON so
				// that it can be parsed as a list of ApplyTitleListBean.
				if (respObj.getCode().equals("200")) {
					String message = JsonTools.objectToJsonString(respObj
							.getMessage());
					 listData = JsonTools
							 .jsonStringToList(message, ApplyTitleListBean.class);
						if (listData != null && listData.size() > 0) {
							// Caching here lets the next opening of this screen skip the request.
							myApplication.setCenterApplyList(listData);
							showTabsViewPager();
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

	private void showTabsViewPager() {
		// A new list is made on each call, so rebuilding from a later response replaces the
		// previous fragments instead of appending to them.
		lastlistfragmentView = new ArrayList<Fragment>();
		// 模块的标识新闻资讯
		final List<String> lastEightModuleFragment = new ArrayList<String>();
		// 栏目名称
		final List<String> nameList = new ArrayList<String>();
			for (ApplyTitleListBean applyTitleListBean : listData) {
				Bundle bundle = new Bundle();
				bundle.putString("cid", cidNumber);
				bundle.putSerializable("object", applyTitleListBean);
				ReceptionCenterFragment receptionCenterFragment = ReceptionCenterFragment.newInstance(bundle);
				lastlistfragmentView.add(receptionCenterFragment);
				// The tag is the fragment class's simple name plus the category id, so id 7 gives
				// "ReceptionCenterFragment7"; the tab strip receives these tags alongside the
				// fragments.
				lastEightModuleFragment.add(ReceptionCenterFragment.class
						.getSimpleName() + applyTitleListBean.getId());
				nameList.add(applyTitleListBean.getTitle());
			}
			// Marks the first tab's tag as selected in the application; get(0) needs at least one
			// category, which both callers check before calling this method.
			myApplication
					.setInformationFragmentSelected(lastEightModuleFragment
							.get(0));
			viewPager.setAdapter(new ViewPagerAdapter(
					getSupportFragmentManager(), lastlistfragmentView, nameList));
			tabs.setViewPager(viewPager, lastlistfragmentView,
					lastEightModuleFragment, ReceptionCenterActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back://返回
			finish();
			break;
		}
	}
	
	/**
	 * Serves the prebuilt fragments by position. getCount uses the title list, which has the same
	 * length as the fragment list because both are filled in the same loop.
	 */
	class ViewPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> listfragmentView;
		private List<String> TITLES;

		public ViewPagerAdapter(FragmentManager fm,
				List<Fragment> listfragmentView, List<String> TITLES) {
			super(fm);
			this.listfragmentView = listfragmentView;
			this.TITLES = TITLES;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return this.TITLES.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			return listfragmentView.get(position);
		}

		@Override
		public int getCount() {
			return this.TITLES.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment ff = (Fragment) super.instantiateItem(container, position);
			// The list (the tab strip's too) holds the shown fragment, after a recreation the restored one
			listfragmentView.set(position, ff);
			return ff;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

}
