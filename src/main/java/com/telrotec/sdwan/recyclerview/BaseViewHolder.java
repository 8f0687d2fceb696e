/*
 * Row holder built on data binding: it inflates a layout, keeps its binding, and lets subclasses
 * fill it before pending bindings are flushed.
 */
package com.telrotec.sdwan.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T, D extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public D binding;

    /**
     * Leaves binding null; only the layout constructor sets it.
     */
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layout) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false).getRoot());
        binding = DataBindingUtil.getBinding(itemView);
    }


    void onBaseBindViewHolder(T data, int position) {
        onBindViewHolder(data, position);
        // Applies the subclass's binding changes right away instead of on the next frame.
        binding.executePendingBindings();
    }


    public abstract void onBindViewHolder(T data, int position);
}
