/*
 * Shows the release notes layout under a fixed title, with no view model logic.
 */
package com.telrotec.sdwan.view;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.databinding.ActivityReleaseNotesBinding;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.viewmodel.NoViewModel;

public class ReleaseNotesActivity extends BaseActivity<NoViewModel,ActivityReleaseNotesBinding>{

    /**
     * 返回布局id
     *
     * @return 布局id
     */
    @Override
    protected int getResLayoutId() {
        // Light status bar mode is applied while the layout id is requested, before the layout is
        // shown.
        StatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_release_notes;
    }

    /**
     * 主逻辑在此处实现
     */
    @Override
    protected void init() {
        setTitle("版本说明");
    }
}
