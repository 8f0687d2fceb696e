/*
 * Inflates the subclass layout as a data binding, gives its root match-parent size, resolves
 * viewModel, calls init() and returns the root as the fragment's view. The inflater comes from the
 * host activity captured in onAttach, so onAttach must have run first.
 */
package com.telrotec.sdwan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.telrotec.sdwan.helper.ClassHelper;

/**
 * 功能描述 : Fragment基类<br>
 */
public abstract class BaseFragment<VM extends AndroidViewModel, SV extends ViewDataBinding>
        extends Fragment {
    protected VM viewModel;
    protected SV bindingView;
    private Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindingView = DataBindingUtil.inflate(activity.getLayoutInflater(), getResLayoutId(), null, false);
        // The root was inflated with no parent, so it carries no layout params from its layout
        // file; these give it match-parent size in both directions.
        RelativeLayout.LayoutParams relayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        bindingView.getRoot().setLayoutParams(relayoutParams);
        // viewModel is resolved before init() so init() can use it. It is scoped to this fragment,
        // not to the activity, and stays null when ClassHelper yields no class.
        initViewModel();
        init();
        return bindingView.getRoot();
    }

    private void initViewModel() {
        Class classViewModel = ClassHelper.getViewModel(this);
        if (classViewModel != null) {
            viewModel = (VM) ViewModelProviders.of(this).get(classViewModel);
        }
    }


    /**
     * Does nothing here; any refresh behaviour comes from subclass overrides.
     */
    protected void onRefresh(){

    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * 返回页面的资源ID
     *
     * @return 资源文件的ID
     */
    public abstract int getResLayoutId();

    /**
     * 初始化操作代码
     */
    protected abstract void init();
}
