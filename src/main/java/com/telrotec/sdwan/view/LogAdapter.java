/*
 * A RecyclerView adapter for log lines, with each row bound to one string through the item_log
 * binding.
 */
package com.telrotec.sdwan.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.databinding.ItemLogBinding;
import com.telrotec.sdwan.recyclerview.BaseAdapter;
import com.telrotec.sdwan.recyclerview.BaseViewHolder;

public class LogAdapter extends BaseAdapter<String, LogAdapter.LogViewHolder> {

    @Override
    public void add(String item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogViewHolder(parent);
    }

    public class LogViewHolder extends BaseViewHolder<String, ItemLogBinding>{

        LogViewHolder(ViewGroup parent){
            super(parent, R.layout.item_log);
        }

        @Override
        public void onBindViewHolder(String item, int position) {
            binding.setLogStr(item);
        }
    }
}
