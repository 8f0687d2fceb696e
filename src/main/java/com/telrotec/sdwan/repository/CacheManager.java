/*
 * Keeps the signed-in session: the token, phone number, chosen SD-WAN and auto-connect flag
 * persist in one SharedPreferences file, a generated device id in a second, and the SD-WAN, app
 * and group lists live only in memory. getInstance must run before the static device-id methods,
 * because the constructor opens both files, and init reloads the saved values. The load methods
 * chain on the main thread: refreshToken, loadSdWanList, loadAppList, loadGroupList, which ends by
 * posting LOAD_DATA on EventBus. clearData drops the session but keeps the phone, auto-connect
 * flag and device id.
 */
package com.telrotec.sdwan.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.SDWanApplication;
import com.telrotec.sdwan.bean.AppListBean;
import com.telrotec.sdwan.bean.GroupBean;
import com.telrotec.sdwan.bean.SdWanBean;
import com.telrotec.sdwan.bean.result.AppListResult;
import com.telrotec.sdwan.bean.result.GroupResult;
import com.telrotec.sdwan.bean.result.LoginResult;
import com.telrotec.sdwan.bean.result.SdWanListResult;
import com.telrotec.sdwan.manage.NetworkManager;
import com.telrotec.sdwan.network.HttpClient;
import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.view.SDWanAppFragment;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {

    /**
     * These and the two pc fields are static but only assigned by the constructor, so they stay
     * null until getInstance has run once.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static SharedPreferences pcPreferences;
    private static SharedPreferences.Editor pcEditor;

    /**
     * A separate file, so the device id is not touched by clearData's removals.
     */
    private static final String PHONE_CODE_PREFERENCES_NAME = CacheManager.class.getSimpleName() + "phoneCode";

    private static final String NAME = "CacheManager";

    private static final String TOKEN = "token";
    private static final String AUTO_CONNECT = "auto_connect";
    private static final String PHONE = "phone";
    private static final String PHONE_CODE = "device_imei";//命名为device_imei，其实就是id
    private static final String SD_WAN = "sd_wan";

    private String sdWanToken;

    private SdWanBean currentSdWan;

    private boolean autoConnect;
    private String phone;

    private List<SdWanBean> sdWanList;

    private List<AppListBean> appList;

    private List<GroupBean> groupList;

    private GroupResult.ClientInfo clientInfo;

    private GroupBean currentGroup;

    /**
     * Both first-entry flags start true and clearData sets them back to true.
     */
    private boolean isFirstInFragment = true;
    private boolean isFirstIn = true;

    private boolean connStatus;

    @SuppressLint("CommitPrefEdits")
    private CacheManager() {
        // SDWanApplication.context must already be set when the singleton is first built.
        preferences = SDWanApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();

        pcPreferences = SDWanApplication.context.getSharedPreferences(PHONE_CODE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        pcEditor = pcPreferences.edit();
    }

    public void init() {
        String strSdWan = preferences.getString(SD_WAN, null);
        // Auto-connect defaults to true when nothing has been saved yet.
        autoConnect = preferences.getBoolean(AUTO_CONNECT, true);
        phone = preferences.getString(PHONE, null);

        if (strSdWan != null) {
            // The saved SD-WAN is restored from the JSON written by setCurrentSdWan; the lists and
            // groups are not saved, so they stay empty until reloaded.
            currentSdWan = new Gson().fromJson(strSdWan, SdWanBean.class);
        }

        sdWanToken = preferences.getString(TOKEN, null);

        savePhoneCode();
    }

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void setToken(String token) {
        this.sdWanToken = token;

        // Passing null removes the saved token, as SharedPreferences treats a null string value.
        editor.putString(TOKEN, token);
        editor.apply();
    }

    public String getToken() {
        return sdWanToken;
    }

    public void setSdWanList(List<SdWanBean> sdWanList) {
        this.sdWanList = sdWanList;
    }

    public List<SdWanBean> getSdWanList() {
        return sdWanList;
    }

    public void setCurrentSdWan(SdWanBean sdWan) {
        this.currentSdWan = sdWan;

        editor.putString(SD_WAN, new Gson().toJson(sdWan, SdWanBean.class));
        editor.apply();
    }

    public void setAutoConnect(boolean autoConnect) {
        // Writes to disk only when the value changes; the field is updated either way.
        if (this.autoConnect != autoConnect) {
            editor.putBoolean(AUTO_CONNECT, autoConnect);
            editor.apply();
        }
        this.autoConnect = autoConnect;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public static void savePhoneCode() {
        String strPhoneCode = pcPreferences.getString(PHONE_CODE, null);
        LogUtils.i("phoneCode = " + strPhoneCode);
        // A saved id is kept for good; a new one is made only when none exists or it is empty.
        if (!TextUtils.isEmpty(strPhoneCode)) return;
        // The seed mixes two timestamps and a random number and is hashed with
        // CommonUtils.getMD5Str, so each generated id differs.
        String data = "vendor-" + System.currentTimeMillis() + "-SD-WAN-" + System.currentTimeMillis() + "-imei-" + Math.random();
        strPhoneCode = CommonUtils.getMD5Str(data);
        LogUtils.i("phoneCode = " + strPhoneCode);
        pcEditor.putString(PHONE_CODE, strPhoneCode);
        // commit writes synchronously, unlike the apply calls used for the session values.
        pcEditor.commit();
    }

    public static String getPhoneCode() {
        return pcPreferences.getString(PHONE_CODE, null);
    }

    public void setPhone(String phone) {
        this.phone = phone;

        editor.putString(PHONE, phone);
        editor.apply();
    }

    public String getPhone() {
        return phone;
    }

    public SdWanBean getCurrentSdWan() {
        return currentSdWan;
    }

    public void clearData() {
        isFirstIn = true;
        isFirstInFragment = true;
        NetworkManager.getInstance().initErrorIndex();

        connStatus = false;

        sdWanToken = null;
        currentSdWan = null;
        currentGroup = null;
        sdWanList = null;
        clientInfo = null;
        groupList = null;

        // Only the token and SD-WAN entries leave disk; phone and auto-connect stay, and appList
        // is not reset here.
        editor.remove(TOKEN);
        editor.remove(SD_WAN);
        editor.apply();
    }


    /**
     * 加载sdWan列表
     */
    public void loadSdWanList() {
        Map<String, String> headMap = new HashMap<String, String>();
        // Needs currentSdWan set, since the matching loop compares against its id; refreshToken
        // checks this before calling.
        headMap.put("token", CacheManager.getInstance().getToken());
        HttpClient.Builder.getHome().loadSdWanList(headMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SDWanObserver<SdWanListResult>() {
            @Override
            protected void onSuccess(SdWanListResult result) {
                setSdWanList(result.getData().getSdwan_list());

                // The fresh entry with the same sdwan_id replaces and re-saves currentSdWan; with
                // no match the old one is kept and the chain still goes on to loadAppList.
                for (int i = 0; i < result.getData().getSdwan_list().size(); i++) {
                    if (result.getData().getSdwan_list().get(i).getSdwan_id().equals(currentSdWan.getSdwan_id())) {
                        setCurrentSdWan(result.getData().getSdwan_list().get(i));
                        break;
                    }
                }
                loadAppList();
            }

            // A failure ends the chain silently; app and group lists keep their old values.
            @Override
            protected void onFailed(String errorMsg) {
            }
        });
    }

    /**
     * 加载组网分组列表
     */
    public void loadGroupList() {
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("token", CacheManager.getInstance().getToken());
        // In the login chain this runs after loadAppList, so both lists belong to the same SD-WAN
        // id.
        HttpClient.Builder.getHome().loadGroupList(headMap, CacheManager.getInstance().getCurrentSdWan().getSdwan_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SDWanObserver<GroupResult>() {
            @Override
            protected void onSuccess(GroupResult result) {
                clientInfo = result.getData().getClient_info();
                groupList = result.getData().getGroup_list();
                // The first group becomes current and replaces any earlier choice; an empty list
                // leaves no current group.
                currentGroup = groupList.isEmpty() ? null : groupList.get(0);
                EventBus.getDefault().post(new SdwanState(MainActivity.LOAD_DATA));
            }

            // On failure only a log line is written and LOAD_DATA is not posted.
            @Override
            protected void onFailed(String errorMsg) {
                LogUtils.i("获取组网分组列表走丢了 ======= " + errorMsg);
            }
        });

    }

    /**
     * 加载应用列表
     */
    public void loadAppList(boolean requestByCache) {
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("token", CacheManager.getInstance().getToken());
        // Results arrive on the main thread because of observeOn, so the fields are written there.
        HttpClient.Builder.getHome().loadAppList(headMap, CacheManager.getInstance().getCurrentSdWan().getSdwan_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SDWanObserver<AppListResult>() {
            @Override
            protected void onSuccess(AppListResult result) {
                appList = result.getData();

                // requestByCache true refreshes only the app list and posts UPDATE_APP_LIST; false
                // continues the chain into loadGroupList.
                if (requestByCache) {
                    EventBus.getDefault().post(new SdwanState(SDWanAppFragment.UPDATE_APP_LIST));
                    return;
                }
                loadGroupList();
            }

            @Override
            protected void onFailed(String errorMsg) {
                LogUtils.i("获取应用列表走丢了 ======= " + errorMsg);
            }
        });
    }

    /**
     * Part of the login chain: the app list is followed by the group list.
     */
    public void loadAppList() {
        loadAppList(false);
    }


    /**
     * 刷新token
     */
    public void refreshToken() {
        // Does nothing unless a phone, an SD-WAN and a token are all held.
        if (phone == null || currentSdWan == null || sdWanToken == null) return;
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("signature", HttpUtils.getInstance().getSignature());
        headMap.put("token", CacheManager.getInstance().getToken());
        // Sends the phone, the platform name and the device id from getPhoneCode, with a signature
        // header from HttpUtils.
        HttpClient.Builder.getHome().refreshToken(headMap, phone, "android", getPhoneCode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LoginResult result) {
                //刷新成功
                if (result.getCode() == 0) {
                    CacheManager.getInstance().setToken(result.getData().getSdwan_token());//保存token
                    loadSdWanList();
                    return;
                }
                CacheManager.getInstance().clearData();//清除缓存
                //token失效
                EventBus.getDefault().post(new SdwanState(MainActivity.CLEAN_DATA));
            }

            // Network errors are ignored, leaving the old token and data in place.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setClientInfo(GroupResult.ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public GroupResult.ClientInfo getClientInfo() {
        return clientInfo;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    /**
     * Overrides the default chosen by loadGroupList until the next reload.
     */
    public void setCurrentGroup(GroupBean currentGroup) {
        this.currentGroup = currentGroup;
    }

    public GroupBean getCurrentGroup() {
        return currentGroup;
    }

    public void setFirstInFragment(boolean firstInFragment) {
        isFirstInFragment = firstInFragment;
    }

    public boolean isFirstInFragment() {
        return isFirstInFragment;
    }

    public boolean isFirstIn() {
        return isFirstIn;
    }

    public void setFirstIn(boolean firstIn) {
        isFirstIn = firstIn;
    }

    public boolean isConnStatus() {
        return connStatus;
    }

    /**
     * clearData resets this to false.
     */
    public void setConnStatus(boolean status) {
        connStatus = status;
    }

    /**
     * Null until loadAppList has succeeded once.
     */
    public List<AppListBean> getAppList() {
        return appList;
    }
}
