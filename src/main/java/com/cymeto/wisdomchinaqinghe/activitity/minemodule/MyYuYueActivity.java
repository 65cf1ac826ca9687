/*
 * Hosts three fragments in a ViewPager under three tab labels, with a header title taken from the
 * "name" extra. Tapping a label moves the pager. The page listener then recolors the labels, saves
 * the page index in the application object, and calls onResume on the shown fragment and onPause
 * on the others. The saved index lets onResume repeat that call pattern when the activity comes
 * back from a pause. The adapter keeps the fragment list in step with the instances the fragment
 * manager uses, so these direct calls reach the fragments the pager shows.
 */
package com.cymeto.wisdomchinaqinghe.activitity.minemodule;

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
import com.cymeto.wisdomchinaqinghe.fragment.YuYueOneFragment;
import com.cymeto.wisdomchinaqinghe.fragment.YuYueThreeFragment;
import com.cymeto.wisdomchinaqinghe.fragment.YuYueTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class MyYuYueActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView regist_back;  //返回
    private TextView tv_headtitle;   //头标


    /**
     * Tab labels for pages 0, 1 and 2.
     */
    private TextView tv_1, tv_2, tv_3;
    private ViewPager fragment_bygz_viewPager;

    /**
     * Holds the pager's fragments by page index; instantiateItem replaces entries as pages are
     * created.
     */
    private List<Fragment> bygzFragments;
    private String name;
    // 标记页面是否经过 onPause，恢复时据此同步各 Fragment 的 onResume/onPause
    private boolean isPause;
    /**
     * Application object that stores the selected page index, which onResume reads back.
     */
    private MyApplication myApplication;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bygz_layout);
        initView();
        // The header text is whatever string the caller put under "name"; an absent extra gives
        // null.
        name = getIntent().getStringExtra("name");
        tv_headtitle.setText(name);
        myApplication = (MyApplication) getApplication();
        bygzFragments = new ArrayList<>();

        YuYueOneFragment guoFJY_fragment = new YuYueOneFragment();
        YuYueTwoFragment bingYGZ_fragment = new YuYueTwoFragment();
        YuYueThreeFragment bingYDJ_fragment = new YuYueThreeFragment();
        bygzFragments.add(guoFJY_fragment);
        bygzFragments.add(bingYGZ_fragment);
        bygzFragments.add(bingYDJ_fragment);
        // Page 0 is shown first, so the stored index starts there.
        myApplication.setSelectShouliCenterIndex(0);
        // getItem hands back these same instances, and instantiateItem puts back the ones the pager
        // shows (those the fragment manager restored after a recreation), so entries in this list
        // are the fragments the pager shows.
        fragment_bygz_viewPager.setAdapter(new ViewPagerAdapter(
                getSupportFragmentManager(), bygzFragments));


        // This listener drives the tab colors, the stored index and the fragment pause and resume
        // calls.
        fragment_bygz_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());


    }


    private void initView() {
        this.fragment_bygz_viewPager = (ViewPager) findViewById(R.id.fragment_bygz_viewPager);

        this.tv_1 = (TextView) findViewById(R.id.tv_1);
        this.tv_2 = (TextView) findViewById(R.id.tv_2);
        this.tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);

        regist_back = (ImageView) findViewById(R.id.regist_back);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        this.regist_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                MyYuYueActivity.this.finish();
                break;
            // The click sets its own colors. When the page actually changes, setCurrentItem leads
            // to onPageSelected, which sets the labels again with its own colors.
            case R.id.tv_1:
                tv_1.setTextColor(getResources().getColor(R.color.D7F2));
                tv_2.setTextColor(getResources().getColor(R.color.text_color_one));
                tv_3.setTextColor(getResources().getColor(R.color.text_color_one));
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


    /**
     * State pager adapter over a fixed list; getItem returns list entries rather than building new
     * instances.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listfragmentView;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> listfragmentView) {
            super(fm);
            this.listfragmentView = listfragmentView;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // No page titles are given; the labels above the pager act as the tabs.
            return null;
        }


        @Override
        public Fragment getItem(int position) {
            return listfragmentView.get(position);
        }

        @Override
        public int getCount() {
            // Three pages, one for each fragment added in onCreate.
            return listfragmentView.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 得到缓存的fragment
            Fragment ff = (Fragment) super.instantiateItem(container, position);
            listfragmentView.set(position, ff);
            return ff;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }


    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int current) {
            // Store the index first so a later onResume of the activity targets the same fragment.
            myApplication.setSelectShouliCenterIndex(current);
            // Direct lifecycle calls: with current 1, fragment 1 gets onResume and fragments 0 and
            // 2 get onPause.
            for (int i = 0; i < bygzFragments.size(); i++) {
                if (i == current) {
                    bygzFragments.get(i).onResume();
                } else {
                    bygzFragments.get(i).onPause();//不可见的Fragment执行onPause()
                }
            }
            // The selected label gets little_white and the others get black; any index other than
            // 0 or 1 is treated as page 2.
            if (current == 0) {
                tv_1.setTextColor(getResources().getColor(R.color.little_white));
                tv_2.setTextColor(getResources().getColor(R.color.black));
                tv_3.setTextColor(getResources().getColor(R.color.black));
            } else if (current == 1) {
                tv_1.setTextColor(getResources().getColor(R.color.black));
                tv_2.setTextColor(getResources().getColor(R.color.little_white));
                tv_3.setTextColor(getResources().getColor(R.color.black));

            } else {
                tv_1.setTextColor(getResources().getColor(R.color.black));
                tv_2.setTextColor(getResources().getColor(R.color.black));
                tv_3.setTextColor(getResources().getColor(R.color.little_white));

            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded so the next onResume knows it follows a pause rather than the first start.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first start after onCreate, while isPause is still false.
        if (isPause) {
            for (int i = 0; i < bygzFragments.size(); i++) {
                if (i == myApplication.getSelectShouliCenterIndex()) {
                    bygzFragments.get(i).onResume();
                } else {
                    bygzFragments.get(i).onPause();//不可见的Fragment执行onPause()
                }
            }
        }
        // Cleared so that only a resume following a pause repeats the fragment calls.
        isPause = false;

    }


}
