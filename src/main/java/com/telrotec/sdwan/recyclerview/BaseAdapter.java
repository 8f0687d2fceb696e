/*
 * Generic RecyclerView adapter over a list supplied through setData. Binding is handed to
 * BaseViewHolder.onBaseBindViewHolder, and an optional click listener receives the row's item and
 * position.
 */
package com.telrotec.sdwan.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> data;

    protected OnItemClickListener<T> listener;

    public interface OnItemClickListener<T> {
        public void onClick(T data, int position);
    }

    protected OnItemLongClickListener<T> onItemLongClickListener;

    public interface OnItemLongClickListener<T> {
        public void onLongClick(T data, int position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.onBaseBindViewHolder(data.get(position), position);

        // The click listener is attached only if it was set before the row is bound, and it reads
        // data at the position captured at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener((v) -> {
                listener.onClick(data.get(position), position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return data == null ? 0 : data.size();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * add, addAll and clear need setData to have supplied a non-null list, and none of them notify
     * the RecyclerView, so callers must trigger the refresh.
     */
    public void addAll(List<T> listT) {
        data.addAll(listT);
    }

    public void add(T bean) {
        data.add(bean);
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
    }

    public void setData(List<T> dataBeans) {
        this.data = dataBeans;
    }
}
