/*
 * Builds the log list adapter once per ViewModel, filled with LogData's entries when there are
 * any. Later calls get the same adapter back without reloading.
 */
package com.telrotec.sdwan.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrotec.sdwan.view.LogAdapter;
import com.telrotec.sdwancore.LogData;

import java.util.ArrayList;

/**
 * 日志页面的 LogViewModel
 */
public class LogViewModel extends AndroidViewModel {

    private LogAdapter adapter;

    public LogViewModel(@NonNull Application application) {
        super(application);
    }

    public LogAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LogAdapter();
            ArrayList infos = LogData.getInstance().getAll();
            // A null list leaves the adapter empty.
            if (infos != null) {
                adapter.setData(infos);
            }
        }
        return adapter;
    }
}
