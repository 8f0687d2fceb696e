/*
 * Builds a small loading dialog in code, with no layout file: a horizontal LinearLayout holds a
 * spinner and a text. The dialog is returned unshown, and the caller shows and dismisses it.
 */
package com.telrotec.sdwan.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.helper.DisplayHelper;

public class CustomProgressDialog {

    /**
     * A spinner beside the text 加载中... in a 200dp wide dialog. A tap outside does not close it;
     * Back still does.
     */
    public static AlertDialog createLoadingDialog(Context context) {
        // At density 2 this is 40px of padding on every side, and the text gets half of it, 20px,
        // on its left.
        int padding = DisplayHelper.dp2px(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        int spinnerSize = DisplayHelper.dp2px(32);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(spinnerSize, spinnerSize));
        TextView text = new TextView(context);
        text.setText(R.string.loading);
        text.setPadding(padding / 2, 0, 0, 0);
        layout.addView(text);

        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        dialog.setCanceledOnTouchOutside(false);
        // The window exists only once shown, so its width is set then.
        dialog.setOnShowListener(d -> dialog.getWindow().setLayout(DisplayHelper.dp2px(200), ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
