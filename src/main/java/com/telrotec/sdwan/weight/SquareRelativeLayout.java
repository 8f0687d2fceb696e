/*
 * Lays out children like a RelativeLayout but measures with the width spec in both directions, so
 * the height is measured under the same constraint as the width and ignores the height given in
 * the layout. The constructors only pass through to RelativeLayout; the one taking defStyleRes is
 * marked for Lollipop and later.
 */
package com.telrotec.sdwan.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// 自定义布局，用来实现正方形的效果
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 传入 widthMeasureSpec 以确保宽高一致
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
