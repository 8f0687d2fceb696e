package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: LineChart draws no legend, so this only keeps whether it
 * is on.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
