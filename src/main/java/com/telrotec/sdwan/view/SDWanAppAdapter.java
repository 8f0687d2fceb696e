/*
 * Binds AppListBean items to grid cells: the adapter creates one SDWanViewHolder per cell, each
 * built on the item_sdwan_app layout, and each bind writes the item's name into the cell's text
 * view.
 */
package com.telrotec.sdwan.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.bean.AppListBean;
import com.telrotec.sdwan.databinding.ItemSdwanAppBinding;
import com.telrotec.sdwan.recyclerview.BaseAdapter;
import com.telrotec.sdwan.recyclerview.BaseViewHolder;

public class SDWanAppAdapter extends BaseAdapter<AppListBean, SDWanAppAdapter.SDWanViewHolder> {

    @NonNull
    @Override
    public SDWanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SDWanViewHolder(parent);
    }

    public class SDWanViewHolder extends BaseViewHolder<AppListBean, ItemSdwanAppBinding> {

        public SDWanViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_sdwan_app);
        }

        @Override
        public void onBindViewHolder(AppListBean item, int position) {
            // Only the name is shown here; the URL that the fragment opens on a tap is never
            // displayed.
            binding.text.setText(item.getName());
        }
    }
}
