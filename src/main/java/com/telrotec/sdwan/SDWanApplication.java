/*
 * Keeps the application context in a static field and sets up AutoSize screen adaptation. HTTP and
 * AppManager setup runs only when the privacy flag saved in LoginActivity's preferences is true.
 * Otherwise the app starts without either being initialised.
 */
package com.telrotec.sdwan;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telrotec.sdwan.manage.AppManager;
import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.view.LoginActivity;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class SDWanApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSize.initCompatMultiProcess(this);
        // These are the preferences named after LoginActivity's class; a missing flag counts as
        // not agreed.
        SharedPreferences share = getSharedPreferences(LoginActivity.class.getName(), MODE_PRIVATE);
        boolean isAgree = share.getBoolean("privacy_privileges", false);
        if (isAgree) {
            HttpUtils.getInstance().init(context);
            AppManager.getInstance().init();
        }
    }
}
