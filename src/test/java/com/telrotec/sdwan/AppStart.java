/*
 * Drives the app from a step script for manual inspection. start launches the app and shows the
 * first screen, then takes the steps property one step at a time. It runs each step with the
 * AppTest helpers, lets the screen settle and calls show. show prints the texts of the visible
 * windows and draws them into a PNG. It first clears finished view animations through
 * endAnimations, so the picture matches the screen.
 */
package com.telrotec.sdwan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the API stand-in, launches the app from the launcher,
 * prints what the screen shows and writes a screenshot, then does the user's steps given in the
 * system property "steps", each followed by the screen and a screenshot:
 * tap TEXT-OR-ID; type ID TEXT; sms ID (types the last SMS code sent to the phone in "mobile");
 * wait SECONDS; back; consent grant|refuse|none. Screenshots go to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        launch();
        advance(Duration.ofMillis(500));
        show(0, "start");
        // An unset or empty property leaves a single empty step, which is skipped, so only the
        // start screen is shown.
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) continue;
            // A limit of 3 keeps the rest of the text in w[2], so type can put spaces in its text.
            String[] w = step.split(" ", 3);
            switch (w[0]) {
                // Uses the whole remainder after "tap ", so a text containing spaces is matched as
                // a whole.
                case "tap": tap(step.substring(4).trim()); break;
                case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
                case "sms": type(w[1], smsCode(((android.widget.TextView) find("mobile")).getText().toString())); break;
                // Seconds may be fractional: wait 1.5 lets 1500 ms pass on the fake clock.
                case "wait": advance(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000))); break;
                case "back": top().onBackPressed(); break;
                // Affects only consent requests made from here on; an unknown word fails in
                // valueOf.
                case "consent": consent = Consent.valueOf(w[1].toUpperCase()); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            // A condition that is already true still pumps once.
            waitFor("the screen to settle", 3000, () -> true);
            // Real time passes so background requests can finish; the next pump then moves the
            // main looper on by the same amount.
            Thread.sleep(700);
            pump();
            show(i + 1, step);
        }
    }

    private void show(int n, String step) throws Exception {
        System.out.println("==== " + n + ": " + step + "\n" + screen());
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        // With the configured qualifiers this is the display size, 720 × 1440 px for 360 × 720 dp
        // at xhdpi.
        Bitmap shot = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.BLACK);
        // Windows are drawn bottom first at their screen positions, so dialogs and popups cover
        // the activity as they do on a device.
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            endAnimations(root);
            root.draw(canvas);
            canvas.restore();
        }
        // The step number is zero-padded, so step 3 writes 03.png and the files sort in step
        // order.
        File file = new File("target/screens/" + String.format("%02d", n) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * This draw's time is always 0, so a view animation started on the host's clock would show its
     * first frame: each one whose time has run out ends, as it has on a device by now.
     */
    private static void endAnimations(View view) {
        Animation a = view.getAnimation();
        // START_ON_FIRST_FRAME marks an animation that has not begun yet, which is left alone.
        if (a != null && a.getStartTime() != Animation.START_ON_FIRST_FRAME
                && a.getStartTime() + a.getStartOffset() + a.getDuration() <= SystemClock.uptimeMillis()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
