/*
 * Stand-in for PullToRefreshBase of the pull-to-refresh widget library (not served by any
 * registry), with only the members this app calls. It wraps a refreshable view; a drag down at the
 * top or up at the bottom, of at least 48dp, starts a refresh in that direction (as the mode
 * allows) and calls the listener; onRefreshComplete ends it. A label row tells the state.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tracks a drag in dispatchTouchEvent. The mode and whether the wrapped view sits at its top or
 * bottom decide the direction. The label row shows the pull text until the finger is 48dp away and
 * the release text after that. A release past that distance sets the refreshing state and calls
 * the listener, and no new drag is tracked until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static class Labels {
        CharSequence pull = "";
        CharSequence release = "";
        CharSequence refreshing = "";
    }

    private final T refreshableView;
    protected final TextView labelView;
    private final Labels startLabels = new Labels();
    private final Labels endLabels = new Labels();
    private final int pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean tracking;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A fixed threshold of 48dp; the library instead compares the pull with the height of its
        // header.
        pullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        labelView.setTextColor(0xFF666666);
        labelView.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** A pull from the start counts when the view is scrolled to its top. */
    private boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /** A pull from the end counts when the view is scrolled to its bottom. */
    private boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * This only clears the flag and hides the label; the library also scrolls its header back out
     * of sight.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        labelView.setVisibility(GONE);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) startLabels.pull = label;
                if (includeEnd) endLabels.pull = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) startLabels.release = label;
                if (includeEnd) endLabels.release = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) startLabels.refreshing = label;
                if (includeEnd) endLabels.refreshing = label;
            }
        };
    }

    /** Children written inside the widget in a layout belong to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    protected final void addLabelAbove() {
        super.addView(labelView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = !refreshing && mode != Mode.DISABLED;
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    Mode direction = directionOf(event.getY() - downY);
                    if (direction != null) {
                        Labels labels = direction == Mode.PULL_FROM_START ? startLabels : endLabels;
                        showLabel(Math.abs(event.getY() - downY) >= pullDistance ? labels.release : labels.pull);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    Mode direction = directionOf(event.getY() - downY);
                    if (direction != null && Math.abs(event.getY() - downY) >= pullDistance) {
                        startRefresh(direction);
                    } else {
                        labelView.setVisibility(GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                labelView.setVisibility(GONE);
                break;
            default:
                break;
        }
        // Every event still reaches the wrapped view, so it scrolls under the drag; the library
        // intercepts the pull and moves its header instead.
        return super.dispatchTouchEvent(event);
    }

    private Mode directionOf(float dy) {
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            return Mode.PULL_FROM_START;
        }
        if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    private void startRefresh(Mode direction) {
        refreshing = true;
        currentMode = direction;
        showLabel((direction == Mode.PULL_FROM_START ? startLabels : endLabels).refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void showLabel(CharSequence label) {
        labelView.setText(label);
        labelView.setVisibility(VISIBLE);
    }
}
