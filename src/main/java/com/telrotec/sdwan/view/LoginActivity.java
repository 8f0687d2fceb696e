/*
 * Drives sign-in by phone or email plus an SMS code, then picks the SD-WAN the app will use. In
 * normal mode a stored token skips the form and opens MainActivity. Otherwise a successful login
 * chains into loading the SD-WAN list, which either selects the single entry and opens
 * MainActivity or swaps the form for a selectable list. With the show_wan extra the list is shown
 * at once; picking a different entry stops the VPN service, and the activity waits for the
 * SdwanState tunnel-down event from EventBus before returning to its caller. Privacy consent is
 * kept in this activity's own SharedPreferences and gates both the login request and a delayed
 * privacy prompt.
 */
package com.telrotec.sdwan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.result.SdWanListResult;
import com.telrotec.sdwan.databinding.ActivityLoginBinding;
import com.telrotec.sdwan.manage.AppManager;
import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.permission.PermissionListener;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.service.OpenVpnService;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.viewmodel.LoginViewModel;
import com.telrotec.sdwan.weight.CustomProgressDialog;
import com.telrotec.sdwan.weight.UserPrivacyWindow;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Objects;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding>
        implements View.OnClickListener {

    /**
     * Preference key for privacy consent. init reads it to pre-check the box and to decide whether
     * to show the privacy prompt, and login writes true just before sending a request.
     */
    public static final String PRIVACY_PRIVILEGES = "privacy_privileges";
    public static final String PERMISSION_FIRST_PHONE = "read_phone";
    private SharedPreferences preferences;
    /**
     * Created once in init and reused by login, so login must not run before init.
     */
    private SharedPreferences.Editor editor;
    /**
     * Copied from the show_wan extra in init. It chooses the layout in init, the branch taken on
     * an item click, and whether onEvent reacts.
     */
    private boolean isShowWan;
    /**
     * Loading dialog shown while an SD-WAN switch waits for the tunnel to go down; only onEvent
     * dismisses it.
     */
    private AlertDialog dialog;

    public static Intent getStartIntent(Context context) {
        // Defaults to normal login mode.
        return getStartIntent(context, false);
    }

    /**
     * When true, the screen opens straight into SD-WAN selection, and finishing waits for the
     * SdwanState event in onEvent.
     */
    public static Intent getStartIntent(Context context, boolean isShowWan) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("show_wan", isShowWan);
        return intent;
    }

    public static Intent getStartIntent(Context context, String hint) {
        // Only the message extra is set, so show_wan reads as false and the screen opens in login
        // mode with this hint passed to the view model.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("message", hint);
        return intent;
    }

    /**
     * 返回布局id
     *
     * @return 布局id
     */
    @Override
    protected int getResLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 主逻辑在此处实现
     */
    @Override
    protected void init() {
        dialog = CustomProgressDialog.createLoadingDialog(this);
        preferences = getSharedPreferences(LoginActivity.class.getName(), MODE_PRIVATE);
        editor = preferences.edit();
        // Registered before verifyToken may finish the activity, which keeps the unregister in
        // onDestroy matched on every path.
        EventBus.getDefault().register(this);
        isShowWan = getIntent().getBooleanExtra("show_wan", false);
        bindingView.checkbox.setChecked(preferences.getBoolean(PRIVACY_PRIVILEGES, false));
        // Selection mode skips the token check and the login and code button listeners, leaving
        // only the list and the finish button active.
        if (isShowWan) {
            bindingView.finish.setVisibility(View.VISIBLE);
            bindingView.finish.setOnClickListener(this);
            bindingView.layoutBottom.setVisibility(View.GONE);
            bindingView.layoutInput.setVisibility(View.GONE);
            bindingView.layoutSelectWan.setVisibility(View.VISIBLE);
        } else {
            // With a saved token the activity has already been finished, so the list, hint and
            // privacy prompt are not set up.
            if (verifyToken()) return;
            if (CacheManager.getInstance().getPhone() != null) {
                viewModel.setTel(CacheManager.getInstance().getPhone());
            }
            bindingView.setViewModel(viewModel);
            bindingView.login.setOnClickListener(this);
            bindingView.loadCode.setOnClickListener(this);
        }
        // Read in both modes, after the mode-specific layout has been chosen.
        String hint = getIntent().getStringExtra("message");
        if (hint != null) {
            viewModel.setHint(hint);
        }
        bindingView.wanRlv.setLayoutManager(new LinearLayoutManager(this));
        bindingView.wanRlv.setAdapter(viewModel.getAdapter());
        viewModel.getAdapter().setOnItemClickListener((item, position) -> {
            // Picking the SD-WAN that is already current does nothing, so it causes no VPN stop
            // and no result.
            if (CacheManager.getInstance().getCurrentSdWan() != null && item.getSdwan_id().equals(CacheManager.getInstance().getCurrentSdWan().getSdwan_id())) {
                return;
            }

            CacheManager.getInstance().setCurrentSdWan(item);
            if (!isShowWan) {
                // The app list is loaded for the newly chosen SD-WAN before MainActivity opens.
                CacheManager.getInstance().loadAppList();
                startActivity(MainActivity.getStartIntent(LoginActivity.this));
                LoginActivity.this.finish();
            } else {
                // In selection mode the activity stays open with the loading dialog until onEvent
                // receives the matching state after the VPN stops.
                dialog.show();
                // Set before the stop is requested so the flag is already in place whenever the
                // resulting tunnel-down event arrives.
                CacheManager.getInstance().setFirstIn(true);

                OpenVpnService.actionStop(LoginActivity.this);

            }
        });
        // The prompt is posted 300 ms later through the code field's handler. Its finish callback
        // closes this screen, while its accept callback initialises HttpUtils and AppManager.
        if (!preferences.getBoolean(PRIVACY_PRIVILEGES, false)) {
            bindingView.smsCode.postDelayed(() ->
                    new UserPrivacyWindow(this, new UserPrivacyWindow.OnClickListener() {
                        @Override
                        public void finish() {
                            LoginActivity.this.finish();
                        }

                        @Override
                        public void startActivity() {
                            HttpUtils.getInstance().init(LoginActivity.this);
                            AppManager.getInstance().init();
                        }

                        @Override
                        public void startPrivacyActivity(int titleRes, String url) {
                            LoginActivity.this.startActivity(WebViewActivity.getStartIntent(LoginActivity.this, titleRes, url));
                        }
                    }).show(), 300);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SdwanState sdwanState) {
        // Only the tunnel-down state is handled, and in login mode even that is ignored because no
        // switch was started from here.
        if (sdwanState.id == SdwanState.MSG_TUN_DOWN) {
            if (!isShowWan) return;
            dialog.dismiss();
            LogUtils.i("-=-=-=-=-=-=-=-=- 关闭了 关闭了 ");
            CacheManager.getInstance().loadAppList();
            // The caller receives RESULT_CODE_CHANGE after the SD-WAN switch completes.
            setResult(MainActivity.RESULT_CODE_CHANGE);
            finish();
        }

    }

    /**
     * Returns false when no token is stored, so init goes on to show the form. Otherwise it
     * refreshes the token, opens MainActivity, finishes, and returns true so init stops at once.
     */
    private boolean verifyToken() {
        LogUtils.i("验证 Token ---");
        if (TextUtils.isEmpty(CacheManager.getInstance().getToken())) {
            return false;
        }
        CacheManager.getInstance().refreshToken();
        startActivity(MainActivity.getStartIntent(this));
        finish();
        return true;
    }

    /**
     * Opens the in-app web view with the privacy policy title and page; the View parameter is not
     * used.
     */
    public void openPrivacyPolicy(View view) {
        startActivity(WebViewActivity.getStartIntent(this, R.string.privacy_policy, "https://portal.example/privacy_policy.html"));
    }

    /**
     * Same as openPrivacyPolicy, for the user agreement page.
     */
    public void openUserAgreement(View view) {
        startActivity(WebViewActivity.getStartIntent(this, R.string.user_agreement, "https://portal.example/user_agreement.html"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_code:
                // The code button stays disabled until onLoadSmsCodeResponse, which re-enables it
                // only on failure; on success the view model's countdown takes over the button.
                bindingView.loadCode.setEnabled(false);
                bindingView.imgLoadSms.setVisibility(View.VISIBLE);
                bindingView.loadCode.setTextColor(getResources().getColor(R.color.colorAccent));
                viewModel.getLoadSmsImg(bindingView.imgLoadSms).start();
                viewModel.loadSmsCode().observe(this, this::onLoadSmsCodeResponse);
                break;
            case R.id.login:
                login();
                break;
            case R.id.finish:
                // The finish button is made visible and given this listener only in selection
                // mode.
                onBackPressed();
                break;
        }
    }

    /**
     * Checks run in order: empty account, empty code, then a code that is not exactly six
     * characters. Each failure shows its own hint, resets the login button and returns; for
     * example, a five-character code fails the third check.
     */
    private void login() {
        if (TextUtils.isEmpty(bindingView.mobile.getText().toString())) {
            bindingView.hint.setText("手机号或邮箱不能为空");
            bindingView.login.setEnabled(true);
            bindingView.imgLogin.setVisibility(View.GONE);
            bindingView.login.setTextColor(getResources().getColor(R.color.white));
            viewModel.getLoginImg(bindingView.imgLogin).stop();
            return;
        }

        if (TextUtils.isEmpty(bindingView.smsCode.getText().toString())) {
            bindingView.hint.setText("验证码不能为空!");
            bindingView.login.setEnabled(true);
            bindingView.imgLogin.setVisibility(View.GONE);
            bindingView.login.setTextColor(getResources().getColor(R.color.white));
            viewModel.getLoginImg(bindingView.imgLogin).stop();
            return;
        }

        if (Objects.requireNonNull(bindingView.smsCode.getText().toString()).length() != 6) {
            bindingView.hint.setText("验证码格式输入错误!");
            bindingView.login.setEnabled(true);
            bindingView.imgLogin.setVisibility(View.GONE);
            bindingView.login.setTextColor(getResources().getColor(R.color.white));
            viewModel.getLoginImg(bindingView.imgLogin).stop();
            return;
        }
        bindingView.hint.setText("");
        // With the consent box unchecked, the hint is cleared and nothing is sent, with no message
        // shown.
        if (!bindingView.checkbox.isChecked()) {
            return;
        }
        bindingView.checkbox.setChecked(true);
        // Consent is saved before the request, so later launches skip the privacy prompt even if
        // this login fails.
        editor.putBoolean(PRIVACY_PRIVILEGES, true);
        editor.apply();
        // The button stays disabled with its spinner running until onLoginResponse or
        // onLoadWanListResponse restores it.
        bindingView.login.setEnabled(false);
        bindingView.imgLogin.setVisibility(View.VISIBLE);
        bindingView.login.setTextColor(getResources().getColor(R.color.colorAccent));
        viewModel.getLoginImg(bindingView.imgLogin).start();
        viewModel.login().observe(this, this::onLoginResponse);
    }

    // 验证码响应
    private void onLoadSmsCodeResponse(BaseBean responseBean) {
        bindingView.imgLoadSms.setVisibility(View.GONE);
        bindingView.loadCode.setText(getResources().getString(R.string.load_sms_code));
        bindingView.loadCode.setTextColor(getResources().getColor(R.color.white));
        viewModel.getLoadSmsImg(bindingView.imgLoadSms).stop();
        if (responseBean.isSuccess()) {
            viewModel.startCountDown(bindingView.loadCode);
        } else {
            bindingView.loadCode.setEnabled(true);
        }
    }

    // 登录响应
    private void onLoginResponse(BaseBean responseBean) {
        // On success the button is left busy, because the SD-WAN list request follows and its
        // handler restores the button.
        if (responseBean.isSuccess()) {
            viewModel.loadSdWanList().observe(this, this::onLoadWanListResponse);
        } else {
            bindingView.login.setEnabled(true);
            bindingView.imgLogin.setVisibility(View.GONE);
            bindingView.login.setTextColor(getResources().getColor(R.color.white));
            viewModel.getLoginImg(bindingView.imgLogin).stop();
        }
    }

    // 加载 SD-WAN 列表
    private void onLoadWanListResponse(SdWanListResult sdWanListResult) {
        // The button is restored whatever the result; on failure the form simply stays visible.
        bindingView.login.setEnabled(true);
        bindingView.imgLogin.setVisibility(View.GONE);
        bindingView.login.setTextColor(getResources().getColor(R.color.white));
        viewModel.getLoginImg(bindingView.imgLogin).stop();
        if (!sdWanListResult.isSuccess()) return;
        // Exactly one SD-WAN is selected automatically. Any other count, zero included, animates
        // the form out and shows the list.
        if (sdWanListResult.getData().getSdwan_list().size() == 1) {
            CacheManager.getInstance().setCurrentSdWan(sdWanListResult.getData().getSdwan_list().get(0));
            CacheManager.getInstance().loadAppList();
            startActivity(MainActivity.getStartIntent(this));
            finish();
        } else {
            bindingView.layoutInput.startAnimation(viewModel.getHideAnim());
            bindingView.layoutInput.setVisibility(View.GONE);
            bindingView.layoutSelectWan.startAnimation(viewModel.getShowAnim());
            bindingView.layoutSelectWan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 是否显示 ToolBar
     *
     * @return 是否显示
     */
    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    /**
     * Both callbacks call login, so login goes ahead whether the permissions are granted or
     * denied.
     */
    private PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void granted() {
            login();
        }

        @Override
        public void denied(List<String> deniedPermissions) {
            login();
        }
    };
}
