/*
 * Fixed integer ids for the app's binding variables, which the mappers and binding classes switch
 * on by value.
 */
package com.telrotec.sdwan;

/**
 * Ids of the binding variables, as the binding classes pass them to setVariable and
 * notifyPropertyChanged. 0 stands for every property of an observable.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int logStr = 2;
    public static final int bean = 3;
}
