/*
 * An AndroidViewModel with no state or behaviour, for screens that load no data.
 */
package com.telrotec.sdwan.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * 不加载任何数据的空 ViewModel
 */
public class NoViewModel extends AndroidViewModel {

    public NoViewModel(@NonNull Application application) {
        super(application);
    }

}
