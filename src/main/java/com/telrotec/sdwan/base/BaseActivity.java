/*
 * Gives every screen a shared frame, with a title bar above a content container that holds the
 * subclass layout. onCreate makes the status bar translucent with dark icons and passes
 * getResLayoutId() to the overridden setContentView. That method builds the frame, sizes the title
 * bar around the status bar, binds the subclass view into bindingView, installs the frame on the
 * window and resolves viewModel. Only then does init() run, so subclasses can use both fields
 * there. Permission requests and results go to a lazily created PermissionUtil, and a tap outside
 * the focused EditText hides the soft keyboard.
 */
package com.telrotec.sdwan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.databinding.ActivityBaseBinding;
import com.telrotec.sdwan.helper.ClassHelper;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.permission.PermissionListener;
import com.telrotec.sdwan.permission.PermissionUtil;

/**
 * 功能描述 : Activity基类
 */
public abstract class BaseActivity<VM extends AndroidViewModel, SV extends ViewDataBinding> extends AppCompatActivity {

    private PermissionUtil permissionUtil;

    /**
     * Stays null when ClassHelper yields no view model class.
     */
    protected VM viewModel;

    protected SV bindingView;

    protected ActivityBaseBinding baseBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);   //设置状态栏透明
        StatusBarHelper.setStatusBarDarkMode(this);   //设置状态为暗色
        // Must run before init(), because it fills baseBinding, bindingView and viewModel.
        setContentView(getResLayoutId());
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The frame is inflated first so its root can parent the subclass layout's params;
        // setContentView(View) then reuses this binding rather than inflating again.
        baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
        setContentView(getLayoutInflater().inflate(layoutResID, (ConstraintLayout) baseBinding.getRoot(), false));
    }

    @Override
    public void setContentView(View view) {
        // Only a direct call with a View arrives here with no frame yet.
        if (baseBinding == null) {
            baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
        }

        baseBinding.titleBar.titleBar.setVisibility(isShowToolBar() ? View.VISIBLE : View.GONE);

        if (isShowToolBar()) {
            baseBinding.titleBar.titleBar.setVisibility(View.VISIBLE);
            //自行处理样式
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            // The title bar grows by the status bar height and its top is padded by the same
            // amount. With a fixed 48px bar and a 24px status bar, it becomes 72px tall and its
            // contents start 24px down, below the translucent status bar.
            ViewGroup.LayoutParams params = baseBinding.titleBar.titleBar.getLayoutParams();
            //动态设置高度
            params.height = params.height + statusBarHeight;
            //给状态栏留点位置，否则无法点击
            baseBinding.titleBar.titleBar.setLayoutParams(params);
            baseBinding.titleBar.titleBar.setPadding(0, statusBarHeight, 0, 0);
            ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) baseBinding.contentView.getLayoutParams();
            // The content container's top margin equals the enlarged title bar height, so content
            // starts right under the bar.
            contentParams.setMargins(0, params.height, 0, 0);
            baseBinding.contentView.setLayoutParams(contentParams);
        } else {
            baseBinding.titleBar.titleBar.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) baseBinding.contentView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            baseBinding.contentView.setLayoutParams(params);
        }
        bindingView = DataBindingUtil.bind(view);
        baseBinding.contentView.addView(view);
        // This goes to the window directly, because calling this class's setContentView here would
        // re-enter this method.
        getWindow().setContentView(baseBinding.getRoot());
        baseBinding.titleBar.leftIcon.setOnClickListener((v) -> onBackPressed());
        initViewModel();
    }

    private void initViewModel() {
        // When ClassHelper yields null, viewModel stays null; otherwise ViewModelProviders scopes
        // the instance to this activity, so it survives configuration changes.
        Class classViewModel = ClassHelper.getViewModel(this);
        if (classViewModel != null) {
            viewModel = (VM) ViewModelProviders.of(this).get(classViewModel);
        }
    }

    /**
     * 请求运行时权限
     *
     * @param permissions        权限列表
     * @param runtimePermissions 权限请求结果回调
     */
    public void requestRuntimePermissions(String[] permissions, PermissionListener runtimePermissions) {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil(this);
        }
        permissionUtil.requestRuntimePermissions(permissions, runtimePermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionUtil == null) {
            return;
        }
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v);
                // Returning false drops this down event without passing it to super, so the tap
                // that closes the keyboard does not also reach the view underneath.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v     view
     * @param event 点击事件
     * @return 是否隐藏键盘
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // An EditText at window position (100, 200) sized 300 by 50 spans x 100..400 and y
            // 200..250. A tap at (150, 220) is inside and returns false. Taps at (100, 220) or
            // (150, 300) return true, because the comparisons are strict and edges count as
            // outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param v 当前页面焦点所在view
     */
    public void hideSoftInput(View v) {
        if (v != null && v.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            //取消焦点
            v.clearFocus();
        }
    }

    /**
     * 设置标题栏左键的icon
     *
     * @param resId 资源的id
     */
    public void setLeftIcon(@DrawableRes int resId) {
        // This uses baseBinding, which exists only after setContentView, so call it and both
        // setTitle overloads from init() or later.
        baseBinding.titleBar.leftIcon.setImageResource(resId);
    }

    /**
     * 设置标题栏的title
     *
     * @param title 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        baseBinding.titleBar.titleView.setText(title);
    }

    /**
     * 设置标题栏的title
     *
     * @param rId 资源的id
     */
    @Override
    public void setTitle(@StringRes int rId) {
        baseBinding.titleBar.titleView.setText(rId);
    }

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 获取页面的资源ID
     *
     * @return 资源文件的ID
     */
    @LayoutRes
    protected abstract int getResLayoutId();

    /**
     * 是否显示toolbar
     *
     * @return true 显示；false 不显示
     */
    protected boolean isShowToolBar() {
        // This is read inside setContentView before init(), so an override must not depend on
        // state that init() sets up.
        return true;
    }
}
