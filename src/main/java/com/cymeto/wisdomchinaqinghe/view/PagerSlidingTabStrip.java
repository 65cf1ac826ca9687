package com.cymeto.wisdomchinaqinghe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.application.MyApplication;

import java.util.List;

/**
 * A scrollable row of tabs bound to a ViewPager. Titles come from the adapter's getPageTitle,
 * tapping a tab selects its page, and the selected tab is filled and underlined. When a page is
 * selected its tag is stored as MyApplication's selected information fragment and, if that page's
 * fragment is already resumed, its onResume runs again so it loads its data.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1B5FA8;
    private static final int DEFAULT_SELECTED_TAB_COLOR = 0xFF2E7DD2;
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint;
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private List<Fragment> fragments;
    private List<String> fragmentTags;
    private Context hostContext;

    private int tabCount;
    /** The page the indicator is drawn from while the pager scrolls. */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private int indicatorHeight;
    private int textSize;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int selectedTextColor = Color.WHITE;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(3);
        tabPadding = dp(16);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);
    }

    /**
     * Binds the strip to a pager whose adapter is already set. fragments and tags are parallel to
     * the adapter's pages; the tag of the pager's current page is stored as selected right away.
     * Calling it again (with a new adapter) rebuilds the tabs.
     */
    public void setViewPager(ViewPager pager, List<Fragment> fragments, List<String> tags, Context context) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        this.fragments = fragments;
        this.fragmentTags = tags;
        this.hostContext = context;
        pager.addOnPageChangeListener(pageListener);

        buildTabs();
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        storeSelectedTag(selectedPosition);
        scrollToChild(selectedPosition, 0f);
        invalidate();
    }

    /** Height of the underline below the selected tab, in pixels. */
    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /** Size of the tab titles, in pixels. */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** Colour of the titles of the tabs that are not selected. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /** Colour of the selected tab's title, drawn on the filled tab. */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Weight 1 with fill-viewport spreads few tabs over the whole width; many tabs scroll.
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? selectedTextColor : textColor);
            tab.setBackgroundColor(selected ? DEFAULT_SELECTED_TAB_COLOR : Color.TRANSPARENT);
            tab.setSelected(selected);
        }
    }

    private void scrollToChild(int position, float offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        int tabCenter = tab.getLeft() + (int) (offset * tab.getWidth()) + tab.getWidth() / 2;
        scrollTo(tabCenter - getWidth() / 2, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        int x = tabsContainer.getLeft();
        canvas.drawRect(x + left, height - indicatorHeight, x + right, height, indicatorPaint);
    }

    private void storeSelectedTag(int position) {
        if (fragmentTags == null || position < 0 || position >= fragmentTags.size() || hostContext == null) {
            return;
        }
        Context app = hostContext.getApplicationContext();
        if (app instanceof MyApplication) {
            ((MyApplication) app).setInformationFragmentSelected(fragmentTags.get(position));
        }
    }

    /**
     * The hosts' FragmentStatePagerAdapter hands out the instances of the fragment list itself
     * (getItem returns list.get(position)), so the list entry is the page's fragment. A fragment
     * that is not resumed yet runs onResume itself later and then sees the stored tag.
     */
    private void onPageChosen(int position) {
        storeSelectedTag(position);
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(position);
        if (fragment != null && fragment.isResumed()) {
            fragment.onResume();
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = position;
                currentPositionOffset = 0f;
                scrollToChild(position, 0f);
                invalidate();
            }
            onPageChosen(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0f);
                invalidate();
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
