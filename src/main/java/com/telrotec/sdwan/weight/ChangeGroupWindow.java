/*
 * A popup that lists the groups held by CacheManager and lets the user switch between them. The
 * constructor wires the RecyclerView, fills the adapter and sets the tap handler. Each row reads
 * CacheManager's current group when it is bound, so the mark always follows whatever group is
 * current there rather than any state kept in this class.
 */
package com.telrotec.sdwan.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.bean.GroupBean;
import com.telrotec.sdwan.databinding.ItemChangeGroupBinding;
import com.telrotec.sdwan.recyclerview.BaseAdapter;
import com.telrotec.sdwan.recyclerview.BaseViewHolder;
import com.telrotec.sdwan.recyclerview.CustomLayoutManager;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;

/**
 * Drop-down list of CacheManager's groups that marks the current one. A tap makes that group
 * current, posts MainActivity.UPDATE_GROUP and closes the list.
 */
public class ChangeGroupWindow extends PopupWindow {
    /**
     * Tallest the list grows, in dp, before it scrolls.
     */
    private static final int MAX_LIST_HEIGHT = 240;

    /**
     * Created before the constructor body runs, so it is ready to take data and a listener there.
     */
    private final GroupAdapter adapter = new GroupAdapter();

    /**
     * contentView is window_change_group, whose RecyclerView has the id rlv.
     */
    public ChangeGroupWindow(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rlv = contentView.findViewById(R.id.rlv);
        rlv.setLayoutManager(new CustomLayoutManager(activity, MAX_LIST_HEIGHT));
        // Takes the list as it is now; later loads are seen only through notifyDataSetChanged.
        adapter.setData(CacheManager.getInstance().getGroupList());
        adapter.setOnItemClickListener((group, position) -> {
            // The current group is set before the rebind, so the mark is drawn on the tapped row;
            // only then does the event go out and the popup close.
            CacheManager.getInstance().setCurrentGroup(group);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new SdwanState(MainActivity.UPDATE_GROUP));
            dismiss();
        });
        rlv.setAdapter(adapter);
        // Focusable with a background, so a tap outside or Back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Re-reads the group list, which CacheManager replaces on each load.
     */
    public void notifyDataSetChanged() {
        adapter.setData(CacheManager.getInstance().getGroupList());
        adapter.notifyDataSetChanged();
    }

    /**
     * The list is as wide as the selector it drops down from.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // The anchor must already be laid out; before that its width is 0.
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor);
    }

    private static class GroupAdapter extends BaseAdapter<GroupBean, GroupViewHolder> {
        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(parent);
        }
    }

    private static class GroupViewHolder extends BaseViewHolder<GroupBean, ItemChangeGroupBinding> {

        GroupViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_change_group);
        }

        @Override
        public void onBindViewHolder(GroupBean data, int position) {
            binding.setBean(data);
            GroupBean current = CacheManager.getInstance().getCurrentGroup();
            // Compared by group_id, so a different GroupBean object for the same group still shows
            // the mark; with no current group, no row does.
            binding.select.setVisibility(current != null && current.getGroup_id().equals(data.getGroup_id()) ? View.VISIBLE : View.GONE);
        }
    }
}
