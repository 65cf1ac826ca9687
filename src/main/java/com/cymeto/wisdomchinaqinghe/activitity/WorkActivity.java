/*
 * Shows two fragment pages in a ViewPager with two radio buttons as tabs and a back image that
 * closes the screen. The field index tracks which page is current. On a page change, the listener
 * pauses the fragment at the old index, resumes the new one, then updates index and the buttons.
 * Button taps move the pager and also set index. As in the other pager screen, the adapter writes
 * instantiated fragments back into the shared list so the listener calls reach the fragments
 * actually shown.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseFragmentActivity;
import com.cymeto.wisdomchinaqinghe.fragment.BanShiFragment;
import com.cymeto.wisdomchinaqinghe.fragment.YuYueFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkActivity extends BaseFragmentActivity implements View.OnClickListener {
	private List<Fragment> listfragment;
	private ViewPager viewPager;

	private ImageView regist_back;
	private RadioButton radioButton_one, radioButton_two;

	/**
	 * Starts at 0 to match the pager's first page and the button checked in initView.
	 */
	private int index = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.work_layout);

		initView();

		listfragment = new ArrayList<Fragment>();

		BanShiFragment banShiFragment = new BanShiFragment();
		YuYueFragment yuYueFragment = new YuYueFragment();

		listfragment.add(banShiFragment);
		listfragment.add(yuYueFragment);

		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listfragment));

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		regist_back = (ImageView) findViewById(R.id.regist_back);

		radioButton_one = (RadioButton) findViewById(R.id.button_one);
		radioButton_two = (RadioButton) findViewById(R.id.button_two);

		regist_back.setOnClickListener(this);

		radioButton_one.setOnClickListener(this);
		radioButton_one.setChecked(true);
		radioButton_two.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
		case R.id.button_one:
			radioButton_one.setChecked(true);
			radioButton_two.setChecked(false);
			viewPager.setCurrentItem(0);
			// The listener also sets index when the page changes, so both paths leave it at the
			// tapped page.
			index = 0;
			break;
		case R.id.button_two:
			radioButton_one.setChecked(false);
			radioButton_two.setChecked(true);
			viewPager.setCurrentItem(1);
			index = 1;
			break;
		default:
			break;
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int current) {
			// When the page has not changed, no fragment calls are made; from index 0 to current
			// 1, fragment 0 is paused, fragment 1 resumed, and index becomes 1.
			if (index != current) {
				listfragment.get(index).onPause();
				listfragment.get(current).onResume();
			}
			index = current;
			if (current == 0) {
				radioButton_one.setChecked(true);
				radioButton_two.setChecked(false);
			} else {
				radioButton_one.setChecked(false);
				radioButton_two.setChecked(true);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	class ViewPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> listfragmentView;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragmentView) {
			super(fm);
			this.listfragmentView = listfragmentView;
		}

		@Override
		public Fragment getItem(int position) {
			// After a recreation this returns the instance that instantiateItem last stored in the
			// list.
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

}
