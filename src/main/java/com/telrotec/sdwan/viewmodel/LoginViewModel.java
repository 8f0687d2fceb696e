/*
 * Backs the login screen with data-bound fields for the account, the verification code, the hint
 * and the code-button text. Login, code request and SD-WAN list loading each run on an IO thread
 * and post to a new LiveData on the main thread. Every failure writes the server message into hint
 * and posts an empty bean, so observers always get a value. A successful login stores phone and
 * token in CacheManager, and the list load sends that token and caches the list. A Handler drives
 * the 60-second countdown on the code button.
 */
package com.telrotec.sdwan.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.SDWanApplication;
import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.result.LoginResult;
import com.telrotec.sdwan.bean.result.SdWanListResult;
import com.telrotec.sdwan.network.HttpClient;
import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.view.WanListAdapter;
import com.telrotec.sdwan.weight.MaterialProgressDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LoginViewModel extends AndroidViewModel {

    /**
     * 用户输入的手机号
     */
    public final ObservableField<String> tel = new ObservableField<>();
    /**
     * 提示语
     */
    public final ObservableField<String> hint = new ObservableField<>();
    /**
     * 获取验证码按钮的倒计时文字
     */
    public final ObservableField<String> countDown = new ObservableField<>();
    /**
     * 用户输入的验证码
     */
    public final ObservableField<String> smsCode = new ObservableField<>();
    /**
     * Message code shared by startCountDown and the handler for one countdown tick.
     */
    public static final int COUNT_DOWN = 0x100;
    private static final int TIME_LENGTH = 60;
    // 显示动画
    private Animation show;
    // 隐藏动画
    private Animation hide;

    /**
     * Seconds still to show; decremented once per tick and reset to TIME_LENGTH when it reaches
     * zero.
     */
    private int timer = TIME_LENGTH;

    private WanListAdapter adapter;

    private MaterialProgressDrawable imgLoginBtn;
    private MaterialProgressDrawable imgLoadSms;

    /**
     * The button that requested a code, re-enabled when the countdown ends.
     */
    private View loadCode;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNT_DOWN) {
                // Starting from 60, startCountDown shows 60 and the ticks show 59 down to 1. The
                // tick that finds 0 restores the label and the button, roughly sixty seconds in
                // all.
                if (timer <= 0) {
                    timer = TIME_LENGTH;
                    countDown.set("重新获取");
                    if (loadCode != null) {
                        loadCode.setEnabled(true);
                    }
                } else {
                    countDown.set(timer-- + "");
                    sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
            }
        }
    };


    public LoginViewModel(@NonNull Application application) {
        super(application);
        countDown.set("获取验证码");
        show = AnimationUtils.loadAnimation(SDWanApplication.context, R.anim.anim_search_show);
        hide = AnimationUtils.loadAnimation(SDWanApplication.context, R.anim.anim_search_hide);
    }

    public Animation getShowAnim() {
        return show;
    }

    public Animation getHideAnim() {
        return hide;
    }

    public MaterialProgressDrawable getLoadSmsImg(final ImageView imgLoad) {
        // The drawable is made and attached only on the first call. A later call with a different
        // ImageView gets the same drawable without attaching it.
        if (imgLoadSms == null) {
            imgLoadSms = new MaterialProgressDrawable(imgLoad);
            imgLoadSms.setBackgroundColor(Color.TRANSPARENT);
            imgLoadSms.setAlpha(0xff);
            imgLoadSms.setColorSchemeColors(Color.WHITE);
            imgLoad.setImageDrawable(imgLoadSms);
        }
        return imgLoadSms;
    }

    public void setTel(String tt) {
        tel.set(tt);
    }

    /**
     * 登录按钮转圈圈
     */
    public MaterialProgressDrawable getLoginImg(ImageView loginimg) {
        // Same one-time creation as the code spinner: only the first ImageView passed gets the
        // drawable.
        if (imgLoginBtn == null) {
            imgLoginBtn = new MaterialProgressDrawable(loginimg);
            imgLoginBtn.setBackgroundColor(Color.TRANSPARENT);
            imgLoginBtn.setAlpha(0xff);
            imgLoginBtn.setColorSchemeColors(Color.WHITE);
            loginimg.setImageDrawable(imgLoginBtn);
        }
        return imgLoginBtn;
    }

    public WanListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new WanListAdapter();
            // The cached list fills the adapter only when it is non-null and has entries.
            if (CacheManager.getInstance().getSdWanList() != null && !CacheManager.getInstance().getSdWanList().isEmpty()){
                adapter.setData(CacheManager.getInstance().getSdWanList());
            }
        }
        return adapter;
    }

    public void setHint(String h) {
        hint.set(h);
    }

    /**
     * 开始登录
     */
    public MutableLiveData<BaseBean> login() {
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        // The request carries the entered account and code, the fixed platform "android" and the
        // device code from CacheManager.
        HttpClient.Builder.getHome()
                .login(getHeaders(), tel.get(), smsCode.get(), "android", CacheManager.getPhoneCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<LoginResult>() {
                    @Override
                    protected void onSuccess(LoginResult s) {
                        CacheManager.getInstance().setPhone(tel.get());
                        // The new token replaces the cached one; loadSdWanList and the other view
                        // models in this package read it from CacheManager for later requests.
                        CacheManager.getInstance().setToken(s.getData().getSdwan_token());
                        data.setValue(s);
                    }

                    @Override
                    protected void onFailed(String message) {
                        hint.set(message);
                        data.setValue(new BaseBean());
                    }
                });
        return data;
    }

    /**
     * 获取验证码
     */
    public MutableLiveData<BaseBean> loadSmsCode() {
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        // Only a non-empty account is checked here; an empty one sets the hint and posts a blank
        // bean without sending any request.
        if (!verifyInputContent(true)) {
            data.setValue(new BaseBean());
            return data;
        }
        HttpClient.Builder.getHome()
                .loadSmsCode(getHeaders(), tel.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean s) {
                        data.setValue(s);
                    }

                    @Override
                    protected void onFailed(String message) {
                        hint.set(message);
                        data.setValue(new BaseBean());
                    }
                });
        return data;
    }

    public MutableLiveData<SdWanListResult> loadSdWanList() {
        MutableLiveData<SdWanListResult> data = new MutableLiveData<>();
        Map<String, String> headers = new HashMap<>();
        // Only the cached token is sent, without a signature.
        headers.put("token", CacheManager.getInstance().getToken());
        HttpClient.Builder.getHome()
                .loadSdWanList(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<SdWanListResult>() {
                    @Override
                    protected void onSuccess(SdWanListResult s) {
                        // Uses the adapter field directly, so getAdapter must have run before a
                        // response arrives.
                        adapter.setData(s.getData().getSdwan_list());
                        adapter.notifyDataSetChanged();
                        data.setValue(s);
                        CacheManager.getInstance().setSdWanList(s.getData().getSdwan_list());
                    }

                    @Override
                    protected void onFailed(String message) {
                        hint.set(message);
                        data.setValue(new SdWanListResult());
                    }
                });
        return data;
    }

    /**
     * 获取请求的头
     */
    private Map<String, String> getHeaders() {
        // Login and code requests send a fixed token value and a signature from HttpUtils.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", "YOUR_APP_TOKEN");
        headers.put("signature", HttpUtils.getInstance().getSignature());
        return headers;
    }

    /**
     * With isTel true only the account is checked. Otherwise the code must also be present and
     * exactly six characters long, so "12345" fails. Each failure sets a matching hint, and
     * success clears it.
     */
    private boolean verifyInputContent(boolean isTel) {
        if (TextUtils.isEmpty(tel.get())) {
            hint.set("手机号或邮箱不能为空!");
            return false;
        }
        if (isTel) {
            hint.set("");
            return true;
        }
        if (TextUtils.isEmpty(smsCode.get())) {
            hint.set("验证码不能为空!");
            return false;
        }
        if (Objects.requireNonNull(smsCode.get()).length() != 6) {
            hint.set("验证码格式输入错误!");
            return false;
        }
        hint.set("");
        return true;
    }

    public void startCountDown(View view) {
        // The first value shown is the full count, taken before the decrement. The view is kept so
        // the final tick can re-enable it.
        countDown.set(timer-- + "");
        loadCode = view;
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    @Override
    protected void onCleared() {
        // The screen is gone for good: the count stops with it.
        mHandler.removeCallbacksAndMessages(null);
    }
}
