/*
 * Asks the version service for the newest release on an IO thread and posts the outcome to a new
 * LiveData on the main thread for each call. If the server version is newer, the download link is
 * stored in NetworkManager and the bean is marked successful. If it is equal or older, the bean is
 * marked unsuccessful with an up-to-date message.
 */
package com.telrotec.sdwan.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrotec.sdwan.bean.CheckVersionBean;
import com.telrotec.sdwan.manage.NetworkManager;
import com.telrotec.sdwan.network.HttpClient;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 关于页面的Model
 */
public class AboutViewModel extends AndroidViewModel {

    public AboutViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取版本更新信息
     *
     * @return 版本信息
     */
    public MutableLiveData<CheckVersionBean> checkVersion() {
        MutableLiveData<CheckVersionBean> data = new MutableLiveData<>();
        HttpClient.Builder.getVersion()
                .checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<CheckVersionBean>() {
                    @Override
                    protected void onSuccess(CheckVersionBean checkVersionBean) {
                        // The version string needs at least three dot-separated numeric parts. The
                        // first three are joined as text, so "1.2.3" becomes 123, and that number
                        // is compared with the installed version code.
                        String[] versions = checkVersionBean.getVersion().split("\\.");
                        int code = Integer.parseInt(versions[0] + versions[1] + versions[2]);
                        LogUtils.i(code + "--------------" + CommonUtils.getVersionCode() + "=======" + (code <= CommonUtils.getVersionCode()));
                        if (code <= CommonUtils.getVersionCode()) {
                            checkVersionBean.setMessage("已是最新版本");
                            checkVersionBean.setSuccess(false);
                        } else {
                            // For version 1.2.3 the link is the first listed URL followed by
                            // "iksdwan-1.2.3.apk".
                            NetworkManager.getInstance().setDownUrl(checkVersionBean.getUrls().get(0) + "iksdwan-" + checkVersionBean.getVersion() + ".apk");
                            checkVersionBean.setSuccess(true);
                        }
                        data.setValue(checkVersionBean);
                    }

                    @Override
                    protected void onFailed(String message) {
                        // A failed request still posts a value: a new bean carrying only the error
                        // message.
                        CheckVersionBean result = new CheckVersionBean();
                        result.setMessage(message);
                        data.setValue(result);
                    }
                });
        return data;
    }

}
