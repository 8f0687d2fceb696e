/*
 * Downloads an application package in the background when the service is started, shows its
 * progress in a notification, and opens the system installer once the file is saved.
 * onStartCommand prepares a main-thread Handler and the notification, then loadApk enqueues an
 * OkHttp request for the URL held by NetworkManager. The response body goes to FileManager, whose
 * listener callbacks arrive off the main thread and are posted through the handler to the
 * notification methods or to installApk. The builder and notification manager are shared state
 * that initNotification must set before any update, failure or cancel call.
 */
package com.telrotec.sdwan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.manage.FileManager;
import com.telrotec.sdwan.manage.NetworkManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {

    public static final String AUTHORITY = "com.telrotec.sdwan.fileprovider";
    private static final String CHANNEL_ID = "CHANNEL_ID";
    private static final String CHANNEL_NAME = "CHANNEL_NAME";//通知

    /**
     * Last percentage passed to updateNotification, used to skip repeats; starts at 0.
     */
    private int preProgress = 0;
    /**
     * Fixed id so every update replaces the same notification instead of adding another.
     */
    private int NOTIFY_ID = 10000;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    Handler handler;
    private OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Connect and write give up after 10 seconds, while the read timeout is 1000 * 10 = 10,000
        // seconds, so a slow body read is waited on far longer than a slow connect.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(1000 * 10, TimeUnit.SECONDS).build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so this Handler posts back to it; each start
        // replaces the handler and notification and begins another download.
        handler = new Handler();
        initNotification();
        String url = NetworkManager.getInstance().getDownUrl();
        loadApk(url);
        return super.onStartCommand(intent, flags, startId);
    }


    public void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8 a notification must name a channel, so a low-importance one is created
        // first; only the older branch marks the notification ongoing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(this)
                    .setChannelId(CHANNEL_ID)
                    .setContentText("准备更新中")
                    .setContentTitle("Acme SD-WAN新版本更新")
                    .setSmallIcon(R.drawable.logo);
        } else {
            builder = new Notification.Builder(this)
                    .setContentText("准备更新中")
                    .setContentTitle("Acme SD-WAN新版本更新")
                    .setSmallIcon(R.drawable.logo)
                    .setOngoing(true);

        }
        Notification notification = builder.build();
        notificationManager.notify(NOTIFY_ID, notification);
    }

    public void updateFailed() {
        builder.setContentText("下载失败");
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public void updateNotification(int progressValue) {
        // Only a higher percentage re-posts the notification; with preProgress 40, a call with 40
        // changes nothing, while 41 shows 41%. preProgress is still overwritten, so a lower value
        // resets the baseline.
        if (preProgress < progressValue) {
            builder.setContentText("正在下载 : " + progressValue + "%");
            builder.setProgress(100, progressValue, false);
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = progressValue;
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }


    public void installApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(this, AUTHORITY, FileManager.getInstance().getApkFile());
            // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, which both
            // branches set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(FileManager.getInstance().getApkFile()),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    public void loadApk(String url) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // every notification or install step is posted to handler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(()-> {
                    updateFailed();
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // An error status brings an error page, not the package.
                if (!response.isSuccessful()) {
                    response.close();
                    // Sends a non-2xx reply down the same failure path, after closing the response
                    // so its connection is released.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is handed to FileManager, which reports progress, completion or failure
                // through the listener below.
                FileManager.getInstance().downloadApk(response.body(), new FileManager.DownloadApkListener() {
                    @Override
                    public void downloadComplete() {
                        // The installer is launched first, then the progress notification is
                        // removed.
                        handler.post(()-> {
                            installApk();
                            cancelNotification();
                        });
                    }

                    @Override
                    public void updateNotification(int value) {
                        handler.post(()-> {
                            DownloadService.this.updateNotification(value);
                        });
                    }

                    @Override
                    public void updateFailed() {
                        handler.post(()-> {
                            DownloadService.this.updateFailed();
                        });
                    }
                });
            }
        });
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

}
