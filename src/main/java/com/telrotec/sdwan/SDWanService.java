/*
 * Background service, started and stopped by MainActivity and never bound, that runs two repeating
 * token jobs on a main-thread Handler. The update job runs every ten minutes and the check job
 * every five seconds. Each message re-posts itself after doing its work, so both repeat until
 * onDestroy removes them. The service also listens on the EventBus and stops the VPN on the
 * CLOSE_TUN and CLEAN_DATA ids defined in MainActivity.
 */
package com.telrotec.sdwan;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telrotec.sdwan.manage.AppManager;
import com.telrotec.sdwan.network.Constant;
import com.telrotec.sdwan.service.OpenVpnService;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SDWanService extends Service {

    /**
     * 10 × 60 × 1000 = 600 000 ms, which is ten minutes between token updates.
     */
    private static final int UPDATE_TOKEN_TIME = 10 * 60 * 1000;
    /**
     * 5 000 ms, which is five seconds between token checks.
     */
    private static final int CHECK_TOKEN_TIME = 5 * 1000;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.UPDATE_TOKEN:// 更新 Token
                    AppManager.getInstance().updateToken();
                    // Re-posting after the work keeps the cycle going; the first run comes from
                    // onCreate, not at once.
                    handler.sendEmptyMessageDelayed(Constant.UPDATE_TOKEN, UPDATE_TOKEN_TIME);
                    break;
                case Constant.CHECK_TOKEN:// 检查 Token
                    LogUtils.i("检查 Token ");
                    AppManager.getInstance().checkToken();
                    handler.sendEmptyMessageDelayed(Constant.CHECK_TOKEN, CHECK_TOKEN_TIME);
                    break;

            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("Start RefreshTokenService");
        EventBus.getDefault().register(this);
        // Both jobs first run after one full delay, so no token work happens right at start.
        handler.sendEmptyMessageDelayed(Constant.UPDATE_TOKEN, UPDATE_TOKEN_TIME);
        handler.sendEmptyMessageDelayed(Constant.CHECK_TOKEN, CHECK_TOKEN_TIME);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SdwanState msg) {
        switch (msg.id) {
            // Both ids are handled the same way, by stopping the VPN.
            case MainActivity.CLOSE_TUN:
            case MainActivity.CLEAN_DATA:
                OpenVpnService.actionStop(this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both message codes ends the self-repeating cycles; otherwise they would keep
        // running after the service is gone.
        handler.removeMessages(Constant.CHECK_TOKEN);
        handler.removeMessages(Constant.UPDATE_TOKEN);
        EventBus.getDefault().unregister(this);
        LogUtils.i("销毁 SDWanService");
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through startService
        // and stopService.
        return null;
    }
}
