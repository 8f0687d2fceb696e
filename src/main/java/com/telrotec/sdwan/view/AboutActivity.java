/*
 * Shows the app's about screen: a version line, rows that open release notes, the privacy policy,
 * the user agreement, the website and an external page, a version check and a support call. init
 * points every clickable row at onClick, which tells them apart by view id and starts the matching
 * screen or intent. The version check and the phone call both go through showDialog. showDialog is
 * a confirm/cancel prompt whose positive button runs the given action: starting DownloadService or
 * placing the call. Before the call path reaches its dialog on Android 6.0 and later, it asks for
 * the CALL_PHONE permission.
 */
package com.telrotec.sdwan.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.bean.CheckVersionBean;
import com.telrotec.sdwan.databinding.ActivityAboutBinding;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.permission.PermissionListener;
import com.telrotec.sdwan.service.DownloadService;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.viewmodel.AboutViewModel;

import java.util.List;

public class AboutActivity extends BaseActivity<AboutViewModel, ActivityAboutBinding> implements View.OnClickListener {

    public static Intent getStartIntent(Context context){
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected int getResLayoutId() {
        // Sets light status bar mode as a side effect before returning the layout id, so the
        // styling is applied whenever the base class asks for the layout.
        StatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_about;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        setTitle(R.string.title_about);
        bindingView.version.setText("版本 " + CommonUtils.getVersionName() + "(f4a7b8)");
        // Every row shares this activity as its listener, so a new row needs both a registration
        // here and a matching case in onClick.
        bindingView.tel.setOnClickListener(this);
        bindingView.icp.setOnClickListener(this);
        bindingView.officialWebsite.setOnClickListener(this);
        bindingView.layoutCheckVersion.setOnClickListener(this);
        bindingView.layoutReleaseNote.setOnClickListener(this);
        bindingView.layoutPrivacyPolicy.setOnClickListener(this);
        bindingView.layoutUserAgreement.setOnClickListener(this);
    }

    /**
     * The permission set requested before the support call, passed to requestRuntimePermissions
     * only on API 23 and above.
     */
    private static  String[] PERMISSIONS_CALL_PHONE = {
            Manifest.permission.CALL_PHONE};
    @Override
    public void onClick(View v) {
        // An id with no case below falls through the switch and the click does nothing.
        switch (v.getId()){
            case R.id.icp:
                Intent intentIcp = new Intent();
                intentIcp.setAction("android.intent.action.VIEW");
                Uri content_uri_icp = Uri.parse("https://beian.miit.gov.cn/#/home");
                intentIcp.setData(content_uri_icp);
                startActivity(intentIcp);
                break;
            case R.id.layout_release_note:
                startActivity(new Intent(this, ReleaseNotesActivity.class));
                break;
            case R.id.layout_privacy_policy:
                startActivity(WebViewActivity.getStartIntent(this, R.string.privacy_policy, "https://cloud.vendor.example/privacy_policy.html"));
                break;
            case R.id.layout_user_agreement:
                startActivity(WebViewActivity.getStartIntent(this, R.string.user_agreement, "https://cloud.vendor.example/user_agreement.html"));
                break;
            case R.id.official_website:
                startActivity(WebViewActivity.getStartIntent(this, "https://www.vendor.example"));
                break;
            case R.id.layout_check_version:
                // Each tap starts a new check and observes its result with this activity as
                // lifecycle owner, handing each response to checkVersionResponse.
                viewModel.checkVersion().observe(this, response -> checkVersionResponse(response));
                break;
            case R.id.tel:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
                    // On grant the confirm dialog opens; on denial no call is placed and only a
                    // toast asks for the permission.
                    requestRuntimePermissions(PERMISSIONS_CALL_PHONE, new PermissionListener() {
                        @Override
                        public void granted() {
                            call();
                        }

                        @Override
                        public void denied(List<String> permissions) {
                            Toast.makeText(AboutActivity.this, "请给予权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Below API 23 permissions are granted at install time, so the dialog opens
                    // directly.
                    call();
                }
                break;
        }
    }

    /**
     * The lint check is suppressed because the permission is handled in onClick before call() is
     * reached. ACTION_CALL dials at once without the dialer's own call button, so the confirm
     * dialog is the only step before the call.
     */
    @SuppressLint("MissingPermission")
    private void call() {
        showDialog("确认拨打 400-000-0000 ?",
                (dialog, which) -> {
                    String teleNum = "400-000-0000"; //目标电话
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri uri = Uri.parse("tel:" + teleNum);
                    intent.setData(uri);
                    AboutActivity.this.startActivity(intent);
                }
        );
    }


    private void checkVersionResponse(CheckVersionBean checkVersionBean) {
        // A failed response shows its message; a successful one is taken to mean a newer version
        // exists and offers the download.
        if(! checkVersionBean.isSuccess()){
            Toast.makeText(this, checkVersionBean.getMessage(), Toast.LENGTH_SHORT).show();
        }else {
            showDialog("检查到新版本, 是否更新 ?",
                    (dialog, which) -> {
                        startService(new Intent(AboutActivity.this, DownloadService.class));
                    }
            );
        }
    }

    private void showDialog(String text, DialogInterface.OnClickListener listener){
        // Cancel only dismisses; the positive button runs the caller's listener, so the same
        // prompt serves both the call and the update.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(text)
                .setPositiveButton("确认",listener)
                .setNegativeButton("取消",(dialog, which) -> dialog.dismiss())
                .create();


        alertDialog.show();

        Window dialogWindow = alertDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();//获取屏幕
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is 95% of the display width, e.g. a 1080 px wide display gives (int) 1026.0 =
        // 1026 px, centred on screen.
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);

    }

}
