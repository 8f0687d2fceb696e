package com.telrotec.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's classic refresh header: the served ClassicsHeader (io.github.scwang90)
 * with separate colours for its texts and its arrow / progress images.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colour of the title and last-update texts.
     */
    public ClassicsHeader setTextColor(int color) {
        mTitleText.setTextColor(color);
        mLastUpdateText.setTextColor(color);
        return this;
    }

    /**
     * Tint of the arrow and progress images.
     */
    public ClassicsHeader setImageColor(int color) {
        mArrowView.setColorFilter(color);
        mProgressView.setColorFilter(color);
        return this;
    }
}
