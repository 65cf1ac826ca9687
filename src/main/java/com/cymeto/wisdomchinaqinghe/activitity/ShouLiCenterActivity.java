/*
 * Hosts three fragment pages in a ViewPager, switched either by swiping or by tapping one of three
 * text tabs, with a back image that closes the screen. Tab taps recolour the tabs and move the
 * pager. Each page change goes through the page listener, which saves the page index in the
 * application object, calls onResume on the chosen fragment and onPause on the others, and
 * recolours the tabs. When the activity comes back from a pause it repeats those fragment calls
 * using the saved index. The adapter writes each instantiated fragment back into the shared list,
 * so the listener and the pager act on the same instances.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Intent;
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
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseFragmentActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.fragment.BYDJFragment;
import com.cymeto.wisdomchinaqinghe.fragment.BYGZFragment;
import com.cymeto.wisdomchinaqinghe.fragment.GFJYFragment;

import java.util.ArrayList;
import java.util.List;

public class ShouLiCenterActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Shared with the adapter, which replaces entries in place, so index i here is always the
	 * fragment the pager shows at page i.
	 */
	private List<Fragment> bygzFragments;
	private ViewPager fragment_bygz_viewPager;
	private TextView tv_1, tv_2, tv_3;
	private ImageView regist_back;
	/**
	 * Set by onPause and cleared at the end of onResume, so onResume only replays fragment calls
	 * when returning from a pause, not on first start.
	 */
	private boolean isPause;
	private String name;
	private TextView tv_headtitle;
	private MyApplication myApplication;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bygz_layout);
		
		initView();
		
		Intent mIntent = getIntent();
		
		// The "name" extra becomes the header title; a missing extra gives null.
		name = mIntent.getStringExtra("name");
		
		tv_headtitle.setText(name);
		
		myApplication = (MyApplication) getApplication();
		
		bygzFragments = new ArrayList<Fragment>();
		
		GFJYFragment guoFJY_fragment = new GFJYFragment();
		BYGZFragment bingYGZ_fragment = new BYGZFragment();
		BYDJFragment bingYDJ_fragment = new BYDJFragment();
		
		bygzFragments.add(guoFJY_fragment);
		bygzFragments.add(bingYGZ_fragment);
		bygzFragments.add(bingYDJ_fragment);
		
		// The pager opens on page 0 without calling onPageSelected, so the index is seeded here
		// for onResume to read.
		myApplication.setSelectShouliCenterIndex(0);
		
		fragment_bygz_viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), bygzFragments));
		fragment_bygz_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
	}

	private void initView() {
		fragment_bygz_viewPager = (ViewPager) findViewById(R.id.fragment_bygz_viewPager);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		
		regist_back = (ImageView) findViewById(R.id.regist_back);
		tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
		
		regist_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
		
		case R.id.tv_1:
			tv_1.setTextColor(getResources().getColor(R.color.D7F2));
			tv_2.setTextColor(getResources().getColor(R.color.text_color_one));
			tv_3.setTextColor(getResources().getColor(R.color.text_color_one));
			// If the page actually changes, the pager's listener then runs and recolours the tabs
			// with its own colours.
			fragment_bygz_viewPager.setCurrentItem(0);
			break;
		
		case R.id.tv_2:
			tv_1.setTextColor(getResources().getColor(R.color.text_color_one));
			tv_2.setTextColor(getResources().getColor(R.color.D7F2));
			tv_3.setTextColor(getResources().getColor(R.color.text_color_one));
			
			fragment_bygz_viewPager.setCurrentItem(1);
			break;
		
		case R.id.tv_3:
			tv_1.setTextColor(getResources().getColor(R.color.text_color_one));
			tv_2.setTextColor(getResources().getColor(R.color.text_color_one));
			tv_3.setTextColor(getResources().getColor(R.color.D7F2));
			
			fragment_bygz_viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
		
	}
	
	
	
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int current) {
			
			// Stored in the application object rather than a field so that onResume can find the
			// selected page.
			myApplication.setSelectShouliCenterIndex(current);
			
			// Every page other than the selected one gets onPause, including pages already paused;
			// with three pages and current 1, fragments 0 and 2 are paused and 1 is resumed.
			for (int i = 0; i < bygzFragments.size(); i++) {
				if (i == current) {
					bygzFragments.get(i).onResume();
				} else {
					bygzFragments.get(i).onPause();
				}
			}
			if (current == 0) {
				tv_1.setTextColor(getResources().getColor(R.color.little_white));
				tv_2.setTextColor(getResources().getColor(R.color.black));
				tv_3.setTextColor(getResources().getColor(R.color.black));
			} else if(current == 1){
				tv_1.setTextColor(getResources().getColor(R.color.black));
				tv_2.setTextColor(getResources().getColor(R.color.little_white));
				tv_3.setTextColor(getResources().getColor(R.color.black));
			} else {
				tv_1.setTextColor(getResources().getColor(R.color.black));
				tv_2.setTextColor(getResources().getColor(R.color.black));
				tv_3.setTextColor(getResources().getColor(R.color.little_white));
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {}

	}
	
	
	
	class ViewPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> listfragmentView;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragmentView) {
			super(fm);
			this.listfragmentView = listfragmentView;
		}

		@Override
		public Fragment getItem(int position) {
			// After a recreation this returns whatever instance instantiateItem last wrote into
			// the list.
			return listfragmentView.get(position);
		}

		@Override
		public int getCount() {
			return listfragmentView.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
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
	
	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first resume after onCreate because isPause is still false.
		if (isPause) {
			for (int i = 0; i < bygzFragments.size(); i++) {
				// Uses the index saved by the page listener, or 0 from onCreate if no page was
				// ever selected.
				if (i == myApplication.getSelectShouliCenterIndex()) {
					bygzFragments.get(i).onResume();
				} else {
					bygzFragments.get(i).onPause();
				}
			}
			
		}
		isPause = false;
	}
	
	
	

}
