/*
 * Shows a paged, pull-to-refresh news list for the category id given in the intent, titled with
 * the "name" extra. Pages are fetched through ContributorPresenter.getCommonNewsList with skip and
 * limit; pulling from the top resets skip to 0 and replaces the list, pulling from the bottom
 * advances skip and appends. isfresh records which kind of pull is in flight so the success and
 * error callbacks know whether to replace, append or roll skip back, and onLoadContributorComplete
 * ends the refresh animation. Tapping a row opens InfoDetailActivity for that row's fid.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.CultureScienceAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class CultureScienceActivity extends BaseActivity implements View.OnClickListener, ContributorView {
	private ListView actualListView;
	private Context context;
	private ContributorPresenter contributorPresenter;
	private List<CommonNewsListBean> floorActivityList;
	private CultureScienceAdapter floorInoAdapter;
	private PullToRefreshListView fragment_lyhd_listView;
	/**
	 * Offset of the next page; with a page size of 6, two load-more pulls after the first page
	 * give skip 12, asking for rows 12 to 17.
	 */
	private int skip = 0;
	private final int limit = 6;
	/**
	 * Starts true so the first load from onCreate replaces rather than appends.
	 */
	private boolean isfresh = true;
	private final String BUILDING_ACTIVITY_LIST_FLAG = "BUILDING_ACTIVITY_LIST_FLAG";
	private ImageView fragment_lyhd_back;
	private TextView fragment_lyhd_title;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floorevent_layout);
		context = this;
		initView();
		contributorPresenter = new ContributorPresenter(this, context);
		id = getIntent().getStringExtra("id");
		fragment_lyhd_title.setText(getIntent().getStringExtra("name"));
		// The first load runs with skip 0 and isfresh true, after the presenter and id are set,
		// because showData needs both.
		showData();
	}



	/**
	 * 初始化界面
	 */
	private void initView() {
		fragment_lyhd_title = (TextView) findViewById(R.id.tv_headtitle);
		fragment_lyhd_back = (ImageView) findViewById(R.id.regist_back);
		fragment_lyhd_listView = (PullToRefreshListView) findViewById(R.id.fragment_lyhd_listView);
		fragment_lyhd_back.setOnClickListener(this);
		fragment_lyhd_listView.setMode(PullToRefreshBase.Mode.BOTH);
		actualListView = fragment_lyhd_listView.getRefreshableView();
		actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		actualListView.setDivider(null);
		
		
		Tools.showRefreshView(fragment_lyhd_listView);
		fragment_lyhd_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Mode BOTH lets either end trigger this; the current mode tells a top pull,
				// reloading from 0, from a bottom pull for the next page.
				if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
					isfresh = true;
					Tools.showRefreshView(fragment_lyhd_listView);
					skip = 0;
					showData();
				}else {
					isfresh = false;
					Tools.showRefreshView(fragment_lyhd_listView);
					// The offset moves forward by limit, and is taken back when no page comes.
					skip += limit;
					showData();
					
				}
			}
		});
		
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (floorActivityList != null && floorActivityList.size() > 0) {
					Intent intent = new Intent(context, InfoDetailActivity.class);
					// 列表带下拉刷新头部，位置需减一
					intent.putExtra("id", floorActivityList.get(position - 1).getFid());
					intent.putExtra("isInfo", true);
					// The same fixed cid is used by showData for the list request.
					intent.putExtra("cid", "0889246317");
					startActivity(intent);
				}
			}
			
		});
	}
	
	@Override
	public void onLoadContributorStart(String flag) {
		
	}

	@Override
	public void onLoadContributorSuccess(String jsonString, String flag) {
		try {
			if (flag.equals(BUILDING_ACTIVITY_LIST_FLAG)) {
				RespObj obj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
				String code = obj.getCode();
				Object message = obj.getMessage();
				if (code.equals("200")) {
					if (message != null) {
						String jsonMessage = JsonTools.objectToJsonString(message);
						List<CommonNewsListBean> floorActivityListBeen = JsonTools.jsonStringToList(jsonMessage, CommonNewsListBean.class);
						// An empty or missing page changes nothing on screen; on a load-more skip
						// goes back.
						if (floorActivityListBeen != null && floorActivityListBeen.size() > 0) {
							//如果第一次加载数据就加载的，保存在队列中
							if (isfresh || floorActivityList == null) {
								floorActivityList = floorActivityListBeen;
								// A fresh adapter is set on each reload, so the view starts from
								// the new list.
								floorInoAdapter = new CultureScienceAdapter(context, floorActivityList);
								actualListView.setAdapter(floorInoAdapter);
							}else {
								//如果不是第一次加载数据，那么就刷新保存的数据
								floorActivityList.addAll(floorActivityListBeen);
								floorInoAdapter.notifyDataSetChanged();
							}
						} else if (!isfresh) {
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
		// Ends the refresh indicator started by Tools.showRefreshView for the request.
		fragment_lyhd_listView.onRefreshComplete();
	}

	@Override
	public void onLoadContributorError(String error, String flag) {
		// A failed load-more hands its offset back, so the next bottom pull asks for the same page
		// again; a reload already starts from 0.
		if (!isfresh) {
			skip -= limit;
		}
	}

	private void showData() {
		contributorPresenter.getCommonNewsList(id, "0889246317", null, skip, limit, BUILDING_ACTIVITY_LIST_FLAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;

		default:
			break;
		}
	}
}
