/*
 * Runs the SD-WAN VPN service with a foreground notification showing live traffic. Static
 * actionStart and actionStop helpers send START or STOP intents, optionally carrying the gateway
 * id, server and port as extras. After onCreate registers it on the EventBus, SdwanState events
 * delivered on the main thread drive the notification: tunnel open builds it and enters the
 * foreground, flow events rewrite its traffic text, and end or clean-data events leave the
 * foreground. The builder made in showNotification is shared with updateNotification, and
 * onDestroy unregisters from the bus.
 */
package com.telrotec.sdwan.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwancore.FlowData;
import com.telrotec.sdwancore.IKSdwan;
import com.telrotec.sdwancore.SdwanState;
import com.telrotec.sdwancore.SdwanVpnService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OpenVpnService extends SdwanVpnService {

    /**
     * Serves as the channel id and, through its hashCode, as the notification id, so every show
     * and update replaces one notification.
     */
    private static final String CHANNEL = "SD_Wan";
    /**
     * Null until showNotification runs; updateNotification writes into it, so a tunnel-open event
     * has to come before any flow update.
     */
    private Notification.Builder builder;

    /**
     * Both start and stop go through startService; the service only becomes foreground later, when
     * the tunnel-open event arrives.
     */
    public static void actionStart(Context context, String gwid, String server, int port) {
        Intent intent = new Intent(context, OpenVpnService.class);
        intent.putExtra("gwid", gwid);
        intent.putExtra("server", server);
        intent.putExtra("port", port);
        intent.setAction("SdwanVpnService.START");
        context.startService(intent);
    }

    /**
     * The server is sent empty and the port is read from CacheManager's current SD-WAN entry,
     * which must be non-null here.
     */
    public static void actionStart(Context context, String gwid) {
        Intent intent = new Intent(context, OpenVpnService.class);
        intent.putExtra("gwid", gwid);
        intent.putExtra("server", "");
        intent.putExtra("port", CacheManager.getInstance().getCurrentSdWan().getPort());
        intent.setAction("SdwanVpnService.START");
        LogUtils.i("GWID = " + gwid);
        LogUtils.i("PORT = " + CacheManager.getInstance().getCurrentSdWan().getPort());
        context.startService(intent);
    }

    /**
     * Sends the START action with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, OpenVpnService.class);
        intent.setAction("SdwanVpnService.START");
        context.startService(intent);
    }

    public static void actionStop(Context context) {
        Intent intent = new Intent(context, OpenVpnService.class);
        intent.setAction("SdwanVpnService.STOP");
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    /**
     * The system calls onRevoke when VPN permission is withdrawn; the ongoing notification is
     * removed before the base class handles it.
     */
    @Override
    public void onRevoke() {
        LogUtils.i("openVpnServer STOP");
        stopForeground(true);
        super.onRevoke();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SdwanState state) {
        switch (state.id) {
            case SdwanState.MSG_TUN_OPEN:
                LogUtils.i("接收到 MSG_TUN_OPEN");
                showNotification();
                break;
            case SdwanState.EVENT_END:
            // Clean-data is handled like the end event: the service leaves the foreground and its
            // notification is removed.
            case MainActivity.CLEAN_DATA:
                stopForeground(true);
                break;
            case SdwanState.EVENT_FLOW:
                // only refresh the traffic figures while the tunnel is running
                if (IKSdwan.getStatus() != 2) {
                    return;
                }
                updateNotification();
                break;
        }
    }

    private void updateNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Index 0 holds the upload figure and index 1 the download figure, matching the arrows in
        // the text; rates come from FlowData and running totals from getIfEntry.
        int[] rate = new int[2];
        int[] ps = new int[2];

        FlowData.getInstance().peek(rate);
        IKSdwan.getIfEntry(ps);

        builder.setContentText("↓" + CommonUtils.convertRate(rate[1]) + " " + CommonUtils.convertFlow(ps[1]) + " " +
                "↑ " + CommonUtils.convertRate(rate[0]) + " " + CommonUtils.convertFlow(ps[0]));

        // Same id as showNotification, so this replaces the text of the existing notification.
        notificationManager.notify(CHANNEL.hashCode(), builder.getNotification());
    }

    private void showNotification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // A fresh builder for each tunnel-open event, so settings from an earlier session do not
        // carry over.
        builder = new Notification.Builder(this);

        jbNotificationExtras(Notification.PRIORITY_MAX, builder);

        lpNotificationExtras(builder);

        int[] rate = new int[2];
        int[] ps = new int[2];

        FlowData.getInstance().peek(rate);
        IKSdwan.getIfEntry(ps);

        builder.setContentText("↓" + CommonUtils.convertRate(rate[1]) + " " + CommonUtils.convertFlow(ps[1]) + " " +
                "↑ " + CommonUtils.convertRate(rate[0]) + " " + CommonUtils.convertFlow(ps[0]));

        // Later flow updates reuse this builder, and setOnlyAlertOnce keeps them from alerting
        // again.
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle("Acme SD-WAN");
        builder.setWhen(0);
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.sdwan_logo);

        // On Android 8 and later the channel must exist and be set on the builder before build,
        // here with minimal importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL, "sdwan", NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL);
        }

        Notification notification = builder.getNotification();
        int id = CHANNEL.hashCode();
        notificationManager.notify(id, notification);
        // Posting and entering the foreground with the same id keeps a single entry that later
        // updates replace.
        startForeground(id, notification);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void lpNotificationExtras(Notification.Builder b) {
        // Marks it as a service notification and keeps it on this device only.
        b.setCategory(Notification.CATEGORY_SERVICE);
        b.setLocalOnly(true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void jbNotificationExtras(int priority, Notification.Builder b) {
        // A priority of 0 skips both calls; otherwise setPriority and setUsesChronometer are
        // looked up by reflection and any failure is ignored, so if setPriority is missing the
        // chronometer is not set either.
        if (priority != 0) {
            try {
                Method setPriority = b.getClass().getMethod("setPriority", int.class);
                setPriority.invoke(b, priority);
                Method setUsesChronometer = b.getClass().getMethod("setUsesChronometer", boolean.class);
                setUsesChronometer.invoke(b, true);
            } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed service.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
