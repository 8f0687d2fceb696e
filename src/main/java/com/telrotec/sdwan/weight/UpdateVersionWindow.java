/*
 * Full-screen popup over an activity showing the version and a numbered changelog from the
 * check-version bean held by AppManager. Its update button starts DownloadService. When force is 1
 * the close button is hidden, and after the tap the window stays open with the button showing a
 * downloading label.
 */
package com.telrotec.sdwan.weight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.bean.CheckVersionBean;
import com.telrotec.sdwan.manage.AppManager;
import com.telrotec.sdwan.service.DownloadService;

public class UpdateVersionWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;


    private TextView experience;
    private ImageView imageClose;

    private TextView addContent;
    private TextView version;
    private TextView addTag;

    private CheckVersionBean bean;


    /**
     * The layout is inflated with no parent, then sized to match parent; init reads the bean
     * straight away, so AppManager has to hold it before construction.
     */
    public UpdateVersionWindow(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.window_update_version, null),
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        init();
    }


    private void init() {
        experience = getContentView().findViewById(R.id.experience);
        imageClose = getContentView().findViewById(R.id.image_close);
        addContent = getContentView().findViewById(R.id.add_content);
        version = getContentView().findViewById(R.id.version);
        addTag = getContentView().findViewById(R.id.add_tag);

        bean = AppManager.getInstance().getCheckVersionBean();

        version.setText("V" + bean.getVersion());
        // A null or empty changelog hides both the heading and the content.
        if (bean.getChangelog() == null || bean.getChangelog().isEmpty()) {
            addTag.setVisibility(View.GONE);
            addContent.setVisibility(View.GONE);
        } else {
            StringBuilder addBuilder = new StringBuilder();
            // A changelog of "a" and "b" becomes "1、a", a newline, then "2、b"; only entries after
            // the first get a leading newline.
            for (int i = 0; i < bean.getChangelog().size(); i++) {
                if (addBuilder.length() == 0) {
                    addBuilder.append(i + 1).append("、").append(bean.getChangelog().get(i));
                } else {
                    addBuilder.append("\n").append(i + 1).append("、").append(bean.getChangelog().get(i));
                }
            }

            addContent.setText(addBuilder.toString());
        }


        setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so the popup does not take key input such as back from the activity.
        setFocusable(false);

        if (bean.getForce() == 1) {
            //隐藏关闭按钮
            imageClose.setVisibility(View.GONE);
        }
        experience.setOnClickListener(this);
        imageClose.setOnClickListener(this);
    }

    public void show() {
        // Centred over the activity's decor view with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.experience) {
            // Each tap starts the service. In forced mode the listener is then removed, so the
            // service starts only once from this button.
            activity.startService(new Intent(activity, DownloadService.class));
            if (bean.getForce() == 1) {
                //强制更新时保留窗口并显示下载中
                experience.setText("下载中...");
                experience.setOnClickListener(null);
            } else {
                dismiss();
            }
        } else if (id == R.id.image_close) {
            dismiss();
        }
    }
}
