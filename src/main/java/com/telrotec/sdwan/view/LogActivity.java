/*
 * Shows the running log and appends to it as the core reports messages. init registers with
 * EventBus and binds the view model's LogAdapter. onEvent then receives SdwanState events on the
 * main thread and adds the newest LogData line. onDestroy unregisters, so delivery stops with the
 * activity.
 */
package com.telrotec.sdwan.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.databinding.ActivityLogBinding;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.viewmodel.LogViewModel;
import com.telrotec.sdwancore.LogData;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LogActivity extends BaseActivity<LogViewModel, ActivityLogBinding> {
    public static Intent getStartIntent(Context context){
        return new Intent(context, LogActivity.class);
    }

    @Override
    protected int getResLayoutId() {
        StatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_log;
    }

    @Override
    protected void init() {
        // Paired with unregister in onDestroy; without it the bus would keep a reference to, and
        // deliver events to, a destroyed activity.
        EventBus.getDefault().register(this);

        setTitle("日志");
        bindingView.logRlv.setLayoutManager(new LinearLayoutManager(this));
        bindingView.logRlv.setAdapter(viewModel.getAdapter());
        // Scrolls to the last row only when there are at least two lines, so with 0 or 1 lines the
        // list stays where it is.
        if(viewModel.getAdapter().getData() != null && viewModel.getAdapter().getData().size() > 1){
            bindingView.logRlv.smoothScrollToPosition(viewModel.getAdapter().getData().size() - 1);
        }
    }
    /**
     * MainThread mode lets the handler touch the adapter and RecyclerView directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SdwanState sdwanState){
        // Only EVENT_MESSAGE adds a line, and it always takes the newest line from LogData. One
        // event therefore adds exactly one row.
        if(sdwanState.id == SdwanState.EVENT_MESSAGE){
            viewModel.getAdapter().add(LogData.getInstance().getLast());
            bindingView.logRlv.smoothScrollToPosition(viewModel.getAdapter().getItemCount());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
