/*
 * Supplies MainActivity with two tab fragments created once per ViewModel, a pager adapter built
 * over them, and a token refresh. The fragments live here, so they survive activity recreation,
 * while the adapter is rebuilt whenever a different FragmentManager arrives. refreshToken sends
 * the cached token, phone and device code, then either stores the new token or clears the cached
 * data.
 */
package com.telrotec.sdwan.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrotec.sdwan.base.BaseFragment;
import com.telrotec.sdwan.base.BaseFragmentAdapter;
import com.telrotec.sdwan.bean.result.LoginResult;
import com.telrotec.sdwan.network.HttpClient;
import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.view.SDWanAppFragment;
import com.telrotec.sdwan.view.SDWanFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用作 MainActivity 的 ViewModel
 * 用来加载 MainActivity 的数据
 */
public class MainViewModel extends AndroidViewModel {

    private List<BaseFragment> fragments;

    /**
     * Tab titles in the same order as the fragments list: index 0 is SDWanFragment, index 1 is
     * SDWanAppFragment.
     */
    private String[] tabs = {"异地组网", "组网应用"};


    private BaseFragmentAdapter viewPageAdapter;
    private FragmentManager fragmentManager;

    public MainViewModel(@NonNull Application application) {
        super(application);
        fragments = new ArrayList<>();
        fragments.add(new SDWanFragment());
        fragments.add(new SDWanAppFragment());
    }

    public SDWanFragment getSDWanFragment() {
        // Relies on the constructor placing SDWanFragment first; changing that order breaks this
        // cast.
        return (SDWanFragment) fragments.get(0);
    }

    /**
     * Built again for each FragmentManager passed: a recreated activity (rotation) has a new one.
     */
    public BaseFragmentAdapter getViewPageAdapter(FragmentManager fragmentManager) {
        if (viewPageAdapter == null || this.fragmentManager != fragmentManager) {
            this.fragmentManager = fragmentManager;
            viewPageAdapter = new BaseFragmentAdapter(fragmentManager, fragments, tabs);
        }
        return viewPageAdapter;
    }

    /**
     * 刷新 Token
     * 如果没有 Token 则不发起请求
     * 如果刷新失败，则清除缓存数据，并返回已在其他设备登录的提示
     */
    public MutableLiveData<LoginResult> refreshToken() {

        MutableLiveData<LoginResult> data = new MutableLiveData<>();
        Map<String, String> headers = new HashMap<>();
        // With no cached token the LiveData is returned and never receives a value, so observers
        // simply see nothing.
        if (TextUtils.isEmpty(CacheManager.getInstance().getToken())) {
            return data;
        }
        // The refresh request carries both the signature and the current token.
        headers.put("signature", HttpUtils.getInstance().getSignature());
        headers.put("token", CacheManager.getInstance().getToken());
        HttpClient.Builder.getHome()
                .refreshToken(headers, CacheManager.getInstance().getPhone(), "android", CacheManager.getPhoneCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<LoginResult>() {
                    @Override
                    protected void onSuccess(LoginResult result) {
                        // A refreshed login turns auto connect off before saving the new token.
                        CacheManager.getInstance().setAutoConnect(false);
                        CacheManager.getInstance().setToken(result.getData().getSdwan_token());
                        data.setValue(result);
                    }

                    @Override
                    protected void onFailed(String message) {
                        // Any failure, whatever its actual message, is reported as a login from
                        // another device, and the cached data is cleared through clearData.
                        LoginResult result = new LoginResult();
                        result.setMessage("账号在其他设备登录");
                        CacheManager.getInstance().clearData();
                        data.setValue(result);
                    }
                });
        return data;
    }
}
