/*
 * Mirrors a ViewPager in a row of TextView tabs. setViewPager builds one tab per adapter page and
 * registers this layout as the pager's page change listener. onPageSelected restyles the tabs,
 * onPageScrolled stores the scroll position and offset, and dispatchDraw paints the indicator from
 * those two fields after the tabs are drawn. Tabs are added as children in page order, so a
 * child's index is also its page index.
 */
package com.telrotec.sdwan.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrotec.sdwan.helper.DisplayHelper;

/**
 * One tab per page title of a ViewPager, for a coloured title bar: the selected tab is white and
 * bold with a white line under it that follows the page scroll, the others are translucent white.
 */
public class SmartTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int UNSELECTED_COLOR = 0xB3FFFFFF;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The indicator's thickness; it is drawn along the bottom edge of this layout.
     */
    private final int indicatorHeight = DisplayHelper.dp2px(2);

    private ViewPager viewPager;
    /**
     * false by default, so a tapped tab jumps to its page.
     */
    private boolean smoothScroll;

    /**
     * The page being scrolled from and how far it has moved to the next one, from onPageScrolled.
     */
    private int scrollPosition;
    private float scrollOffset;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        indicatorPaint.setColor(Color.WHITE);
    }

    /**
     * Whether a tapped tab scrolls the pager to its page or jumps there.
     */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * Builds the tabs from the adapter, which must already be set on the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Unregistering first means a layout moved to another pager stops following the old
            // one.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // The old tabs are removed, so the child list always matches the current adapter.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = DisplayHelper.dp2px(16);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            final int page = i;
            // The lambda uses the pager passed here and reads smoothScroll at tap time, so
            // setSmoothScroll works whether it is called before or after this method.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page, smoothScroll));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(this);
        scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        // Styles the current tab and draws the indicator under it before any page event arrives.
        onPageSelected(scrollPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the viewport, and positionOffset is how far the next
        // page has come in; it is 0 when the pager has settled.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : UNSELECTED_COLOR);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The line spans the text of the current tab and slides towards the next one as the page moves.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Covers an empty adapter, and a position left over after fewer tabs were built.
        if (scrollPosition >= getChildCount()) {
            return;
        }
        View from = getChildAt(scrollPosition);
        float left = from.getLeft() + from.getPaddingLeft();
        float right = from.getRight() - from.getPaddingRight();
        // Tab 0 spans 0 to 100 and tab 1 spans 100 to 220, each with 16 px padding, so their text
        // spans 16–84 and 116–204. At offset 0.25 the line runs from 41 to 114.
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            View to = getChildAt(scrollPosition + 1);
            left += (to.getLeft() + to.getPaddingLeft() - left) * scrollOffset;
            right += (to.getRight() - to.getPaddingRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
