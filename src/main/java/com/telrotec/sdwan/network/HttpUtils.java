/*
 * Process-wide HTTP setup, shared through getInstance. One OkHttpClient with 10 second connect,
 * read and write timeouts is built once and handed to every Retrofit builder. Each builder also
 * gets Gson conversion and RxJava2 call adapters. init reads the app's signing certificate into
 * signature, which keeps its initial value until init runs, so init should come before any
 * getSignature call.
 */
package com.telrotec.sdwan.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telrotec.sdwan.util.CommonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared HTTP setup: one OkHttp client and a Retrofit builder per base URL, which BuildFactory
 * turns into the HttpClient services.
 */
public class HttpUtils {
    /**
     * System property that points every base URL at another host, e.g. "http://127.0.0.1:8080";
     * the path of the URL is kept. Without it the code's own URLs are used.
     */
    public static final String HOST_PROPERTY = "sdwan.host";

    private static HttpUtils instance;
    /**
     * Shared by every builder, so all services share one connection pool and the same timeouts.
     */
    private final OkHttpClient client;
    private String signature = "";

    private HttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The signature header is the MD5 of the app's signing certificate, or empty when the package
     * carries none.
     */
    public void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                // When the package carries several certificates, only the first is hashed.
                signature = CommonUtils.getMD5Str(info.signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves signature as it was.
            e.printStackTrace();
        }
    }

    public String getSignature() {
        return signature;
    }

    public Retrofit.Builder getBuilder(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.isEmpty()) {
            // Only the path is kept: a base URL with path /api/ becomes the property value
            // followed by /api/. The property value should therefore have no trailing slash of its
            // own, while the original's trailing slash, which Retrofit requires, is kept.
            url = host + HttpUrl.get(url).encodedPath();
        }
        // A fresh builder on each call, so a caller can add to it before build without affecting
        // others.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
