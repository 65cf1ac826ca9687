package com.cymeto.wisdomchinaqinghe.view.myatotextview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A single-line TextView that shrinks its text size until the text fits its width. The size
 * given in the layout (or by setTextSize) is the largest one used; it never goes below 8sp.
 */
public class AutofitTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float maxTextSize;
    private float minTextSize;
    private TextPaint fitPaint;

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        fitPaint = new TextPaint();
        setSingleLine();
        refitText();
    }

    /**
     * A size set later (in any unit) becomes the new largest size.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (fitPaint != null) {
            maxTextSize = getTextSize();
            refitText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText();
        }
    }

    /**
     * Steps the size down one pixel at a time from the largest size until the text fits. Does
     * nothing before the view has a width, or while the constructor of TextView still runs.
     */
    private void refitText() {
        if (fitPaint == null) {
            return;
        }
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        CharSequence text = getText();
        float size = maxTextSize;
        fitPaint.set(getPaint());
        fitPaint.setTextSize(size);
        while (size > minTextSize && fitPaint.measureText(text, 0, text.length()) > available) {
            size = Math.max(minTextSize, size - 1f);
            fitPaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
