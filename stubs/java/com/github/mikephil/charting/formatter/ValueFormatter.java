package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's ValueFormatter: turns an axis value into its label.
 */
public abstract class ValueFormatter {

    /**
     * Whole numbers without decimals, others with up to two.
     */
    public String getFormattedValue(float value) {
        // MPAndroidChart's default returns String.valueOf(value), so 3 reads "3.0" there but "3"
        // here.
        return value == (long) value ? String.valueOf((long) value)
                : String.valueOf(Math.round(value * 100f) / 100f);
    }
}
