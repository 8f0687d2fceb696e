/*
 * Fills the SD-WAN list: each row is inflated from item_wan_list, shows the entry's name, and
 * shows the select mark only on the entry whose id matches the current SD-WAN held by
 * CacheManager.
 */
package com.telrotec.sdwan.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.bean.SdWanBean;
import com.telrotec.sdwan.databinding.ItemWanListBinding;
import com.telrotec.sdwan.recyclerview.BaseAdapter;
import com.telrotec.sdwan.recyclerview.BaseViewHolder;
import com.telrotec.sdwan.repository.CacheManager;

public class WanListAdapter extends BaseAdapter<SdWanBean, WanListAdapter.WanListViewHolder> {

    @Override
    @NonNull
    public WanListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WanListViewHolder(parent);
    }


    public class WanListViewHolder extends BaseViewHolder<SdWanBean, ItemWanListBinding> {

        WanListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wan_list);
        }

        @Override
        public void onBindViewHolder(SdWanBean data, int position) {

            binding.wanName.setText(data.getSdwan_name());
            // With no current SD-WAN, no row shows the mark. Ids are compared with equals, so a
            // different object with the same id still counts as selected.
            binding.select.setVisibility((CacheManager.getInstance().getCurrentSdWan() != null && CacheManager.getInstance().getCurrentSdWan().getSdwan_id().equals(data.getSdwan_id())) ? View.VISIBLE : View.GONE);


        }
    }
}
