package com.telrotec.sdwan.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrotec.sdwan.util.PingUtil;
import com.telrotec.sdwan.view.PingActivity;

public class PingViewModel extends AndroidViewModel {

    private String address;
    private Handler mHandler;

    public PingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must run before ping is started, because the runnable reads both fields.
     */
    public void init(String address, Handler mHandler) {
        this.address = address;
        this.mHandler = mHandler;
    }

    /**
     * Waits one second, pings once, then posts MESSAGE_START with PingUtil's raw text. The sleep
     * blocks, so run it off the main thread.
     */
    public Runnable ping = () -> {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String result = PingUtil.Ping(address);
        Message message = new Message();
        message.what = PingActivity.MESSAGE_START;
        message.obj = result;
        mHandler.sendMessage(message);
    };

}
