/*
 * Walks through the About screen end to end using the AppTest helpers. It opens the screen from
 * the drawer and checks the version line. It runs the update check with an unchanged and then a
 * raised server version, and opens each information row. It follows the hotline through a refused
 * and then a granted CALL_PHONE permission. Intents leaving the app are checked through external,
 * where the helpers collect them.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.telrotec.sdwan.view.ReleaseNotesActivity;
import com.telrotec.sdwan.view.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 16: the About screen, its update check against the stand-in and its rows. */
public class AboutJobTest extends AppTest {

    @Test
    public void aboutScreen() throws Exception {
        login("13800000001", null);
        tap("menu");
        // the drawer slides in on drawn frames, which Robolectric does not draw by itself
        advance(Duration.ofSeconds(1));
        top().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        tap("关于");
        // screen() is the failure message, so a missing line reports what was on screen instead.
        assertTrue(screen(), screen().contains("版本 3.2.4(f4a7b8)"));

        // the same version as installed is not newer; a newer one downloads from the stand-in and asks to install
        tap("检查更新");
        waitFor("no update", 5000, () -> screen().contains("toast: 已是最新版本"));
        // A server version above the installed one makes the next check offer an update.
        server.withVersion("3.2.5");
        tap("检查更新");
        waitFor("update dialog", 5000, () -> find("检查到新版本, 是否更新 ?") != null);
        tap("确认");
        waitFor("install request", 5000, () -> !external.isEmpty());
        // The install request leaves the app, so it ends up in external; remove leaves the list
        // empty for the checks below.
        assertEquals("content://com.telrotec.sdwan.fileprovider/apk/telroTec_SD_WAN.apk", external.remove(0).getDataString());

        // A null url marks the row that opens ReleaseNotesActivity rather than WebViewActivity.
        String[][] rows = {{"版本说明", null}, {"隐私政策", "https://cloud.vendor.example/privacy_policy.html"},
                {"用户协议", "https://cloud.vendor.example/user_agreement.html"}, {"官方网站", "https://www.vendor.example"}};
        for (String[] row : rows) {
            tap(row[0]);
            Activity page = top();
            assertEquals(row[0], row[1] == null ? ReleaseNotesActivity.class : WebViewActivity.class, page.getClass());
            assertEquals(row[1], page.getIntent().getStringExtra("url"));
            page.finish();
            // pump destroys the finished page, so the next tap finds the About screen again.
            pump();
        }
        tap("ICP备案查询");
        assertEquals(Intent.ACTION_VIEW, external.get(0).getAction());
        assertEquals("https://beian.miit.gov.cn/#/home", external.remove(0).getDataString());

        // the hotline asks for CALL_PHONE; Android answers the request through onRequestPermissionsResult
        tap("客服热线：400-000-0000");
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Answers the permission request the way the system does after the user denies it.
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        pump();
        assertTrue(screen(), screen().contains("toast: 请给予权限"));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Cleared so that index 0 holds the call intent.
        external.clear();
        tap("客服热线：400-000-0000");
        tap("确认");
        assertEquals(Intent.ACTION_CALL, external.get(0).getAction());
        assertEquals("tel:400-000-0000", external.get(0).getDataString());
    }
}
