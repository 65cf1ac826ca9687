/*
 * Builds a two-page pager (ShowFragment, then MovieFragment) and uses two radio buttons as its
 * tabs, keeping the buttons and the pager in step in both directions. onCreate binds the views
 * through initView, builds the fragment list and hands that same list to the adapter. A button
 * click moves the pager. A page change, by swipe or by click, re-checks the buttons and calls
 * onPause and onResume by hand on the fragments in the list. The index field is shared by the
 * click handler and the page listener and holds the page last handled.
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
import com.cymeto.wisdomchinaqinghe.fragment.MovieFragment;
import com.cymeto.wisdomchinaqinghe.fragment.ShowFragment;

import java.util.ArrayList;
import java.util.List;

public class AdvanceActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The adapter keeps a reference to this same list, not a copy, so when instantiateItem
     * replaces an entry, the page listener pauses and resumes that replaced fragment.
     */
    private List<Fragment> listfragment;
    private ViewPager viewPager;
    private ImageView regist_back;
    private RadioButton radioButton_one, radioButton_two;
    /**
     * Starts at 0 to match the first button, which initView checks.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_layout);
        // Must run before the adapter is set, because initView is what assigns viewPager.
        initView();

        listfragment = new ArrayList<>();
        ShowFragment showFragment = new ShowFragment();
        MovieFragment movieFragment = new MovieFragment();
        listfragment.add(showFragment);
        listfragment.add(movieFragment);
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
        // The first tab is checked up front because the pager opens on position 0.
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
                // index is assigned after setCurrentItem, so if the page listener runs during that
                // call it still sees the previous page and pauses it.
                viewPager.setCurrentItem(0);
                index = 0;
                break;
            case R.id.button_two:
                radioButton_one.setChecked(false);
                radioButton_two.setChecked(true);
                viewPager.setCurrentItem(1);
                index = 1;
                break;
        }

    }

    /**
     * FragmentStatePagerAdapter can destroy and restore fragments, which is why instantiateItem
     * writes the fragment it returns back into the list.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listfragmentView;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragmentView) {
            super(fm);
            this.listfragmentView = listfragmentView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null title means the pager shows no page titles.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return listfragmentView.get(position);
        }

        @Override
        public int getCount() {
            return listfragmentView.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The list holds the fragment the pager shows, after a recreation the restored one.
            listfragmentView.set(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int current) {
            // Runs only when the page really changes, so reselecting the current page never pauses
            // and resumes the same fragment.
            if (index != current) {
                // Pause the page being left and resume the newly selected one
                listfragment.get(index).onPause();
                listfragment.get(current).onResume();
            }

            index = current;
            // Any position other than 0 checks the second button; with two pages that can only be
            // position 1.
            if (current == 0) {
                radioButton_one.setChecked(true);
                radioButton_two.setChecked(false);
            } else {
                radioButton_one.setChecked(false);
                radioButton_two.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
