/*
 * Names three message type codes, 100 to 102, for version check, token update and token check,
 * passed with an optional payload to the SdwanState constructors.
 */
package com.telrotec.sdwan.network;

import com.telrotec.sdwancore.SdwanState;

public class Constant extends SdwanState {
    public static final int CHECK_VERSION = 100;
    public static final int UPDATE_TOKEN= 101;
    public static final int CHECK_TOKEN= 102;
    public Constant(int type) {
        super(type);
    }

    public Constant(int type, Object obj) {
        super(type, obj);
    }


}
