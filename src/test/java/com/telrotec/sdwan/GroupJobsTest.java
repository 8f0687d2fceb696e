/*
 * Logs in and checks the group member list, the pull refresh that reloads groupInfo, and switching
 * to a group that lacks this device. It also covers an SD-WAN without groups, and the member
 * "more" menu's speed test and ping gates. The tall screen makes the RecyclerView lay out every
 * row as a child, so child counts and row lookups see all members. Requests are counted by
 * searching the server log.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telrotec.refresh.SmartRefreshLayout;
import com.telrotec.sdwan.manage.NetworkManager;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.view.PingActivity;
import com.telrotec.sdwan.view.SpeedTestActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Group members (job 10) and a member's "more" menu (job 11); a tall screen shows every row. */
@Config(qualifiers = "w360dp-h900dp")
public class GroupJobsTest extends AppTest {

    private void awaitMembers() throws Exception {
        login("13800000001", null);
        waitFor("members", 15000, () -> find("File server") != null);
    }

    private static View row(String member) {
        View v = find(member);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static int requests(String call) {
        try {
            // Splitting with limit -1 gives n+1 parts for n matches, even at the end of the text.
            // Pattern.quote is needed because calls hold "?". The surrounding spaces keep
            // group_id=11 from matching group_id=110.
            return new String(Files.readAllBytes(server.logFile())).split(Pattern.quote(" /v1/sdwan/" + call + " "), -1).length - 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user pulls the list down and lets go. */
    private void pullDown(View v) {
        // Every event shares down time t. There are twenty moves 16 ms and 30 px apart, from y 20
        // down to y 620, then an up at 620 after 400 ms: a 600 px pull.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 20 + i * 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 620, 0));
        // Lets the layout handle the release and start its refresh.
        pump();
    }

    @Test
    public void membersShowWithStateRefreshAndGroupSwitch() throws Exception {
        awaitMembers();
        RecyclerView list = (RecyclerView) row("File server").getParent();
        // the two client entries (this device, Laptop B) are left out; the others are online
        assertEquals(3, list.getChildCount());
        assertNull(find("Laptop B"));
        for (String member : new String[]{"Local test router", "Office router", "File server"}) {
            assertEquals("在线", ((TextView) row(member).findViewById(R.id.login_status)).getText().toString());
        }
        // the load that follows login (500 ms) is done before the user pulls
        advance(Duration.ofMillis(600));
        // The real sleep and pump let the delayed load's answer reach the main thread before the
        // baseline is counted.
        Thread.sleep(500);
        pump();
        // Counted after that load, so only the pull's request can raise it.
        int before = requests("groupInfo?sdwan_id=1001&group_id=11");
        View refresh = list;
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        SmartRefreshLayout layout = (SmartRefreshLayout) refresh;
        pullDown(layout);
        // the group is loaded again and its answer closes the header
        waitFor("reload", 5000, () -> requests("groupInfo?sdwan_id=1001&group_id=11") > before && layout.getState() == RefreshState.None);

        tap("change_group");
        assertNotNull(find("Office LAN"));
        tap("Branch A link");
        // the new group (event 257) lacks this device: the hint instead of the list
        waitFor("group hint", 5000, () -> find("当前分组中没有本设备") != null);
        assertEquals("Branch A link", ((TextView) find("group_name")).getText().toString());
        assertNull(find("File server"));
    }

    /** An SD-WAN without groups (13800000003): the main screen shows its client and connects. */
    @Test
    public void sdwanWithoutGroupsConnects() throws Exception {
        login("13800000003", null);
        waitFor("online", 5000, () -> "在线".equals(((TextView) find("login_status")).getText().toString()));
        advance(Duration.ofMillis(600));
        assertEquals("Mobile client 4", ((TextView) find("title_view")).getText().toString());
        // An SD-WAN without groups leaves no current group.
        assertNull(CacheManager.getInstance().getCurrentGroup());
    }

    /** The timed group refresh of an SD-WAN without groups ends without an error the app cannot take. */
    @Test
    public void timedRefreshWithoutGroups() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver are collected here instead of thrown; an empty list means
        // there were none. The finally block restores the default handler for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            login("13800000003", null);
            int before = requests("groupList?sdwan_id=3001");
            NetworkManager.getInstance().loadGroupList();
            waitFor("refresh", 5000, () -> requests("groupList?sdwan_id=3001") > before);
            Thread.sleep(300);
            pump();
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private void more(String member, String item) {
        // Pumped so the popup menu is showing before its item is tapped.
        row(member).findViewById(R.id.more).performClick();
        pump();
        tap(item);
    }

    @Test
    public void moreMenuOpensPingAndSpeedTestForNewRoutes() throws Exception {
        awaitMembers();
        more("Office router", "测速");
        // The first two members fail the gates with a toast each, and the app stays on
        // MainActivity with no Ping page.
        assertEquals("路由版本3.5.5以下不支持测速", ShadowToast.getTextOfLatestToast().toString());
        more("File server", "测速");
        assertEquals("服务端不支持测速", ShadowToast.getTextOfLatestToast().toString());
        assertNotNull(top(MainActivity.class));
        assertNull(find("Ping"));

        more("Local test router", "测速");
        SpeedTestActivity speed = top(SpeedTestActivity.class);
        assertEquals("127.0.0.1", speed.getIntent().getStringExtra("address"));
        // Finished first so that top finds the PingActivity opened next.
        speed.finish();
        pump();
        more("Local test router", "Ping");
        assertEquals("127.0.0.1", top(PingActivity.class).getIntent().getStringExtra(PingActivity.ADDRESS));
        // The ping page shows the member's address on screen.
        assertTrue(screen().contains("127.0.0.1"));
    }
}
