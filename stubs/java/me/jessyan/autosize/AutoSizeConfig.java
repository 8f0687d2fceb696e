package me.jessyan.autosize;

import android.content.Context;

/**
 * Stand-in for AndroidAutoSize's AutoSizeConfig (screen-density adapter settings): it only keeps
 * the settings the app makes. Nothing is rescaled here.
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Context application;
    private boolean customFragment;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Whether fragments may declare their own size settings.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    AutoSizeConfig init(Context application) {
        this.application = application;
        return this;
    }
}
