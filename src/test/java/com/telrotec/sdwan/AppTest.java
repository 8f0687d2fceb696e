/*
 * Base for app-level tests run under Robolectric. startHost starts one ApiServer per JVM, resets
 * its version and points HttpUtils.HOST_PROPERTY at it. stopHost tears down activities, services
 * and core threads, and resetProcess clears static state so the next test starts like a new
 * process. In between, pump drives everything: it moves the main looper on by the real time passed
 * and draws a frame. It also turns the app's recorded service and activity starts into live
 * controllers, repeating while anything new was started. The screen helpers (find, tap, type) pump
 * after acting, so each step sees the effects of the one before.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Picture;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.view.LoginActivity;
import com.telrotec.sdwancore.FlowData;
import com.telrotec.sdwancore.IKSdwan;
import com.telrotec.sdwancore.LogData;

import apistub.ApiServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Runs the app from its start under Robolectric, with Android's part done as Android does it:
 * services and activities the app starts are created and driven, finished activities are
 * destroyed and their results delivered, VPN consent is answered, and the fake clock follows the
 * real one while background requests to the API stand-in (started once, on a free port) complete.
 * Each test is a fresh process: the app's singletons start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** How a VPN consent request is answered. */
    public enum Consent { GRANT, REFUSE, NONE }

    /**
     * Static, so one server serves every test in the JVM; startHost resets its version each time.
     */
    protected static ApiServer server;
    protected Application app;
    /**
     * Read when a consent intent is delivered, so a test can change it between steps.
     */
    protected Consent consent = Consent.GRANT;
    /** Implicit intents the app sent (web pages, calls, installs), which no app activity takes. */
    protected final List<Intent> external = new ArrayList<>();
    /**
     * Live activities in start order. top() reads from the end, and deliverActivities removes the
     * finished ones.
     */
    protected final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * One controller per service class, like one instance per service on a device; a repeated
     * start reuses it.
     */
    protected final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Maps a started activity to the activity that asked for its result, so the result goes back
     * when the started one finishes.
     */
    private final Map<Activity, Activity> callers = new LinkedHashMap<>();
    /**
     * The real time up to which pump has moved the main looper on.
     */
    private long clock = System.currentTimeMillis();
    /**
     * A shared counter that gives each startCommand its own start id across all services.
     */
    private int startId;

    @Before
    public void startHost() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; the log file is where smsCode reads codes
            // from.
            server = new ApiServer(Paths.get("stubs/server/sdwan-data.json"), 0, Paths.get("target/sdwan-api.log"));
            server.start();
        }
        // Each test begins with the same reported version, whatever an earlier test set.
        server.withVersion("3.2.4");
        // Set before launch, so it is already in place when the app starts up.
        System.setProperty(HttpUtils.HOST_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopHost() throws Exception {
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            // pause, stop, destroy is the order Android uses for an activity that goes away.
            c.pause().stop().destroy();
        }
        activities.clear();
        // Runs what the destroyed activities posted, such as service stops.
        pump();
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
        // Waits up to 100 × 20 ms = 2 s for the core to report status 0.
        for (int i = 0; i < 100 && IKSdwan.getStatus() != 0; i++) {
            Thread.sleep(20);
        }
        // the core's thread posts its last events after its status turns idle; a process that
        // ends takes its threads, its undelivered service starts and its main-thread queue with it
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement f : t.getStackTrace()) {
                // A thread is recognised by an IKSdwan run frame on its stack and is given up to 2
                // s to end.
                if (f.getClassName().equals(IKSdwan.class.getName()) && f.getMethodName().equals("run")) t.join(2000);
            }
        }
        // Service starts still queued are discarded here rather than delivered to the next test.
        while (shadowOf(app).getNextStartedService() != null) {
            // dropped
        }
        shadowOf(Looper.getMainLooper().getQueue()).reset(); // and the main thread's pending messages
        // Done last, after every thread that could still touch the singletons has been waited for.
        resetProcess();
    }

    /** What a new process would start with: no singletons, empty core buffers, a new event bus. */
    protected static void resetProcess() throws Exception {
        // Each named class must have a static field called instance; if the field is renamed, this
        // throws NoSuchFieldException.
        for (String cls : new String[]{"repository.CacheManager", "manage.AppManager", "manage.FileManager",
                "manage.NetworkManager", "network.HttpUtils", "network.factory.BuildFactory"}) {
            setStatic(Class.forName("com.telrotec.sdwan." + cls), "instance", null);
        }
        // A new default EventBus means the previous test's subscribers no longer receive events.
        setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        LogData.ExitInstance();
        FlowData.ExitInstance();
        // FileProvider keeps the roots it resolved, under the files directory of the test that first asked
        setStatic(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        // A private field needs setAccessible before set, and a null receiver works because the
        // fields are static.
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The user starts the app from the launcher. */
    protected LoginActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoginActivity.class);
        // setup runs create, start and resume and makes the activity visible, as a launch does.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activities.add(c);
        pump();
        return c.get();
    }

    /** The process ends and the user starts the app again, with what it stored on disk. */
    protected LoginActivity restart() throws Exception {
        // Ends everything as stopHost does after a test, including the singletons, but removes
        // nothing written to disk.
        stopHost();
        // Runs the Application's start-up again, as a new process would.
        app.onCreate();
        return launch();
    }

    /** Runs what is due on the main thread and hands the app's starts to activities and services. */
    protected void pump() {
        // At most 50 rounds, so an app that keeps starting something cannot hang the test.
        for (int round = 0; round < 50; round++) {
            long now = System.currentTimeMillis();
            // Moves the main looper on by the real time since the last pump: if 120 ms have
            // passed, messages due within 120 ms run. Math.max guards against the clock stepping
            // backwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            drawFrame();
            // Stops on the first round that started or stopped nothing. A round that did start
            // something runs again, so the new components' own posts and starts are handled too.
            if (!deliverServices() && !deliverActivities()) return;
        }
    }

    /** Draws the windows as the screen does each frame, which moves scroll animations on (a drawer opening). */
    private static void drawFrame() {
        for (View root : windows()) {
            Picture frame = new Picture();
            // A Picture records the drawing without needing a bitmap. The size is at least 1,
            // because a view not yet laid out has a width or height of 0.
            root.draw(frame.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            frame.endRecording();
        }
        // Runs what drawing posted, such as the next step of a scroll animation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the fake clock, as if the user waited. */
    protected void advance(Duration time) {
        // Only the fake clock jumps; clock is left alone, so the next pump adds just the real time
        // that has passed on top of this.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        pump();
    }

    /** Pumps until cond holds, up to timeoutMs of real time. */
    protected void waitFor(String what, long timeoutMs, BooleanSupplier cond) {
        // The timeout is in real time, because the background requests being waited for run on
        // real threads.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            pump();
            if (cond.getAsBoolean()) return;
            // The failure message includes the screen texts.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; screen: " + screen());
            try {
                // A short real pause lets background threads post their results before the next
                // pump.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private boolean deliverServices() {
        boolean any = false;
        Intent intent;
        // Stops are handled before starts, so a stop followed by a start in one round ends with a
        // new instance.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(serviceClass(intent));
            if (c != null) c.destroy();
            any = true;
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = serviceClass(intent);
            ServiceController<? extends Service> c = services.get(cls);
            if (c == null) {
                // A service is created only once; later starts of the same class reuse it and only
                // call startCommand.
                c = Robolectric.buildService(cls, intent).create();
                services.put(cls, c);
            }
            // withIntent hands this start's intent to the controller before startCommand runs.
            c.withIntent(intent).startCommand(0, ++startId);
            any = true;
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            // Handles explicit intents only, loading the component's class name in this process.
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean deliverActivities() {
        boolean any = false;
        ShadowActivity.IntentForResult started;
        // Plain starts are read here too; the requestCode >= 0 checks below tell them apart from
        // result requests.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            any = true;
            // Takes the same start off the plain started-activity queue as well, keeping the two
            // queues in step.
            shadowOf(app).getNextStartedActivity();
            Intent intent = started.intent;
            // The caller is taken to be the activity on top when the start is delivered.
            Activity caller = top();
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    // Only starts aimed at this app's package become live activities.
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
                    activities.add(c);
                    // Only result requests are remembered, so a plain start never delivers a
                    // result.
                    if (started.requestCode >= 0 && caller != null) callers.put(c.get(), caller);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            } else if (intent.getAction() == null && intent.getComponent() == null && started.requestCode >= 0 && caller != null) {
                // the VPN consent screen (VpnService.prepare's intent)
                if (consent == Consent.GRANT) {
                    // After this, VpnService.prepare returns null, which the VPN API uses to mean
                    // consent has already been given.
                    ShadowVpnService.setPrepareResult(null);
                    shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
                } else if (consent == Consent.REFUSE) {
                    // Consent.NONE delivers nothing, leaving the app waiting as if the consent
                    // screen were still open.
                    shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null);
                }
            } else {
                // Anything else would leave the app on a device, so it is recorded for the test to
                // check.
                external.add(intent);
            }
        }
        // Iterates over a copy, because finished activities are removed from activities during the
        // loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            Activity a = c.get();
            if (a.isFinishing()) {
                any = true;
                activities.remove(c);
                c.pause().stop().destroy();
                Activity caller = callers.remove(a);
                // A caller that has itself been destroyed receives no result.
                if (caller != null && !caller.isDestroyed()) {
                    shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
            }
        }
        return any;
    }

    /** The activity the user sees. */
    protected Activity top() {
        // Activities that have finished but are not yet destroyed are skipped, as they are leaving
        // the screen.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing()) return a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        // null when the top activity is of another class or there is no activity.
        return cls.isInstance(a) ? (T) a : null;
    }

    /** The window views on screen, bottom first (activities, then popups and dialogs). */
    protected static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            // isShown drops windows that are hidden or whose views are invisible.
            if (v.isShown()) shown.add(v);
        }
        return shown;
    }

    /** Texts of the visible views of the top windows, one per line. */
    protected static String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            collectTexts(root, out);
            // A line of four dashes separates the windows, bottom window first.
            out.append("----\n");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // The latest toast is appended after all the windows.
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        return out.toString();
    }

    private static void collectTexts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field with a hint prints the hint in brackets, such as [Phone]. A field
            // with text prints only its text, not its hint.
            String hint = t.getText().length() == 0 && t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (t.getText().length() > 0 || !hint.isEmpty()) out.append(t.getText()).append(hint).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    /** The visible view showing exactly this text, or the visible view with this id name. */
    protected static View find(String textOrId) {
        List<View> roots = windows();
        // Searching the top window first lets a dialog's view win over a view with the same text
        // beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), textOrId);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String textOrId) {
        if (!v.isShown()) return null;
        // The text must match exactly, without trimming.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(textOrId)) return v;
        if (v.getId() != View.NO_ID && textOrId.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are searched last first, so the one drawn on top is checked first.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), textOrId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            // An id without a resource entry makes this throw, and it then matches no name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Taps the view with this text or id, or the link with this text inside a text. */
    protected void tap(String textOrId) {
        View v = find(textOrId);
        if (v == null) {
            tapLink(textOrId);
            return;
        }
        // a touch on a view that takes no clicks goes to the nearest ancestor that does (list rows)
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                p.performClick();
                pump();
                return;
            }
        }
        // none does: the view gets the touch itself (down, then up, at its centre)
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends down and then up with a zero event time, at the view's centre in its own
            // coordinates.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
        pump();
    }

    private void tapLink(String text) {
        for (View root : windows()) {
            TextView t = findSpanText(root, text);
            if (t != null) {
                Spanned s = (Spanned) t.getText();
                int at = s.toString().indexOf(text);
                // Clicks the first span that covers the first character of the text's first
                // occurrence.
                s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(t);
                pump();
                return;
            }
        }
        // fail throws, so nothing after it runs.
        fail("nothing to tap: " + text + "; screen: " + screen());
    }

    private static TextView findSpanText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            int at = s.toString().indexOf(text);
            if (at >= 0 && s.getSpans(at, at + 1, ClickableSpan.class).length > 0) return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findSpanText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into the field with this id name. */
    protected void type(String id, String text) {
        View v = find(id);
        // fail throws, so the cast below only runs on a TextView.
        if (!(v instanceof TextView)) fail("no field " + id + "; screen: " + screen());
        ((TextView) v).setText(text);
        pump();
    }

    /** The last SMS code the API stand-in sent to this phone, read from its log. */
    protected static String smsCode(String phone) throws Exception {
        // The phone is put into the pattern as given, and digits match themselves.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(new String(Files.readAllBytes(server.logFile())));
        String code = null;
        while (m.find()) code = m.group(1);
        // The last match wins, so a resent code replaces an earlier one; the result is null when
        // no code was logged.
        return code;
    }

    /** From the launcher to the main screen: terms, SMS code, login, and the SD-WAN choice if asked. */
    protected MainActivity login(String phone, String sdwan) throws Exception {
        launch();
        // Gives the first screen 400 ms on the fake clock before the first tap.
        advance(Duration.ofMillis(400));
        tap("同意");
        type("mobile", phone);
        tap("load_code");
        // the countdown starts once the server has sent (logged) the code
        waitFor("SMS code", 5000, () -> ((TextView) find("load_code")).getText().toString().matches("\\d+"));
        type("sms_code", smsCode(phone));
        tap("checkbox");
        tap("login");
        // With sdwan null, only the main screen ends the wait; otherwise the SD-WAN list showing
        // that entry ends it too.
        waitFor("main screen or SD-WAN list", 5000, () -> top(MainActivity.class) != null || (sdwan != null && find(sdwan) != null));
        // The entry is tapped only when the list came up instead of the main screen.
        if (top(MainActivity.class) == null) tap(sdwan);
        waitFor("main screen", 5000, () -> top(MainActivity.class) != null);
        return top(MainActivity.class);
    }
}
