/*
 * Holds the single application manager that starts the file and cache managers and then checks for
 * a newer release. The version check compares the server's dotted version with the installed
 * version code. It stores the result and the download URL here, copies the URL to NetworkManager,
 * and posts CHECK_VERSION when an update exists. updateToken and checkToken ask the server about
 * the cached token. A rejecting answer clears cached data and posts CLEAN_DATA for the UI.
 */
package com.telrotec.sdwan.manage;

import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.CheckVersionBean;
import com.telrotec.sdwan.bean.result.LoginResult;
import com.telrotec.sdwan.network.Constant;
import com.telrotec.sdwan.network.HttpClient;
import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppManager {
    private static AppManager instance;
    private int errorIndex = 0;
    private CheckVersionBean checkVersionBean;
    private String downUrl;

    private AppManager() {
    }

    /**
     * Lazily creates the instance, checking again inside the lock so two racing threads do not
     * both construct one.
     */
    public static AppManager getInstance() {
        if (null == instance) {
            synchronized (AppManager.class) {
                if (null == instance) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * The version check is started last, once both managers are set up. It returns immediately and
     * its result arrives later on the main thread.
     */
    public void init(){
        FileManager.getInstance().init();
        CacheManager.getInstance().init();
        checkUpdateVersion();
    }

    private void checkUpdateVersion(){
        HttpClient.Builder.getVersion().checkVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<CheckVersionBean>() {
                    @Override
                    protected void onSuccess(CheckVersionBean checkVersionBean) {
                        AppManager.getInstance().checkVersionBean = checkVersionBean;
                        // The server version must have at least three dot-separated parts. Those
                        // parts are joined as text, so "1.2.3" becomes 123 and "1.10.0" becomes
                        // 1100.
                        String[] versions = checkVersionBean.getVersion().split("\\.");
                        int currentVersion = Integer.parseInt(versions[0]+versions[1]+versions[2]);
                        // When the joined number is at or below the installed version code, the
                        // URL is null. Otherwise it is the first server URL plus "iksdwan-" plus
                        // the version plus ".apk". For example, version "1.2.4" gives urls[0] +
                        // "iksdwan-1.2.4.apk".
                        String value = currentVersion <= CommonUtils.getVersionCode()?null:checkVersionBean.getUrls().get(0) + "iksdwan-" + checkVersionBean.getVersion() + ".apk";
                        AppManager.getInstance().downUrl = value;
                        // The same value goes to both managers, so a null here also clears any
                        // earlier URL held by NetworkManager.
                        NetworkManager.getInstance().setDownUrl(value);
                        if(value != null){
                            EventBus.getDefault().post(new SdwanState(Constant.CHECK_VERSION));
                        }
                    }
                    // A failed check leaves checkVersionBean and downUrl as they were and posts no
                    // event.
                    @Override
                    protected void onFailed(String s) {

                    }
                });
    }

    /**
     * Sends the request signature, the cached token, the phone, the platform "android" and the
     * phone code. Code 0 stores the returned token. Any other code wipes cached data and tells the
     * UI through CLEAN_DATA.
     */
    public void updateToken(){
        Map<String, String> map = new HashMap<>();
        map.put("signature", HttpUtils.getInstance().getSignature());
        map.put("token", CacheManager.getInstance().getToken());
        HttpClient.Builder.getHome().refreshToken(map,CacheManager.getInstance().getPhone(), "android",CacheManager.getPhoneCode())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(LoginResult loginResult) {
                errorIndex = 0;
                if (loginResult.getCode() == 0){
                    LogUtils.i("定时刷新 Token 成功");
                    CacheManager.getInstance().setToken(loginResult.getData().getSdwan_token());
                }else {
                    LogUtils.i("定时刷新 Token 失败");
                    LogUtils.i("---- 清空数据");
                    CacheManager.getInstance().clearData();
                    EventBus.getDefault().post(new SdwanState(MainActivity.CLEAN_DATA));
                }
            }

            // Transport errors are ignored, so the token and cache stay as they were.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * sdwan_id is sent only when a current SD-WAN is selected. Any non-zero response code clears
     * cached data and posts CLEAN_DATA.
     */
    public void checkToken(){
        Map<String, String> map = new HashMap<>();
        map.put("token", CacheManager.getInstance().getToken());
        if (CacheManager.getInstance().getCurrentSdWan() != null){
            map.put("sdwan_id", CacheManager.getInstance().getCurrentSdWan().getSdwan_id());
        }
        HttpClient.Builder.getHome().checkToken(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(BaseBean baseBean) {
                errorIndex = 0;
                if (baseBean.getCode() != 0){
                    LogUtils.i("---- 定时刷新失败 清空数据");
                    CacheManager.getInstance().clearData();
                    EventBus.getDefault().post(new SdwanState(MainActivity.CLEAN_DATA));
                }
            }
            // As in updateToken, a failed request leaves the cache untouched.
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }

    public CheckVersionBean getCheckVersionBean() {
        return checkVersionBean;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
