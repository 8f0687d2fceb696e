/*
 * A text view that always reports itself focused, so focus-dependent text behaviour such as
 * marquee scrolling can run without the view holding real focus.
 */
package com.telrotec.sdwan.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TitleView extends AppCompatTextView {


    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //始终视为已获得焦点
    @Override
    public boolean isFocused() {
        return true;
    }

}
