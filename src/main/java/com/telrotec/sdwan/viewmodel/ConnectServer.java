/*
 * Runs a fixed batch of pings to one server on whatever thread executes it. Each parsed delay goes
 * to the listener, and at the end the listener gets the number of timed-out pings.
 */
package com.telrotec.sdwan.viewmodel;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.SDWanApplication;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.util.PingUtil;

public class ConnectServer implements Runnable {
    //每批ping的数量
    public static final int PING_COUNT = 5;
    //两次ping的时间间隔
    private static final int PING_INTERVAL_TIME = 500;

    private String testServer;
    private OnConnectListener listener;


    public ConnectServer(String testServer, OnConnectListener listener) {
        this.testServer = testServer;
        this.listener = listener;
    }

    @Override
    public void run() {
        String delay;
        int failCount = 0;
        for (int i = 0; i < PING_COUNT; i++) {
            String result = PingUtil.Ping(testServer);
            // A timeout is recognised only when PingUtil returns exactly the app's time_out
            // string.
            if (result.equals(SDWanApplication.context.getString(R.string.time_out))) {
                failCount++;
                LogUtils.i("网速测试 : Ping 超时");
            } else {
                int startIndex = result.indexOf("time=");
                int endIndex = result.indexOf("ms");
                // The delay is the text between "time=" and the first "ms", so "time=23.4 ms"
                // yields "23.4 " with its trailing space.
                delay = result.substring(startIndex + "time=".length(), endIndex);
                LogUtils.i("网速测试 : Ping 结果 : " + delay);
                listener.onPingResult(delay);
            }
            // The pause follows every ping, including the last one; an interrupt is logged and the
            // loop keeps going.
            try {
                Thread.sleep(PING_INTERVAL_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        listener.onComplete(failCount);
    }

    public interface OnConnectListener {

        void onPingResult(String delay);

        void onComplete(int failCount);
    }
}
