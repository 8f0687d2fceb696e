/*
 * Loads the members of the current SD-WAN group for the device list, either at once through
 * loadGroupInfo or after a three-second delay through loadGroupForEventStatus. Both paths send the
 * cached token with the current SD-WAN and group ids and drop every entry typed "client". They
 * fill the DeviceAdapter only when this device's member_ip appears in the response; otherwise the
 * result is posted with success false. The delayed path keeps at most one refresh pending through
 * updateGroupInfoing, which every exit of the handler's refresh clears.
 */
package com.telrotec.sdwan.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrotec.sdwan.bean.result.GroupInfoResult;
import com.telrotec.sdwan.network.HttpClient;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.view.DeviceAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SDWanViewModel extends AndroidViewModel {

    private DeviceAdapter adapter;
    /**
     * True from the moment a delayed refresh is scheduled until its request finishes or is
     * abandoned; while it is true, further event calls are ignored.
     */
    private boolean updateGroupInfoing;
    /**
     * Handles the delayed message posted by loadGroupForEventStatus, whose obj is the LiveData to
     * fill. Created with no looper argument, it runs on the thread that built the ViewModel.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtils.i("开始刷新");

            // If the token was cleared during the delay, the refresh is abandoned without a value.
            // The flag is released so later events can schedule again.
            if (TextUtils.isEmpty(CacheManager.getInstance().getToken())) {
                updateGroupInfoing = false;
                return;
            }

            MutableLiveData<GroupInfoResult> data = (MutableLiveData<GroupInfoResult>) msg.obj;

            Map<String, String> headers = new HashMap<>();
            headers.put("token", CacheManager.getInstance().getToken());
            HttpClient.Builder.getHome()
                    .loadGroupInfo(headers, CacheManager.getInstance().getCurrentSdWan().getSdwan_id(),CacheManager.getInstance().getCurrentGroup().getGroup_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SDWanObserver<GroupInfoResult>() {
                        @Override
                        protected void onSuccess(GroupInfoResult result) {
                            // A token cleared while the request was in flight also drops the
                            // result.
                            if (TextUtils.isEmpty(CacheManager.getInstance().getToken())) {
                                updateGroupInfoing = false;
                                return;
                            }
                            // The scan for this device runs before client entries are removed, so
                            // a client-typed own entry still counts. Every member_ip must be
                            // non-null; with no client info cached this device is not found.
                            boolean isFind = false;
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (CacheManager.getInstance().getClientInfo() != null && result.getData().get(i).getMember_ip().equals(CacheManager.getInstance().getClientInfo().getMember_ip())) {
                                    isFind = true;
                                    break;
                                }
                            }
                            // After a removal the index steps back so the element shifted into
                            // that slot is checked too. For [client, client, other], both clients
                            // go and only the other entry stays.
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (result.getData().get(i).getType().equals("client")) {
                                    result.getData().remove(i);
                                    i--;
                                }
                            }
                            // When this device is missing, the adapter keeps its old list and only
                            // the success flag in the result changes.
                            if (isFind) {
                                adapter.setData(result.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                result.setSuccess(false);
                            }
                            data.setValue(result);
                            updateGroupInfoing = false;
                        }

                        @Override
                        protected void onFailed(String message) {
                            // Failures post a new result carrying only the message.
                            GroupInfoResult result = new GroupInfoResult();
                            result.setMessage(message);
                            data.setValue(result);
                            updateGroupInfoing = false;
                        }
                    });
        }
    };

    public SDWanViewModel(@NonNull Application application) {
        super(application);
    }

    public DeviceAdapter getAdapter() {
        // Created empty; both load paths fill it, so it must exist before any response arrives.
        if (adapter == null) {
            adapter = new DeviceAdapter();
        }
        return adapter;
    }

    public MutableLiveData<GroupInfoResult> loadGroupForEventStatus() {
        LogUtils.i("EVENT_STATUS");
        MutableLiveData<GroupInfoResult> data = new MutableLiveData<>();
        // A null token, no current group or a pending refresh returns a LiveData that never gets
        // a value.
        if (CacheManager.getInstance().getToken() == null || CacheManager.getInstance().getCurrentGroup() == null || updateGroupInfoing) {
            return data;
        }

        // Set before scheduling, so a second event within the three seconds returns an empty
        // LiveData instead of queuing another request.
        updateGroupInfoing = true;
        Message message = new Message();
        message.what = 1;
        message.obj = data;
        // Status events arriving during this delay return early, so a burst of them ends in a
        // single request.
        handler.sendMessageDelayed(message, 3000);
        return data;
    }

    public MutableLiveData<GroupInfoResult> loadGroupInfo(String type) {
        LogUtils.i("loadGroupInfo from ： " + type);
        MutableLiveData<GroupInfoResult> data = new MutableLiveData<>();
        // Unlike the delayed path, this rejects only a null token, not an empty one. It also
        // ignores updateGroupInfoing, so it can run alongside a pending delayed refresh.
        if (CacheManager.getInstance().getToken() == null || CacheManager.getInstance().getCurrentGroup() == null) {
            return data;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("token", CacheManager.getInstance().getToken());
        HttpClient.Builder.getHome()
                .loadGroupInfo(headers, CacheManager.getInstance().getCurrentSdWan().getSdwan_id(),CacheManager.getInstance().getCurrentGroup().getGroup_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<GroupInfoResult>() {
                    @Override
                    protected void onSuccess(GroupInfoResult result) {
                        // Same check as the delayed path: if the token is cleared mid-request,
                        // nothing is posted.
                        if (TextUtils.isEmpty(CacheManager.getInstance().getToken())) {
                            return;
                        }
                        boolean isFind = false;
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (CacheManager.getInstance().getClientInfo() != null && result.getData().get(i).getMember_ip().equals(CacheManager.getInstance().getClientInfo().getMember_ip())) {
                                isFind = true;
                                break;
                            }
                        }
                        // Same backward-stepping removal of "client" entries, done after the
                        // membership scan.
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).getType().equals("client")) {
                                result.getData().remove(i);
                                i--;
                            }
                        }
                        if (isFind) {
                            adapter.setData(result.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            result.setSuccess(false);
                        }
                        data.setValue(result);
                    }

                    @Override
                    protected void onFailed(String message) {
                        GroupInfoResult result = new GroupInfoResult();
                        result.setMessage(message);
                        data.setValue(result);
                    }
                });
        return data;
    }


}
