/*
 * Holds the single manager that refreshes the group list for the current SD-WAN and keeps the
 * download URL found by the version check. loadGroupList reads the token and the current SD-WAN
 * from CacheManager. On success it writes the client info, group list and current group back, then
 * posts LOAD_DATA so listeners reload. AppManager sets the download URL after each successful
 * version check.
 */
package com.telrotec.sdwan.manage;

import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.bean.result.GroupResult;
import com.telrotec.sdwan.network.HttpClient;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class NetworkManager {
    private static NetworkManager instance;
    private int errorIndex = 0;
    public static final int UPDATE_VERSION = 123;
    private String downUrl;

    private NetworkManager(){

    }

    /**
     * Resets errorIndex to zero.
     */
    public void initErrorIndex(){
        this.errorIndex = 0;
    }

    public static NetworkManager getInstance() {
        if(instance == null){
            // The lock is taken on CacheManager.class, so it shares a monitor with any other code
            // synchronizing on that class.
            synchronized (CacheManager.class){
                if(instance == null){
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public void loadGroupList() {
        // With no current SD-WAN there is no id to request, so nothing is sent and no event is
        // posted.
        if(CacheManager.getInstance().getCurrentSdWan() == null ) return;

        Map<String, String> map = new HashMap<>();
        map.put("token", CacheManager.getInstance().getToken());
        // The token and the current SD-WAN id are read when the call is made. A later change to
        // the selection does not affect a request already in flight.
        HttpClient.Builder.getHome().loadGroupList(map,CacheManager.getInstance().getCurrentSdWan().getSdwan_id())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SDWanObserver<GroupResult>() {
                    @Override
                    protected void onSuccess(GroupResult result) {
                        LogUtils.i("定时刷新分组列表成功");
                        // Success replaces the cached client info and group list, and the first
                        // group becomes the current one (none for an empty list).
                        CacheManager.getInstance().setClientInfo(result.getData().getClient_info());
                        CacheManager.getInstance().setGroupList(result.getData().getGroup_list());
                        CacheManager.getInstance().setCurrentGroup(result.getData().getGroup_list().isEmpty() ? null : result.getData().getGroup_list().get(0));
                        // LOAD_DATA is posted only after the cache has been updated.
                        EventBus.getDefault().post(new SdwanState(MainActivity.LOAD_DATA));
                    }

                    // A failure only logs. The cached groups and current group stay as they were,
                    // and LOAD_DATA is not posted.
                    @Override
                    protected void onFailed(String msg) {
                        LogUtils.i("定时刷新分组列表失败");
                    }
                });
    }

    /**
     * AppManager writes this after a successful version check. Null means the installed version is
     * already current.
     */
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
    public String getDownUrl() {
        return downUrl;
    }
}
