/*
 * Logs in, waits for the apps grid and opens the "组网应用" tab, then checks that tapping an app sends
 * an ACTION_VIEW intent carrying the app's address. It then forces a pull refresh and checks that
 * the cached app list is replaced and that the header closes again.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telrotec.refresh.SmartRefreshLayout;
import com.telrotec.sdwan.bean.AppListBean;
import com.telrotec.sdwan.repository.CacheManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Job 14: the apps tab of the main screen, against the API stand-in. */
public class AppsTabJobTest extends AppTest {

    @Test
    public void appsGridOpensAnAppAndReloadsOnPull() throws Exception {
        login("13800000001", null);
        waitFor("apps", 5000, () -> find("Monitoring") != null);
        tap("组网应用");
        assertNotNull(find("Intranet portal"));
        assertNull(find("暂无组网应用"));
        tap("File share");
        // The newest entry of external is the intent this tap sent, so intents sent earlier do not
        // matter.
        Intent view = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://10.10.1.30:8080/files/", view.getDataString());

        // The old list is kept so the reload is seen by identity: a new list object means the load
        // answered, even if its contents are equal.
        List<AppListBean> before = CacheManager.getInstance().getAppList();
        View v = find("Monitoring");
        while (!(v instanceof SmartRefreshLayout)) v = (View) v.getParent();
        SmartRefreshLayout layout = (SmartRefreshLayout) v;
        layout.autoRefresh();
        advance(Duration.ofSeconds(1));
        waitFor("reloaded list", 5000, () -> CacheManager.getInstance().getAppList() != before);
        advance(Duration.ofSeconds(1));
        // RefreshState.None means the header closed once the reload finished.
        assertEquals(RefreshState.None, layout.getState());
        assertNotNull(find("Monitoring"));
    }
}
