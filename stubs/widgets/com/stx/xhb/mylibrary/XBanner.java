/*
 * Stand-in for XBanner of the com.stx.xhb banner library (not served by any registry), with only
 * the members this app calls: a pager of pictures, one page per model, filled by the screen's
 * XBannerAdapter; the tip of the page shown and a row of dots at the bottom; a tap on a page
 * reports its position.
 */
package com.stx.xhb.mylibrary;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Builds a ViewPager with a dark bottom bar that holds the tip text and one dot per model. setData
 * rebuilds the dots and a pager adapter that makes a clickable ImageView for each position and
 * passes it to the XBannerAdapter. Each page change recolours the dots and swaps the tip.
 */
public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final ViewPager pager;
    private final TextView tipView;
    private final LinearLayout pointsView;
    private final SparseArray<ImageView> pages = new SparseArray<>();
    private List<?> models = Collections.emptyList();
    private List<String> tips;
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(0x66000000);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setPadding(dp(8), dp(4), dp(8), dp(4));
        bar.addView(tipView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pointsView = new LinearLayout(context);
        pointsView.setGravity(Gravity.CENTER);
        pointsView.setPadding(dp(8), dp(4), dp(8), dp(4));
        bar.addView(pointsView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * One page per model; tips, when given, are the pages' captions.
     */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? Collections.emptyList() : models;
        this.tips = tips;
        pages.clear();
        pointsView.removeAllViews();
        for (int i = 0; i < this.models.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            pointsView.addView(point, params);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return XBanner.this.models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(XBanner.this, position);
                        }
                    }
                });
                pages.put(position, page);
                container.addView(page);
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, XBanner.this.models.get(position), page, position);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.remove(position);
                container.removeView((View) object);
            }
        });
        showPage(0);
    }

    /**
     * Where the dots sit: 0 left, 1 centre, 2 right.
     */
    public void setPoinstPosition(int position) {
        pointsView.setGravity(position == 0 ? Gravity.START : position == 1 ? Gravity.CENTER : Gravity.END);
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, models.get(pages.keyAt(i)), pages.valueAt(i), pages.keyAt(i));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void showPage(int position) {
        tipView.setText(tips != null && position < tips.size() ? tips.get(position) : "");
        tipView.setVisibility(tips == null ? GONE : VISIBLE);
        for (int i = 0; i < pointsView.getChildCount(); i++) {
            pointsView.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
    }
}
