/*
 * Binds the login layout to a LoginViewModel in both directions. Four ObservableField<String>
 * values (hint, smsCode, tel, countDown) are shown in four views, and text the user edits in those
 * views is written back into the same fields. Each change sets a bit in mDirtyFlags under the
 * object's lock and asks for a rebind. The bits come from setViewModel, from invalidateAll, and
 * from the onChange* handlers that onFieldChange dispatches to. executeBindings then takes and
 * clears the bits and updates only the views whose bits were set, installing the write-back text
 * watchers only on a full rebind.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

/**
 * Concrete binding behind ActivityLoginBinding; the view fields it assigns through super and uses
 * as this.hint, this.mobile and so on are declared in that superclass.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots, 5 to 15, in the array that mapBindings fills; slots 0 to 4
        // are not listed and hold the root and the four views this class writes text into.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.finish, 6);
        sViewsWithIds.put(R.id.layout_select_wan, 7);
        sViewsWithIds.put(R.id.wan_rlv, 8);
        sViewsWithIds.put(R.id.layout_input, 9);
        sViewsWithIds.put(R.id.img_load_sms, 10);
        sViewsWithIds.put(R.id.login, 11);
        sViewsWithIds.put(R.id.img_login, 12);
        sViewsWithIds.put(R.id.layout_bottom, 13);
        sViewsWithIds.put(R.id.checkbox, 14);
        sViewsWithIds.put(R.id.privacy_policy, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Write-back path for the hint view: reads the view's current text and stores it in
     * viewModel.hint; if the view model or its hint field is null, the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener hintandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.hint.get()
            //         is viewModel.hint.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hint);
            // localize variables for thread safety
            // viewModel
            com.telrotec.sdwan.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.hint != null
            boolean viewModelHintJavaLangObjectNull = false;
            // viewModel.hint
            androidx.databinding.ObservableField<java.lang.String> viewModelHint = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelHint = viewModel.hint;

                viewModelHintJavaLangObjectNull = (viewModelHint) != (null);
                if (viewModelHintJavaLangObjectNull) {




                    // Setting the field notifies its listeners, including registration 0 made in
                    // executeBindings, so onFieldChange marks bit 0x1 and the text is pushed back
                    // to the view on the next pass.
                    viewModelHint.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for hint, from the loadCode view into viewModel.countDown.
     */
    private androidx.databinding.InverseBindingListener loadCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.countDown.get()
            //         is viewModel.countDown.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loadCode);
            // localize variables for thread safety
            // viewModel
            com.telrotec.sdwan.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.countDown
            androidx.databinding.ObservableField<java.lang.String> viewModelCountDown = null;
            // viewModel.countDown != null
            boolean viewModelCountDownJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCountDown = viewModel.countDown;

                viewModelCountDownJavaLangObjectNull = (viewModelCountDown) != (null);
                if (viewModelCountDownJavaLangObjectNull) {




                    viewModelCountDown.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, from the mobile view into viewModel.tel.
     */
    private androidx.databinding.InverseBindingListener mobileandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tel.get()
            //         is viewModel.tel.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mobile);
            // localize variables for thread safety
            // viewModel.tel
            androidx.databinding.ObservableField<java.lang.String> viewModelTel = null;
            // viewModel.tel != null
            boolean viewModelTelJavaLangObjectNull = false;
            // viewModel
            com.telrotec.sdwan.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTel = viewModel.tel;

                viewModelTelJavaLangObjectNull = (viewModelTel) != (null);
                if (viewModelTelJavaLangObjectNull) {




                    viewModelTel.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, from the smsCode view into viewModel.smsCode.
     */
    private androidx.databinding.InverseBindingListener smsCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode.get()
            //         is viewModel.smsCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCode);
            // localize variables for thread safety
            // viewModel.smsCode
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode = null;
            // viewModel
            com.telrotec.sdwan.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.smsCode != null
            boolean viewModelSmsCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSmsCode = viewModel.smsCode;

                viewModelSmsCodeJavaLangObjectNull = (viewModelSmsCode) != (null);
                if (viewModelSmsCodeJavaLangObjectNull) {




                    viewModelSmsCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // bits 0-3: hint, smsCode, tel, countDown; bit 4: view model; bit 5: full rebind
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 16-slot array; the private
        // constructor then casts each slot to the view type its superclass field expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields tracked here, matching registration ids 0 to 3 used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[14]
            , (com.telrotec.sdwan.weight.AlphaImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.telrotec.sdwan.weight.RoundButton) bindings[3]
            , (com.telrotec.sdwan.weight.RoundButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.hint.setTag(null);
        this.loadCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobile.setTag(null);
        this.smsCode.setTag(null);
        // Stores this binding as the root's tag so it can be found again from the view.
        setRootTag(root);
        // Starts the first full rebind; without it the text watchers would never be attached,
        // since that happens only when bit 0x20 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x20 alone makes every branch in executeBindings run,
                // because every mask there includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flags; right after construction it is true
            // because invalidateAll left 0x20 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, the same id setViewModel announces; other ids return
        // false, and a non-null value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((com.telrotec.sdwan.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.telrotec.sdwan.viewmodel.LoginViewModel ViewModel) {
        // Both executeBindings and each write-back listener read mViewModel when they run, so the
        // listeners need no replacing after a swap.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 makes all four fields be re-read and re-registered, but does not reattach
            // the text watchers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSmsCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCountDown((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHint(androidx.databinding.ObservableField<java.lang.String> ViewModelHint, int fieldId) {
        // ObservableField.set reports its change with fieldId 0, so only that id marks the hint
        // bit; returning true makes the base class schedule a rebind, and false leaves the views
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCode(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsCode, int fieldId) {
        // Same rule, marking bit 0x2 for smsCode.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTel(androidx.databinding.ObservableField<java.lang.String> ViewModelTel, int fieldId) {
        // Same rule, marking bit 0x4 for tel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountDown(androidx.databinding.ObservableField<java.lang.String> ViewModelCountDown, int fieldId) {
        // Same rule, marking bit 0x8 for countDown.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change reported while the views are
        // being updated sets a fresh bit for another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSmsCodeGet = null;
        java.lang.String viewModelHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHint = null;
        java.lang.String viewModelTelGet = null;
        java.lang.String viewModelCountDownGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCountDown = null;
        com.telrotec.sdwan.viewmodel.LoginViewModel viewModel = mViewModel;

        // Each inner mask joins one field bit with 0x10 and 0x20, so a new view model or a full
        // rebind re-reads every field. Example: if only tel changed, dirtyFlags is 0x4; 0x4 & 0x31
        // is 0, so hint is skipped, while 0x4 & 0x34 is 0x4, so tel is read and mobile updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hint
                        viewModelHint = viewModel.hint;
                    }
                    // Registers listener 0 on the current hint field, replacing any listener on a
                    // previous one; with a null field the old registration is simply removed.
                    updateRegistration(0, viewModelHint);


                    // With no view model or no hint field, viewModelHintGet stays null and the
                    // view is given null text below.
                    if (viewModelHint != null) {
                        // read viewModel.hint.get()
                        viewModelHintGet = viewModelHint.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsCode
                        viewModelSmsCode = viewModel.smsCode;
                    }
                    updateRegistration(1, viewModelSmsCode);


                    if (viewModelSmsCode != null) {
                        // read viewModel.smsCode.get()
                        viewModelSmsCodeGet = viewModelSmsCode.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tel
                        viewModelTel = viewModel.tel;
                    }
                    updateRegistration(2, viewModelTel);


                    if (viewModelTel != null) {
                        // read viewModel.tel.get()
                        viewModelTelGet = viewModelTel.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countDown
                        viewModelCountDown = viewModel.countDown;
                    }
                    updateRegistration(3, viewModelCountDown);


                    if (viewModelCountDown != null) {
                        // read viewModel.countDown.get()
                        viewModelCountDownGet = viewModelCountDown.get();
                    }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Guarded by the same 0x31 mask as the read above, so the text written is the value
            // just read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hint, viewModelHintGet);
        }
        // The last argument routes each view's text changes to its write-back listener, closing
        // the two-way loop.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hint, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hintandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loadCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loadCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, smsCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The loadCode view shows countDown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loadCode, viewModelCountDownGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The mobile view shows tel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobile, viewModelTelGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The smsCode view shows the smsCode field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCode, viewModelSmsCodeGet);
        }
    }
}
