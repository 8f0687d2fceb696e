/*
 * Shows the cached application list as a four-column grid and hands a tapped item's URL to the
 * system as an ACTION_VIEW intent. The fragment stays registered on EventBus from init until
 * onDestroy. Pull-to-refresh asks CacheManager to reload the list, and the result comes back only
 * as an UPDATE_APP_LIST event, which closes the header and switches between the grid and an
 * empty-list hint. A LOAD_DATA event rebuilds the view from the cache.
 */
package com.telrotec.sdwan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telrotec.refresh.header.ClassicsHeader;
import com.telrotec.sdwan.MainActivity;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseFragment;
import com.telrotec.sdwan.databinding.FragmentSdwanAppBinding;
import com.telrotec.sdwan.helper.DisplayHelper;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.viewmodel.NoViewModel;
import com.telrotec.sdwan.weight.GridSpacingItemDecoration;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SDWanAppFragment extends BaseFragment<NoViewModel, FragmentSdwanAppBinding> {
    private SDWanAppAdapter adapter;
    /**
     * Event id matched against SdwanState.id in onEvent; it sits in the same switch as
     * MainActivity.LOAD_DATA, so the two values must differ for the switch to compile.
     */
    public static final int UPDATE_APP_LIST = 0x20202;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The existing adapter is reused when initView runs again for LOAD_DATA, so the grid keeps
        // its current data and click listener.
        if (adapter == null) {
            adapter = new SDWanAppAdapter();
        }
        // The column count of 4 must match the span count given to GridSpacingItemDecoration
        // below, which is added on the first run only.
        bindingView.rlv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if (bindingView.rlv.getItemDecorationCount() == 0) {
            bindingView.rlv.addItemDecoration(new GridSpacingItemDecoration(4, DisplayHelper.dipToPx(2.0f), false));
        }
        bindingView.rlv.setHasFixedSize(true);

        bindingView.rlv.setAdapter(adapter);

        adapter.setOnItemClickListener((data, position) -> {
            Intent action_view = new Intent();
            action_view.setAction(Intent.ACTION_VIEW);
            // Uri.parse throws on a null string, so each tapped item needs a URL; startActivity
            // then lets the system pick whichever activity handles that URI.
            action_view.setData(Uri.parse(data.getUrl()));
            startActivity(action_view);
        });
        // A null list and an empty list are handled the same way: the grid is hidden and the hint
        // takes its place.
        if (CacheManager.getInstance().getAppList() == null || CacheManager.getInstance().getAppList().isEmpty()) {
            bindingView.rlv.setVisibility(View.GONE);
            bindingView.hint.setVisibility(View.VISIBLE);
        } else {
            bindingView.rlv.setVisibility(View.VISIBLE);
            bindingView.hint.setVisibility(View.GONE);
            adapter.setData(CacheManager.getInstance().getAppList());
        }

        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setTextColor(getResources().getColor(R.color.colorPrimary));
        classicsHeader.setImageColor(getResources().getColor(R.color.colorPrimary));

        bindingView.refreshLayout.setRefreshHeader(classicsHeader);
        bindingView.refreshLayout.setHeaderHeight(60);
        // The listener only starts the reload, passing true; the header stays open until the
        // UPDATE_APP_LIST branch of onEvent closes it.
        bindingView.refreshLayout.setOnRefreshListener((refreshLayout) -> CacheManager.getInstance().loadAppList(true));
    }

    /**
     * Delivered on the main thread because it changes views; any id other than the two handled
     * cases is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SdwanState sdWanState) {
        switch (sdWanState.id) {
            case UPDATE_APP_LIST:
                // The header is closed first, then the same null-or-empty check as in initView is
                // applied to the freshly cached list.
                bindingView.refreshLayout.closeHeaderOrFooter();
                if (CacheManager.getInstance().getAppList() == null || CacheManager.getInstance().getAppList().isEmpty()) {
                    bindingView.rlv.setVisibility(View.GONE);
                    bindingView.hint.setVisibility(View.VISIBLE);
                } else {
                    bindingView.rlv.setVisibility(View.VISIBLE);
                    bindingView.hint.setVisibility(View.GONE);
                    adapter.setData(CacheManager.getInstance().getAppList());
                    adapter.notifyDataSetChanged();
                }
                break;
            // LOAD_DATA re-runs initView, which re-reads the cached app list.
            case MainActivity.LOAD_DATA:
                initView();
                break;
        }
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_sdwan_app;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a fragment
        // whose views are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
