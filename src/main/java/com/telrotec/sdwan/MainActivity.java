/*
 * Main screen shown after login: it checks the cached token, lays out the title bar under the
 * status bar, and starts the VPN on the first entry or after data loads when auto-connect is on.
 * Connection state lives in the CacheManager singleton and changes mainly through SdwanState
 * events on the EventBus, which setConnStatus turns into the online/offline badge and the toggle
 * button. Each startVpn call arms a 10-second timeout message that a login or disconnect event
 * cancels. The toggle button's click listener is cleared on every tap and restored when an outcome
 * arrives, so a connect or disconnect cannot be sent twice.
 */
package com.telrotec.sdwan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.bean.result.GroupResult;
import com.telrotec.sdwan.bean.result.LoginResult;
import com.telrotec.sdwan.databinding.ActivityMainBinding;
import com.telrotec.sdwan.helper.DisplayHelper;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.manage.AppManager;
import com.telrotec.sdwan.network.Constant;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.service.OpenVpnService;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.view.AboutActivity;
import com.telrotec.sdwan.view.LogActivity;
import com.telrotec.sdwan.view.LoginActivity;
import com.telrotec.sdwan.viewmodel.MainViewModel;
import com.telrotec.sdwan.weight.UpdateVersionWindow;
import com.telrotec.sdwancore.IKSdwan;
import com.telrotec.sdwancore.SdwanState;
import com.telrotec.sdwancore.SdwanVpnService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Generic arguments bind the MainViewModel that supplies the fragment and adapter, and the
 * ActivityMainBinding behind every bindingView reference.
 */
public class MainActivity extends BaseActivity<MainViewModel, ActivityMainBinding> implements View.OnClickListener {

    /**
     * Request code for the system VPN-permission screen started from startVpn.
     */
    public static final int REQUEST_CODE = 256;
    public static final int UPDATE_GROUP = 257;
    /**
     * Posted and switched on as an SdwanState id, so it shares one id space with the SdwanState
     * constants handled in onEvent.
     */
    public static final int CLEAN_DATA = 258;

    /**
     * Request code for the network-change login screen opened from the drawer.
     */
    public static final int REQUEST_CODE_CHANGE = 259;
    /**
     * onActivityResult shows the connecting hint only when that screen returns exactly this result
     * code.
     */
    public static final int RESULT_CODE_CHANGE = 260;

    /**
     * Message code of the connection timeout posted by startVpn.
     */
    public static final int TIME_OUT_SIGNAL = 152;
    /**
     * SdwanState id that makes onEvent refresh the views and possibly auto-connect.
     */
    public static final int LOAD_DATA = 153;
    /**
     * Only SDWanService reacts to this id, by stopping the VPN.
     */
    public static final int CLOSE_TUN = 261;
    /**
     * Delay in milliseconds, 10 000 = 10 s, between startVpn and the timeout message.
     */
    public static final int TIME_OUT = 10 * 1000;
    /**
     * Replaced by a new window on each showUpdateVersion call.
     */
    private UpdateVersionWindow updateVersionWindow;


    /**
     * Only TIME_OUT_SIGNAL is handled here. Login success (EVENT_LOGIN), disconnect (MSG_TUN_DOWN)
     * and onStop remove it, so it fires only when none of these came first.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_OUT_SIGNAL) {
                LogUtils.i("连接超时");
                // Stops the VPN attempt so a slow connection cannot finish after the user has been
                // told it failed.
                OpenVpnService.actionStop(MainActivity.this);
                viewModel.getSDWanFragment().connTimeOut();
                viewModel.getSDWanFragment().getConnHint().setText("组网未连接");
                viewModel.getSDWanFragment().getConnImage().endAnim();
                // onMenuClick cleared this listener when the attempt began, so the timeout has to
                // re-enable the button.
                bindingView.closeVpn.setOnClickListener(MainActivity.this::onMenuClick);
                Toast.makeText(MainActivity.this, "组网连接超时,请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };


    public static Intent getStartIntent(Context mContext) {
        return new Intent(mContext, MainActivity.class);
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started each time the activity is created and stopped again in onDestroy.
        startService(new Intent(this, SDWanService.class));
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void init() {

        LogUtils.i("注册 eventbus");
        // Registered first so that events sent while the rest of init runs still reach onEvent.
        EventBus.getDefault().register(this);
        // With no token the user goes straight to login with a message, and the return skips the
        // layout setup.
        if (CacheManager.getInstance().getToken() == null) {
            startActivity(LoginActivity.getStartIntent(this, "账号在其他设备登录"));
            finish();
            return;
        }
        initStatusBar();
        //在首次进入程序的时候直接开启vpn
        if (CacheManager.getInstance().getClientInfo() != null && !CacheManager.getInstance().isConnStatus()) {
            LogUtils.i("开启 VPN service 第一次");
            startVpn();
        }
        initView();
    }

    /**
     * Saving the status in the cache is what lets onMenuClick decide between stopping and
     * starting. Re-attaching the listener ends the tap guard set in onMenuClick.
     */
    private void setConnStatus(boolean status) {
        CacheManager.getInstance().setConnStatus(status);
        bindingView.closeVpn.setOnClickListener(this::onMenuClick);
        if (status) {
            bindingView.closeVpn.connSuccess();
            viewModel.getSDWanFragment().getConnImage().endAnim();
            bindingView.loginStatus.setText("在线");
            bindingView.loginStatus.setBackgroundColor(Color.TRANSPARENT);
            bindingView.loginStatus.setStrokeData(DisplayHelper.dp2px(1f), R.color.white);

        } else {
            bindingView.closeVpn.closeSuccess();
            bindingView.loginStatus.setText("离线");
            bindingView.loginStatus.setBackgroundColor(Color.parseColor("#C5C5C5"));
            bindingView.loginStatus.setStrokeData(0, R.color.white);

        }
    }


    /**
     * Delivered on the main thread, so the view updates below need no posting.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SdwanState msg) {
        switch (msg.id) {
            // Stops the VPN and clears cached data before the login screen opens, so no session
            // state carries over.
            case SdwanState.EVENT_EXPIRED://Token 可能过期
                LogUtils.i("-------------- EVENT_EXPIRED");
                OpenVpnService.actionStop(this);
                CacheManager.getInstance().clearData();
                startActivity(LoginActivity.getStartIntent(this));
                this.finish();
                break;
            case SdwanState.EVENT_LOGIN:// 登陆成功
                LogUtils.i("登陆成功");
                setConnStatus(true);
                // Cancels the pending timeout so it cannot stop a connection that has already
                // succeeded.
                handler.removeMessages(TIME_OUT_SIGNAL);
                break;
            case SdwanState.EVENT_CFG_CHANGE:// 配置变化
                LogUtils.i("配置发生变化");
                CacheManager.getInstance().loadGroupList();
                break;
            case SdwanState.EVENT_LOGOUT:// 离线
                setConnStatus(false);
                break;
            case SdwanState.EVENT_FORCE_LOGOFF:// 未连接，刷新 token
                viewModel.getSDWanFragment().getConnHint().setText("组网未连接");
                // onRefreshTokenResponse acts only when the refresh fails.
                viewModel.refreshToken().observe(this, this::onRefreshTokenResponse);
                break;
            case SdwanState.MSG_TUN_DOWN:// 连接已断开
                handler.removeMessages(TIME_OUT_SIGNAL);
                viewModel.getSDWanFragment().getConnHint().setText("组网未连接");
                viewModel.getSDWanFragment().getConnImage().endAnim();
                break;
            case CLEAN_DATA:
                OpenVpnService.actionStop(this);
                startActivity(LoginActivity.getStartIntent(this, "账号在其他设备登录"));
                finish();
                break;
            case SdwanState.EVENT_END:// 停止 Service
                LogUtils.i("停止 Service");
                break;
            case LOAD_DATA:
                // The network switch is hidden only when exactly one network exists. A size of 1
                // gives GONE, while 0 or 2 gives VISIBLE.
                bindingView.changeNetwork.setVisibility(CacheManager.getInstance().getSdWanList().size() == 1 ? View.GONE : View.VISIBLE);
                // Same guard as in init plus the auto-connect flag, so a user who stopped the VPN
                // is not reconnected by a data reload.
                if (CacheManager.getInstance().isAutoConnect() && (CacheManager.getInstance().getClientInfo() != null) && !CacheManager.getInstance().isConnStatus()) {
                    LogUtils.i("获取数据结束， 自动连接");
                    startVpn();
                }
                if (CacheManager.getInstance().getClientInfo() != null) {
                    bindingView.titleView.setText(CacheManager.getInstance().getClientInfo().getRemark());
                    bindingView.ip.setText(CacheManager.getInstance().getClientInfo().getMember_ip());
                }
                if (CacheManager.getInstance().getCurrentSdWan() != null) {
                    bindingView.sdWanName.setText(CacheManager.getInstance().getCurrentSdWan().getSdwan_name());
                }
                break;
            case Constant.CHECK_VERSION:// 版本更新
                showUpdateVersion();
                break;
            default:
                break;
        }

    }

    private void showUpdateVersion() {
        updateVersionWindow = new UpdateVersionWindow(this);
        updateVersionWindow.show();

    }

    /**
     * Grows the title bar by the status-bar height and pads its top by the same amount, then
     * places the pager just below it. With a 48 px title and a 24 px status bar, the title becomes
     * 72 px with 24 px of top padding and the pager's top margin is 72.
     */
    private void initStatusBar() {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        // 动态设置标题栏间距
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bindingView.layotuTitle.getLayoutParams();
        layoutParams.height += statusBarHeight;
        bindingView.layotuTitle.setLayoutParams(layoutParams);
        bindingView.layotuTitle.setPadding(0, statusBarHeight, 0, 0);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) bindingView.viewPager.getLayoutParams();
        // Uses the title height already increased above, so the pager clears both the status bar
        // and the title.
        layoutParams1.setMargins(0, layoutParams.height, 0, 0);
        bindingView.viewPager.setLayoutParams(layoutParams1);
    }

    private void initViewPager() {
        // 初始化视图
        bindingView.tab.setSmoothScroll(true);
        // The adapter is set before the tab strip is attached so the tabs can read the pages.
        bindingView.viewPager.setAdapter(viewModel.getViewPageAdapter(getSupportFragmentManager()));
        bindingView.tab.setViewPager(bindingView.viewPager);

    }

    private void initView() {
        initViewPager();
        GroupResult.ClientInfo clientInfo = CacheManager.getInstance().getClientInfo();
        if (clientInfo != null) {
            bindingView.titleView.setText(CacheManager.getInstance().getClientInfo().getRemark());
            bindingView.ip.setText(CacheManager.getInstance().getClientInfo().getMember_ip());
            // A login value of 1 from IKSdwan counts as online; any other value shows offline.
            setConnStatus(IKSdwan.getLogin() == 1);
        }
        if (CacheManager.getInstance().getCurrentSdWan() != null) {
            bindingView.sdWanName.setText(CacheManager.getInstance().getCurrentSdWan().getSdwan_name());
        }
        // First entry only: shows the update window 200 ms later if a download URL exists, and
        // shows offline when auto-connect is off. The flag is then cleared so this branch runs
        // once.
        if (CacheManager.getInstance().isFirstIn()) {// 自动更新版本
            if (AppManager.getInstance().getDownUrl() != null) {

                bindingView.journal.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateVersion();
                    }
                }, 200);
            }
            if (!CacheManager.getInstance().isAutoConnect()) {
                setConnStatus(false);
            }
            CacheManager.getInstance().setFirstIn(false);
        } else {
            // On later entries the network switch visibility is set here. On the first entry it is
            // set by the LOAD_DATA event.
            bindingView.changeNetwork.setVisibility(CacheManager.getInstance().getSdWanList().size() == 1 ? View.GONE : View.VISIBLE);
        }
        bindingView.journal.setOnClickListener(this);
        bindingView.about.setOnClickListener(this);
        bindingView.logout.setOnClickListener(this);
    }

    /**
     * Precondition: client info must not be null because its gateway id is read, and both callers
     * check this. The timeout is armed first so it also covers the time the permission screen is
     * open.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startVpn() {
        LogUtils.i("start Vpn 方法");
        handler.sendEmptyMessageDelayed(TIME_OUT_SIGNAL, TIME_OUT);
        // A non-null intent means VPN permission is still needed. The VPN then starts only from
        // onActivityResult after the user grants it.
        Intent intent = SdwanVpnService.isVpnServicePrepared(this);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            OpenVpnService.actionStart(this, CacheManager.getInstance().getClientInfo().getGwid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // VPN permission was granted.
            if (resultCode == RESULT_OK) {
                OpenVpnService.actionStart(this, CacheManager.getInstance().getClientInfo().getGwid());
            } else {
                viewModel.getSDWanFragment().getConnHint().setText("组网未连接");
                viewModel.getSDWanFragment().getConnImage().endAnim();
                bindingView.closeVpn.setOnClickListener(MainActivity.this::onMenuClick);
            }
        } else if (requestCode == REQUEST_CODE_CHANGE) {
            if (resultCode == RESULT_CODE_CHANGE) {
                if (CacheManager.getInstance().isAutoConnect()) {
                    viewModel.getSDWanFragment().getConnHint().setText("组网连接中...");
                    viewModel.getSDWanFragment().getConnImage().startAnim();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                bindingView.drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.close_vpn:
                // Without client info there is no gateway to connect to, so the tap is ignored and
                // the listener stays set.
                if (CacheManager.getInstance().getClientInfo() == null) return;
                // Stopping turns auto-connect off so the next LOAD_DATA does not reconnect.
                // Starting turns it back on.
                if (CacheManager.getInstance().isConnStatus()) {// 关闭 vpn
                    CacheManager.getInstance().setAutoConnect(false);
                    viewModel.getSDWanFragment().getConnHint().setText("组网未连接");
                    OpenVpnService.actionStop(this);
                } else {
                    CacheManager.getInstance().setAutoConnect(true);
                    viewModel.getSDWanFragment().getConnHint().setText("组网连接中...");
                    viewModel.getSDWanFragment().getConnImage().startAnim();
                    startVpn();
                }
                // setConnStatus, the timeout handler or a denied permission restore the listener.
                bindingView.closeVpn.setOnClickListener(null);  // 防止连续点，二次点击忽略事件
                break;
            case R.id.change_network:
                startActivityForResult(LoginActivity.getStartIntent(this, true), REQUEST_CODE_CHANGE);
                bindingView.drawerLayout.closeDrawer(Gravity.START);

                break;
        }

    }

    @Override
    public void onClick(View v) {
        // After any of the three items is handled, the drawer is closed at the end.
        switch (v.getId()) {
            case R.id.journal:
                startActivity(LogActivity.getStartIntent(this));
                break;
            case R.id.about:
                startActivity(AboutActivity.getStartIntent(this));
                break;
            case R.id.logout:
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认退出 ?")
                        .setPositiveButton("确认", (di, which) -> {
                            // Same teardown as an expired token: stop the VPN, clear cached data,
                            // then return to login.
                            OpenVpnService.actionStop(this);
                            CacheManager.getInstance().clearData();
                            startActivity(LoginActivity.getStartIntent(this));
                            this.finish();
                        }).setNegativeButton("取消", (di, which) -> {
                            di.dismiss();
                        }).create();
                dialog.show();

                Window window = dialog.getWindow();
                Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                // The dialog width is 95% of the screen, so a 1080 px wide display gives 1026 px.
                p.width = (int) (d.getWidth() * 0.95);   //宽度设置为屏幕的0.95
                p.gravity = Gravity.CENTER;
                window.setAttributes(p);     //设置生效

                break;
        }
        bindingView.drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Only a failed refresh is handled, by returning to login with the server's message.
     */
    private void onRefreshTokenResponse(LoginResult result) {
        if (!result.isSuccess()) {
            startActivity(LoginActivity.getStartIntent(this, result.getMessage()));
            this.finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels the pending timeout, so a connection still in progress is not
        // stopped by it.
        handler.removeMessages(TIME_OUT_SIGNAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the VPN and the token service before unregistering from the EventBus.
        OpenVpnService.actionStop(this);
        stopService(new Intent(this, SDWanService.class));
        CacheManager.getInstance().setFirstInFragment(true);
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this activity does not receive its own CLEAN_DATA and
        // open the login screen. Subscribers still registered, such as SDWanService, do receive
        // it.
        EventBus.getDefault().post(new SdwanState(CLEAN_DATA));
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.activity_main;
    }


}
