/*
 * Turns a layout id into its binding object: the static tables built at class load give the
 * layout's name, the root view's tag is checked against "layout/<name>_0", and a switch then
 * constructs the matching BindingImpl. getLayoutId runs the reverse map from a root tag to its id,
 * and convertBrIdToString turns BR ids back into names. Both tables are filled once, by the static
 * block through add. A layout must therefore appear in that block and have a case in the switch
 * before it can be bound.
 */
package com.telrotec.sdwan;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.databinding.ActivityAboutBindingImpl;
import com.telrotec.sdwan.databinding.ActivityBaseBindingImpl;
import com.telrotec.sdwan.databinding.ActivityLogBindingImpl;
import com.telrotec.sdwan.databinding.ActivityLoginBindingImpl;
import com.telrotec.sdwan.databinding.ActivityMainBindingImpl;
import com.telrotec.sdwan.databinding.ActivityPingBindingImpl;
import com.telrotec.sdwan.databinding.ActivityReleaseNotesBindingImpl;
import com.telrotec.sdwan.databinding.ActivitySpeedTestBindingImpl;
import com.telrotec.sdwan.databinding.ActivityWebviewBindingImpl;
import com.telrotec.sdwan.databinding.FragmentSdwanAppBindingImpl;
import com.telrotec.sdwan.databinding.FragmentSdwanBindingImpl;
import com.telrotec.sdwan.databinding.ItemChangeGroupBindingImpl;
import com.telrotec.sdwan.databinding.ItemDeviceBindingImpl;
import com.telrotec.sdwan.databinding.ItemLogBindingImpl;
import com.telrotec.sdwan.databinding.ItemSdwanAppBindingImpl;
import com.telrotec.sdwan.databinding.ItemWanListBindingImpl;
import com.telrotec.sdwan.databinding.LayoutTitleBarBindingImpl;

import java.util.HashMap;

/**
 * Maps the app's binding layouts to their *BindingImpl classes. The root view of each such layout
 * is tagged "layout/&lt;name&gt;_0"; a view whose tag does not match the layout asked for is
 * rejected, as in the mapper the data binding compiler generates.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layout id to bare layout name. A missing key means the layout is not one of this app's, and
     * getDataBinder reports that as null.
     */
    private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<>();

    /**
     * Reverse table from the full root tag to the layout id, read by getLayoutId. Its keys carry
     * the "layout/" prefix and the "_0" suffix.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // Each layout listed here also needs a case in getDataBinder's switch. A layout added only
        // here passes the tag check and then falls through to null.
        add(R.layout.activity_about, "activity_about");
        add(R.layout.activity_base, "activity_base");
        add(R.layout.activity_log, "activity_log");
        add(R.layout.activity_login, "activity_login");
        add(R.layout.activity_main, "activity_main");
        add(R.layout.activity_ping, "activity_ping");
        add(R.layout.activity_release_notes, "activity_release_notes");
        add(R.layout.activity_speed_test, "activity_speed_test");
        add(R.layout.activity_webview, "activity_webview");
        add(R.layout.fragment_sdwan, "fragment_sdwan");
        add(R.layout.fragment_sdwan_app, "fragment_sdwan_app");
        add(R.layout.item_change_group, "item_change_group");
        add(R.layout.item_device, "item_device");
        add(R.layout.item_log, "item_log");
        add(R.layout.item_sdwan_app, "item_sdwan_app");
        add(R.layout.item_wan_list, "item_wan_list");
        add(R.layout.layout_title_bar, "layout_title_bar");
    }

    /**
     * Fills both tables from one pair so they stay in step. For example, activity_about stores its
     * name under its id, and stores its id under "layout/activity_about_0". A repeated id
     * overwrites the name entry but leaves the earlier tag entry in place.
     */
    private static void add(int layoutId, String name) {
        LAYOUT_NAMES.put(layoutId, name);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    /**
     * Returns null for a layout that is not one of the app's, so the next mapper is asked.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Checked before the view is touched, so a foreign layout id is passed on to the next
        // mapper without any tag check.
        String name = LAYOUT_NAMES.get(layoutId);
        if (name == null) {
            return null;
        }
        // The tag is compared as an Object through equals, so a tag that is not a String never
        // matches and ends in IllegalArgumentException rather than a cast error.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For activity_login the only accepted tag is "layout/activity_login_0". A root inflated
        // from item_log carries "layout/item_log_0" and is rejected here.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // The view has passed the tag check, so each constructor receives the root of its own
        // layout and maps that layout's children from it.
        switch (layoutId) {
            case R.layout.activity_about:
                return new ActivityAboutBindingImpl(component, view);
            case R.layout.activity_base:
                return new ActivityBaseBindingImpl(component, view);
            case R.layout.activity_log:
                return new ActivityLogBindingImpl(component, view);
            case R.layout.activity_login:
                return new ActivityLoginBindingImpl(component, view);
            case R.layout.activity_main:
                return new ActivityMainBindingImpl(component, view);
            case R.layout.activity_ping:
                return new ActivityPingBindingImpl(component, view);
            case R.layout.activity_release_notes:
                return new ActivityReleaseNotesBindingImpl(component, view);
            case R.layout.activity_speed_test:
                return new ActivitySpeedTestBindingImpl(component, view);
            case R.layout.activity_webview:
                return new ActivityWebviewBindingImpl(component, view);
            case R.layout.fragment_sdwan:
                return new FragmentSdwanBindingImpl(component, view);
            case R.layout.fragment_sdwan_app:
                return new FragmentSdwanAppBindingImpl(component, view);
            case R.layout.item_change_group:
                return new ItemChangeGroupBindingImpl(component, view);
            case R.layout.item_device:
                return new ItemDeviceBindingImpl(component, view);
            case R.layout.item_log:
                return new ItemLogBindingImpl(component, view);
            case R.layout.item_sdwan_app:
                return new ItemSdwanAppBindingImpl(component, view);
            case R.layout.item_wan_list:
                return new ItemWanListBindingImpl(component, view);
            case R.layout.layout_title_bar:
                return new LayoutTitleBarBindingImpl(component, view);
        }
        // Reached only for an id that is in LAYOUT_NAMES but has no case in the switch.
        return null;
    }

    /**
     * Only layouts with a merge root bind several views; the app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Always null, so any multi-view bind is handed on to the next mapper.
        return null;
    }

    /**
     * The layout id of a root tag, or 0 when the tag names none of the app's layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // 0 means "not found", so it must never be a real layout id. Android resource ids are
        // non-zero, which keeps the two apart.
        Integer layoutId = LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Turns a BR id back into its name, so 1 gives "viewModel". The cases must follow the
     * constants in BR.
     */
    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all:
                return "_all";
            case BR.viewModel:
                return "viewModel";
            case BR.logStr:
                return "logStr";
            case BR.bean:
                return "bean";
        }
        // Any id that BR does not define gives null.
        return null;
    }
}
