package me.jessyan.autosize;

import android.content.Context;

/**
 * Stand-in for AndroidAutoSize's AutoSize entry point (screen-density adapter): initialising only
 * records the application context in AutoSizeConfig; densities are left as the system sets them.
 */
public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Initialises the adapter for the process that owns this context.
     */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init(context.getApplicationContext());
    }
}
