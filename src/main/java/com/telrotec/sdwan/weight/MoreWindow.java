/*
 * Builds a popup menu in code: a vertical LinearLayout content view gets two fixed-height text
 * rows, and each row forwards its click to the OnItemClickListener given to setListener. The
 * window never dismisses itself on a choice, so the listener has to call dismiss; a tap outside or
 * Back still closes it. show places it below an anchor view.
 */
package com.telrotec.sdwan.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrotec.sdwan.helper.DisplayHelper;

/**
 * Small menu of a group member with the items Ping and 测速. Choosing one only calls the listener;
 * the listener dismisses the window.
 */
public class MoreWindow extends PopupWindow {
    /**
     * May stay null, in which case clicks on the rows are ignored.
     */
    private OnItemClickListener listener;

    public MoreWindow(Activity activity) {
        // WRAP_CONTENT both ways, so the window is as wide as its widest row and as tall as the
        // two rows together.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayHelper.dp2px(4));
        // The window owns the background, so the elevation below casts a shadow around it.
        setBackgroundDrawable(background);
        addItem(layout, "Ping").setOnClickListener(v -> {
            if (listener != null) listener.onPing();
        });
        addItem(layout, "测速").setOnClickListener(v -> {
            if (listener != null) listener.onSpeedTest();
        });
        // Focusable, so a tap outside or Back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setElevation(DisplayHelper.dp2px(4));
    }

    /**
     * Each row fills the layout's width and is dp2px(40) tall. The minimum width of dp2px(96)
     * keeps short labels such as Ping from producing a narrow menu.
     */
    private TextView addItem(LinearLayout layout, String text) {
        TextView item = new TextView(layout.getContext());
        item.setText(text);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setMinWidth(DisplayHelper.dp2px(96));
        item.setPadding(DisplayHelper.dp2px(16), 0, DisplayHelper.dp2px(16), 0);
        layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayHelper.dp2px(40)));
        return item;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drops down below anchor, right edges aligned.
     */
    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public interface OnItemClickListener {
        void onPing();

        void onSpeedTest();
    }
}
