/*
 * Robolectric runs these methods in place of the real ones on each VpnService.Builder. Calls
 * collect into pending lists kept per builder, and only a successful establish() copies them to
 * the static lists and creates the tun file that tests read afterwards. Every later successful
 * establish overwrites that static state, and nothing here clears it between tests.
 */
package com.telrotec.sdwan;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Android's part of VpnService.Builder, which the JVM cannot run (it parses addresses with an
 * Android-only InetAddress method and asks the system for a tun): it records the tun's addresses
 * and routes, and establish() hands out a file as the tun, or null without VPN consent, as
 * Android does. Bytes written to that file are what the system would route into the tun.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** Addresses and routes of the last tun established, as "address/prefix". */
    public static final List<String> addresses = new ArrayList<>();
    /**
     * Follows the same rule as addresses and is replaced as a whole on each successful establish.
     */
    public static final List<String> routes = new ArrayList<>();
    /**
     * Temp file of the last successful establish; earlier files stay until the JVM exits.
     */
    public static File tun;

    @RealObject
    private VpnService.Builder real;
    private final List<String> pendingAddresses = new ArrayList<>();
    private final List<String> pendingRoutes = new ArrayList<>();

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        // Returns the real builder so app code can keep chaining calls.
        pendingAddresses.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        pendingRoutes.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // A non-null prepare result means consent is missing; the static lists and tun then keep
        // their previous values.
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null) return null;
        addresses.clear();
        addresses.addAll(pendingAddresses);
        routes.clear();
        routes.addAll(pendingRoutes);
        tun = File.createTempFile("tun", ".bin");
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
