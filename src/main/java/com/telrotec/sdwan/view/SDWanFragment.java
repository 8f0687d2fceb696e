/*
 * Drives the networking screen: a connection panel, a group switcher and a list of group details
 * loaded through SDWanViewModel. init registers on EventBus, builds the list and the switcher, and
 * fetches group info only when a current group exists and the disconnected panel is hidden. Events
 * in onEvent switch between the refresh layout and the connOff panel and start new group loads.
 * Every load result goes through onLoadGroupInfoResponse.
 */
package com.telrotec.sdwan.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotec.refresh.header.ClassicsHeader;
import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseFragment;
import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.databinding.FragmentSdwanBinding;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.viewmodel.SDWanViewModel;
import com.telrotec.sdwan.weight.ChangeGroupWindow;
import com.telrotec.sdwan.weight.VpnImageView;
import com.telrotec.sdwancore.IKSdwan;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SDWanFragment extends BaseFragment<SDWanViewModel, FragmentSdwanBinding> {
    private ChangeGroupWindow window;

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_sdwan;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initView();

        // This check reads connOff after initView has set it, so the first load is skipped while
        // the disconnected panel is showing.
        if (CacheManager.getInstance().getCurrentGroup() != null && bindingView.connOff.getVisibility() == View.GONE) {
            viewModel.loadGroupInfo("页面初始化").observe(this, this::onLoadGroupInfoResponse);
        }

        // This also covers the case where setConnStatus was never called, for example with no
        // client info yet, which leaves connOff in its layout state.
        if (bindingView.connOff.getVisibility() == View.VISIBLE) {
            bindingView.refreshLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initRlv();
        initGroup();

        // Without client info, the panels keep whatever state they already have; with it,
        // IKSdwan.getLogin() == 1 counts as connected.
        if (CacheManager.getInstance().getClientInfo() != null) {
            setConnStatus(IKSdwan.getLogin() == 1);
        }

        // The first-entry flag is cleared at the end of this block, so the auto-connect animation
        // or the not-connected state is applied only on the first initView after the flag is set.
        if (CacheManager.getInstance().isFirstInFragment()) {
            LogUtils.i("是否加载完成");
            if (CacheManager.getInstance().isAutoConnect()) {
                LogUtils.i("自动连接");
                bindingView.connImage.startAnim();
                bindingView.connHint.setText("组网连接中...");
            } else {
                LogUtils.i("未自动连接");
                bindingView.connHint.setText("组网未连接");
                setConnStatus(false);
            }
            CacheManager.getInstance().setFirstInFragment(false);
        }
        // The popup is created lazily once and then reused. LOAD_DATA refreshes its contents.
        bindingView.changeGroup.setOnClickListener((view) -> {
            if (window == null) {
                window = new ChangeGroupWindow(getActivity(), getLayoutInflater().inflate(R.layout.window_change_group, null));
            }
            window.showAsDropDown(bindingView.changeGroup);
        });
    }

      public AppCompatTextView getConnHint() {
        return bindingView.connHint;
    }

    public VpnImageView getConnImage() {
        return bindingView.connImage;
    }

    private void initRlv() {
        bindingView.rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        viewModel.getAdapter().setActivity(getActivity());
        bindingView.rlv.setAdapter(viewModel.getAdapter());

        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setTextColor(getResources().getColor(R.color.colorPrimary));
        classicsHeader.setImageColor(getResources().getColor(R.color.colorPrimary));

        bindingView.refreshLayout.setRefreshHeader(classicsHeader);
        bindingView.refreshLayout.setHeaderHeight(60);

        // Each load passes a string naming its trigger and sends its result to
        // onLoadGroupInfoResponse, which also closes this header.
        bindingView.refreshLayout.setOnRefreshListener((refreshLayout) -> viewModel.loadGroupInfo("下拉刷新").observe(this, this::onLoadGroupInfoResponse));
    }

    private void initGroup() {
        // The switcher appears only when there is more than one group; with a single group or no
        // list it is hidden and groupName is left unchanged.
        if (CacheManager.getInstance().getGroupList() != null && CacheManager.getInstance().getGroupList().size() > 1) {
            bindingView.changeGroup.setVisibility(View.VISIBLE);
            bindingView.groupName.setText(CacheManager.getInstance().getCurrentGroup().getGroup_name());
        } else {
            bindingView.changeGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The refresh header is closed on every result, and then the list is shown on success or the
     * group hint on failure; connOff is never touched here.
     */
    private void onLoadGroupInfoResponse(BaseBean baseBean) {
        bindingView.refreshLayout.closeHeaderOrFooter();
        if (!baseBean.isSuccess()) {
            bindingView.groupHint.setVisibility(View.VISIBLE);
            bindingView.rlv.setVisibility(View.GONE);
        } else {
            bindingView.rlv.setVisibility(View.VISIBLE);
            bindingView.groupHint.setVisibility(View.GONE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SdwanState sdWanState) {
        switch (sdWanState.id) {
            case SdwanState.EVENT_LOGIN:
                setConnStatus(true);
                // The load after login is posted to connOff with a 500 ms delay;
                // setConnStatus(true) runs first, so the list area is already visible when the
                // result arrives.
                bindingView.connOff.postDelayed(() -> {
                    viewModel.loadGroupInfo("EVENT_LOGIN").observe(this, this::onLoadGroupInfoResponse);
                }, 500);
                break;
            case SdwanState.EVENT_LOGOUT:
                setConnStatus(false);
                break;
            case SdwanState.EVENT_FORCE_LOGOFF:
                // A forced logoff changes only the hint text; both panels stay as they were.
                bindingView.connHint.setText("组网未连接");
                break;
            case MainActivity.LOAD_DATA:
                if (window != null) {
                    window.notifyDataSetChanged();
                }
                // initGroup checks the switcher against the reloaded group list before group info
                // is fetched again.
                initGroup();
                viewModel.loadGroupInfo("LOAD_DATA").observe(this, this::onLoadGroupInfoResponse);
                break;
            case MainActivity.UPDATE_GROUP:
                bindingView.groupName.setText(CacheManager.getInstance().getCurrentGroup().getGroup_name());
                viewModel.loadGroupInfo("UPDATE_GROUP").observe(this, this::onLoadGroupInfoResponse);
                break;
            case SdwanState.EVENT_STATUS:
                viewModel.loadGroupForEventStatus().observe(this, this::onLoadGroupInfoResponse);
                break;
            // A tunnel-down message makes the same panel change as setConnStatus(false) and also
            // resets the hint text.
            case SdwanState.MSG_TUN_DOWN:
                bindingView.refreshLayout.setVisibility(View.GONE);
                bindingView.connOff.setVisibility(View.VISIBLE);
                bindingView.connHint.setText("组网未连接");
                break;
        }
    }

    private void setConnStatus(boolean conn) {
        if (conn) {
            bindingView.refreshLayout.setVisibility(View.VISIBLE);
            bindingView.connOff.setVisibility(View.GONE);
        } else {
            bindingView.refreshLayout.setVisibility(View.GONE);
            bindingView.connOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This makes the same panel change as setConnStatus(false) but leaves the hint text and the
     * animation as they are.
     */
    public void connTimeOut() {
                bindingView.refreshLayout.setVisibility(View.GONE);
        bindingView.connOff.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
