/*
 * Lists group member devices in a RecyclerView, one row per GroupInfoBean. Each bind shows an
 * online or offline badge from the node status that IKSdwan reports for the member's user id. It
 * also wires the more button to a MoreWindow popup with ping and speed test actions. Both actions
 * open screens for the address part of the member IP and rely on the activity set through
 * setActivity.
 */
package com.telrotec.sdwan.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.bean.GroupInfoBean;
import com.telrotec.sdwan.databinding.ItemDeviceBinding;
import com.telrotec.sdwan.helper.DisplayHelper;
import com.telrotec.sdwan.recyclerview.BaseAdapter;
import com.telrotec.sdwan.recyclerview.BaseViewHolder;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.weight.MoreWindow;
import com.telrotec.sdwancore.IKSdwan;

public class DeviceAdapter extends BaseAdapter<GroupInfoBean, DeviceAdapter.DeviceViewHolder> {


    /**
     * Host used to build the popup, start screens and show toasts; it must be set before a user
     * taps more, since the listeners call it directly.
     */
    Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(parent);
    }


    public class DeviceViewHolder extends BaseViewHolder<GroupInfoBean, ItemDeviceBinding>{


        DeviceViewHolder(ViewGroup parent){
            super(parent, R.layout.item_device);
        }

        @Override
        public void onBindViewHolder(GroupInfoBean item, int position) {
            binding.setBean(item);
            // user_id must parse as a decimal int, or Integer.parseInt throws while binding. A
            // status of 1 gives the green outlined online badge; any other value gives the grey
            // filled offline badge.
            if (IKSdwan.getNodeStatus(Integer.parseInt(item.getUser_id())) == 1){
                binding.loginStatus.setText("在线");
                binding.loginStatus.setTextColor(Color.parseColor("#3AC199"));
                binding.loginStatus.setBackgroundColor(Color.TRANSPARENT);
                binding.loginStatus.setStrokeData(DisplayHelper.dp2px(1),R.color.green);
            }else {
                binding.loginStatus.setText("离线");
                binding.loginStatus.setTextColor(Color.WHITE);
                binding.loginStatus.setBackgroundColor(Color.parseColor("#C5C5C5"));
                // A stroke width of 0 removes the outline that a reused row may still carry from
                // an earlier online bind.
                binding.loginStatus.setStrokeData(0,R.color.green);
            }


            binding.more.setOnClickListener(v -> {
                String[] ipAndPrefix = item.getMember_ip().split("/");
                // A new popup is built on each tap, and its listener captures this row's item and
                // address.
                MoreWindow moreWindow = new MoreWindow(activity);
                moreWindow.setListener(new MoreWindow.OnItemClickListener() {
                    @Override
                    public void onPing() {
                        activity.startActivity(PingActivity.getStartIntent(activity, ipAndPrefix[0]));
                        moreWindow.dismiss();
                    }

                    @Override
                    public void onSpeedTest() {
                        moreWindow.dismiss();
                        // Speed test needs a route-type member whose router version number is at
                        // least 355; lower numbers and other types only get a toast.
                        if(CommonUtils.isRoute(item.getType())){
                            if(item.getRouterVersionInt() < 355){
                                Toast.makeText(activity, "路由版本3.5.5以下不支持测速", Toast.LENGTH_SHORT).show();
                            }else {
                                activity.startActivity(SpeedTestActivity.getStartIntent(activity, ipAndPrefix[0]));
                            }
                        }else {
                            Toast.makeText(activity, "服务端不支持测速", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                moreWindow.show(binding.more);
            });
        }
    }
}
