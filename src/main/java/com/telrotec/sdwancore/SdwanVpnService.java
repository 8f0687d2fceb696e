/*
 * Runs an Android VPN service that drives an IKSdwan core through intent actions and keeps a tun
 * interface matched to the routes it is sent. START initialises the core, runs it on its own
 * thread and starts a FlowData collector thread. ADD and DEL edit the shared NetworkSpace. OPEN
 * and REOPEN build the tun from the core's address plus those routes and hand its descriptor to
 * the core, while TUN_CLOSE, STOP and onDestroy tear things down. A receiver registered in
 * onCreate turns connectivity and screen events into SdwanState posts on EventBus. collectThread
 * doubles as the flag that a session is running.
 */
package com.telrotec.sdwancore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.telrotec.sdwancore.utils.SemiLog;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 *
 * 基于VpnService
 *
 *
 *
 */
public abstract class SdwanVpnService extends VpnService {
    /**
     * Routes fed by ADD and DEL and read when the tun is built. They are cleared on each
     * successful START and on shutdown, and the mFlagDirty field decides whether REOPEN rebuilds
     * the tun.
     */
    protected NetworkSpace mRoutes;

    /**
     * Core engine, created in onCreate and reused across sessions; START also runs it as a
     * Runnable on a new thread.
     */
    protected IKSdwan sdwan = null;
    /**
     * Non-null only while a session runs, and shutdownSdwan returns early when it is null. A START
     * during a live session starts sdwan on another thread but keeps the existing collector.
     */
    protected Thread collectThread = null;
    /**
     * Each action is tested with its own if, and the strings are distinct, so at most one branch
     * acts per intent.
     */
    protected static final String ACTION_START = "SdwanVpnService.START";
    protected static final String ACTION_STOP = "SdwanVpnService.STOP";
    protected static final String ACTION_ADD = "SdwanVpnService.ADD";
    protected static final String ACTION_DEL = "SdwanVpnService.DEL";
    protected static final String ACTION_OPEN = "SdwanVpnService.OPEN";
    protected static final String ACTION_TUN_CLOSE = "SdwanVpnService.TUNCLOSE";
    protected static final String ACTION_REOPEN = "SdwanVpnService.REOPEN";
    protected static final String ACTION_RESTART = "SdwanVpnService.RESTART";
    /**
     * Extra keys: START reads all three, RESTART reads only PORT.
     */
    public static final String GWID = "gwid";
    public static final String SERVER = "server";
    public static final String PORT = "port";
    /**
     * 1 while a tun descriptor is established, 0 otherwise. It is set in setupVpn and reset by
     * tunClose, and the network checks only react to a lost VPN when it is 1.
     */
    protected int TunStatus = 0;

    protected static final String TAG = "SdwanVpnService";
    /**
     * Descriptor from the last successful establish(); null when closed or when establishing
     * failed.
     */
    ParcelFileDescriptor tun = null;

    @Override
    public void onCreate() {
        super.onCreate();
        SemiLog.e(TAG, "onCreate");
        if (sdwan == null) {
            sdwan = new IKSdwan(this);
        }
        if (mRoutes == null) {
            mRoutes = new NetworkSpace();
        }

        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }

        // Wi-Fi, connectivity and screen actions all reach one receiver. onReceive acts on
        // connectivity and screen actions only, so the Wi-Fi actions are just logged.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(netWorkStateReceiver, filter);
    }

    private void tunClose() {
        // Status drops to 0 before closing. A close failure is only printed and the field is
        // nulled anyway, so a second call finds tun null and just resets the status.
        TunStatus = 0;
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        tun = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent; nothing is
        // restored, and the service stays alive.
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (action == null) {
            SemiLog.e(TAG, "Service maybe crash restore.");
            return START_STICKY;
        }

        SemiLog.i(TAG, "Received action of " + action);
        int ret = 0;
        if (action.equals(ACTION_START)) {
            String gwid = intent.getStringExtra(GWID);
            // Without a gwid the START does nothing. A negative port is clamped to 0, the same as
            // a missing extra; for example, -5 becomes 0 before init.
            if (gwid != null) {
                String srvs = intent.getStringExtra(SERVER);
                int port = intent.getIntExtra(PORT, 0);
                port = port < 0 ? 0 : port;
                SemiLog.i(TAG, "use port " + port);
                ret = sdwan.init(gwid, srvs, port, 1);
                // Only a positive init result counts as success. Clearing first keeps routes from
                // an earlier session out of the new tun.
                if (ret > 0) {
                    mRoutes.clear();
                    new Thread(sdwan).start();
                    if (collectThread == null) {
                        collectThread = new Thread(FlowData.getInstance().setContext(this));
                        collectThread.start();
                    }
                }
            }
        }

        if (action.equals(ACTION_STOP)) {
            // With no session, shutdownSdwan returns at once, so EVENT_END is posted here instead.
            if (collectThread == null) {
                EventBus.getDefault().post(new SdwanState(SdwanState.EVENT_END));
            }
            shutdownSdwan();
            // Cancels any pending delayed disconnect so it cannot fire after the session has been
            // stopped.
            mDisconnectHandler.removeCallbacks(mDelayDisconnectRunnable);
        }
        if (action.equals(ACTION_RESTART)) {
            // Acts only during a running session and with a positive port, so 0 or a missing extra
            // is ignored.
            if (collectThread != null && sdwan != null) {
                int port = intent.getIntExtra(PORT, 0);
                SemiLog.i(TAG, "restart use port " + port);
                if (port > 0) {
                    sdwan.restart(port);
                }
            }
        }

        if (action.equals(ACTION_OPEN)) {
            // setupVpn reports its outcome only through setTunFd, and MSG_TUN_OPEN is posted
            // whether the tun opened or not.
            setupVpn();
            EventBus.getDefault().post(new SdwanState(SdwanState.MSG_TUN_OPEN));
        }

        if (action.equals(ACTION_TUN_CLOSE)) {
            tunClose();
            EventBus.getDefault().post(new SdwanState(SdwanState.MSG_TUN_DOWN));
        }
        if (action.equals(ACTION_ADD)) {
            String data = intent.getStringExtra("data");
            // Mask defaults to 0 when the extra is absent, and data is passed on even when null.
            int mask = intent.getIntExtra("mask", 0);
            SemiLog.i(TAG, "add route " + data + "/" + mask);
            mRoutes.add(data, mask);
        }
        if (action.equals(ACTION_DEL)) {
            String data = intent.getStringExtra("data");
            int mask = intent.getIntExtra("mask", 0);
            mRoutes.remove(data, mask);
            SemiLog.i(TAG, "del route " + data + "/" + mask);
        }
        if (action.equals(ACTION_REOPEN)) {
            // The tun is rebuilt only when mFlagDirty is positive; otherwise the core gets a null
            // descriptor.
            if(mRoutes.mFlagDirty > 0) {
                setupVpn();
            }else{
                sdwan.setTunFd(null);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SemiLog.i(TAG, "onDestroy");
        // Unregistering first stops connectivity callbacks from re-entering shutdownSdwan during
        // teardown. EVENT_END is posted even when no session was running.
        unregisterReceiver(netWorkStateReceiver);
        shutdownSdwan();
        EventBus.getDefault().post(new SdwanState(SdwanState.EVENT_END));
        mDisconnectHandler.removeCallbacks(mDelayDisconnectRunnable);
    }

    /**
     * 初始化虚拟网卡
     */
    private void setupVpn() {
        // Closing the previous tun first means a rebuild never holds two descriptors, and
        // TunStatus stays 0 unless the new one opens.
        tunClose();

        VpnService.Builder builder = new VpnService.Builder();
        // 设置地址
        String addr = IKSdwan.getAddress();
        int mask = IKSdwan.getAddressMask();
        SemiLog.i(TAG, "use address " + addr + "/" + mask);
        builder.addAddress(addr, mask);
        // The subnet route reuses the address mask, so with mask 24 a 24-bit prefix from getSubset
        // is routed into the tun.
        builder.addRoute(IKSdwan.getSubset(), mask);

        if (mRoutes.size() > 0) {
            for (IKAddr network : mRoutes.getNetworks()) {
                // Builder.addRoute throws on an invalid address or prefix length. Each route has
                // its own try, so one bad entry is logged and skipped without losing the rest.
                try {
                    SemiLog.e(TAG, "tun route " + network.mIp + "/" + network.len);
                    builder.addRoute(network.mIp, network.len);
                }catch (Exception e) {
                    SemiLog.e(TAG, "add route " + network.mIp + "/" + network.len + ", " + e.getMessage());
                }
            }
        }

        try {
            // establish() returns null when the app lacks VPN consent and can throw on a bad
            // configuration; both cases leave tun null.
            tun = builder.setSession("SdwanGate2020").establish();
        } catch (Exception e) {
            SemiLog.e(TAG, "open vpn error, " + e.getMessage());
        }

        // mFlagDirty is cleared only on success, so a failed open leaves the routes marked for the
        // next REOPEN.
        if (tun != null) {
            TunStatus = 1;
            mRoutes.mFlagDirty = 0;
            SemiLog.i(TAG, "open vpn success,set tun fd.");
            sdwan.setTunFd(tun.getFileDescriptor());
        } else {
            SemiLog.w(TAG, "open vpn fail,set tun fd 0.");
            sdwan.setTunFd(null);
        }
    }

    /**
     * Returns the consent Intent from VpnService.prepare, or null when consent is already granted.
     * It also returns null when prepare throws.
     */
    public static Intent isVpnServicePrepared(Context context) {
        try {
            return VpnService.prepare(context.getApplicationContext());
        } catch (Exception e) {
            Log.e("SdwanVpnService", e.toString());
            return null;
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On M and later the active network must be validated; for example, Wi-Fi held by a
        // captive portal yields false. Earlier versions only require it to be available and
        // connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                ret = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }else{
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null)
                ret = networkInfo.isAvailable() && networkInfo.isConnected();
        }
        return ret;
    }

    private void shutdownSdwan() {
        // Without a session, stop is skipped entirely. Otherwise it stops the core, signals the
        // collector through FlowData's mRunning flag and an interrupt, then drops the routes and
        // closes the tun.
        if (collectThread == null) return;
        sdwan.stop();
        if (collectThread != null) {
            FlowData.getInstance().mRunning = 0;
            collectThread.interrupt();
        }
        collectThread = null;
        mRoutes.clear();
        tunClose();
    }

    /**
     * Runs 10 s after the VPN network disappeared. It shuts down only if the tun is still marked
     * up and no VPN-type network exists by then, so a brief drop does not end the session.
     */
    private Runnable mDelayDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (TunStatus == 1) {
                if (!checkVpnStatus(SdwanVpnService.this)) {
                    SemiLog.i(TAG, "tun is down.");
                    shutdownSdwan();
                    EventBus.getDefault().post(new SdwanState(SdwanState.MSG_TUN_DOWN));
                }
            }
        }
    };

    /**
     * Created along with the service, so the delayed check runs on the main thread's looper.
     */
    private final Handler mDisconnectHandler = new Handler();

    NetWorkStateReceiver netWorkStateReceiver;

    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SemiLog.i(TAG, "recv " + intent.getAction());

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                networkStateChange(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                EventBus.getDefault().post(new SdwanState(SdwanState.MSG_SCRN_OFF));
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                EventBus.getDefault().post(new SdwanState(SdwanState.MSG_SCRN_ON));
            }
        }
    }

    /**
     * True if any known network has type VPN, whatever its connection state.
     */
    private boolean checkVpnStatus(Context context) {
        boolean isVpnExist = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        Network[] allNetworks = connectivityManager.getAllNetworks();
        NetworkInfo networkInfo;
        for (int i = 0; i < allNetworks.length; i++) {
            networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                isVpnExist = true;
            }
        }
        return isVpnExist;
    }

    private void networkStateChange(Context context) {
        NetworkInfo networkInfo;
        boolean isVpnExist = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below M, an unavailable VPN-type network shuts the session down at once, with no delay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_VPN);
            if (!networkInfo.isAvailable()) {
                // TunStatus is read before shutdownSdwan resets it, so MSG_TUN_DOWN is posted only
                // if the tun had been up.
                int status = TunStatus;
                shutdownSdwan();
                SemiLog.i(TAG, "tun is down.");
                if (status == 1) {
                    EventBus.getDefault().post(new SdwanState(SdwanState.MSG_TUN_DOWN));
                }
            }
        } else {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            Network[] allNetworks = connectivityManager.getAllNetworks();
            StringBuilder notice = new StringBuilder();

            for (int i = 0; i < allNetworks.length; i++) {
                networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                // Networks that vanished between getAllNetworks and getNetworkInfo give null info
                // and are skipped.
                if (networkInfo == null) continue;
                if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                    isVpnExist = true;
                }
                notice.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }
            SemiLog.i(TAG, notice.toString());

            if (TunStatus == 1) {
                if (!isVpnExist) {
                    mDisconnectHandler.postDelayed(mDelayDisconnectRunnable, 10000);
                } else {
                    // A VPN network being present again cancels every pending delayed shutdown.
                    mDisconnectHandler.removeCallbacks(mDelayDisconnectRunnable);
                }
            }
        }

        // Checked on every change, VPN or not; losing the validated network posts MSG_NET_DOWN.
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                ret = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }else{
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                ret = networkInfo.isAvailable() && networkInfo.isConnected();
        }
        if (!ret) {
            //wifi和蜂窝网络都没有开启
            SemiLog.i(TAG, "network is not Available.");
            EventBus.getDefault().post(new SdwanState(SdwanState.MSG_NET_DOWN));
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
