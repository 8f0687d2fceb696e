/*
 * Exercises the core's data holders without Android: LogData's line ring and its optional store,
 * FlowData's counter ring, and the NetworkSpace and IKAddr route types. LogData and FlowData are
 * singletons, so tearDown drops both after each test and the next test gets new instances.
 */
package com.telrotec.sdwancore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The core's buffers and route set (job 22, core part). */
public class CoreDataTest {

    @After
    public void tearDown() {
        LogData.ExitInstance();
        FlowData.ExitInstance();
    }

    @Test
    public void logRingKeeps1023NewestLinesAndHandsOutUnreadOnes() {
        LogData log = LogData.getInstance();
        for (int i = 0; i < 1100; i++) {
            log.add("line " + i);
        }
        ArrayList all = log.getAll();
        assertEquals(1023, all.size());
        // Each line is stored with a prefix before its text, so only the end is compared.
        assertTrue(((String) all.get(0)).endsWith(" line 77"));
        assertTrue(((String) all.get(1022)).endsWith(" line 1099"));
        // getAll counts everything as read
        assertNull(log.getLast());
        log.add("tag", "next");
        assertTrue(log.getLast().endsWith(" tag next"));
        // getLast hands out each unread line once, then returns null.
        assertNull(log.getLast());
        log.removeAll();
        assertEquals(0, log.getAll().size());
    }

    @Test
    public void logStoreGetsLinesWithoutTimestampAndIsClosedOnExit() {
        List<String> stored = new ArrayList<>();
        boolean[] closed = {false};
        LogData.getInstance().setDataStore(new IDataStore() {
            public void add(String data) { stored.add(data); }
            public void close() { closed[0] = true; }
        });
        LogData.getInstance().add("hello");
        LogData.ExitInstance();
        // The store got the bare text without a prefix, and ExitInstance closed it.
        assertEquals(List.of("hello"), stored);
        assertTrue(closed[0]);
    }

    @Test
    public void flowRingPeeksNewestAndDropsOldestPast500() {
        FlowData flow = FlowData.getInstance();
        int[] pair = new int[2];
        flow.peek(pair);
        // An empty ring peeks as zeros.
        assertEquals(0, pair[0] + pair[1]);
        for (int i = 0; i < 600; i++) {
            flow.add(i, -i);
        }
        // 600 pairs in, 511 held: 600 - 511 = 89, so pair 89 is the oldest held. getAll leaves it
        // out and starts at 90, which gives 510 pairs, or 1020 values.
        assertEquals(511, flow.size);
        flow.peek(pair);
        assertEquals(599, pair[0]);
        assertEquals(-599, pair[1]);
        ArrayList all = flow.getAll();
        // 511 held, the oldest dropped, two values a pair: in, out alternating
        assertEquals(1020, all.size());
        assertEquals(90, all.get(0));
        assertEquals(-90, all.get(1));
        // dec steps an index back and wraps: 0 goes to 511.
        assertEquals(511, FlowData.dec(0));
    }

    @Test
    public void networkSpaceOrdersRoutesAndMarksOnlyRealChanges() {
        NetworkSpace space = new NetworkSpace();
        space.add("192.168.1.0", 24);
        space.add("10.0.0.0", 8);
        space.add("10.0.0.0", 16);
        // New routes mark the space dirty.
        assertEquals(1, space.mFlagDirty);
        space.clear();
        space.add("10.0.0.0", 8);
        space.add("10.0.0.0", 16);
        space.add("192.168.1.0", 24);
        // Order does not depend on insertion order; for the same network the longer prefix comes
        // first, /16 before /8.
        assertEquals("[10.0.0.0/16, 10.0.0.0/8, 192.168.1.0/24]", space.getNetworks().toString());
        space.clear();
        // clear also resets the dirty flag.
        assertEquals(0, space.mFlagDirty);
        space.add("10.0.0.0", 8);
        // The flag is reset by hand, so only the next steps can set it; a duplicate add and the
        // removal of an absent route both leave it at 0.
        space.mFlagDirty = 0;
        space.add("10.0.0.0", 8);
        space.remove("172.16.0.0", 12);
        assertEquals(0, space.mFlagDirty);
        assertEquals(1, space.size());
        space.remove("10.0.0.0", 8);
        // Removing a route that is held sets the flag.
        assertEquals(1, space.mFlagDirty);
        assertEquals(0, space.size());
    }

    @Test
    public void addrNormaliseClearsHostBits() {
        IKAddr addr = new IKAddr("192.168.7.9", 16);
        // normalise returns true when it cleared host bits and false when there were none left.
        assertTrue(addr.normalise());
        assertEquals("192.168.0.0/16", addr.toString());
        assertFalse(addr.normalise());
        // The address is held as an unsigned 32-bit value in a long; equality then holds with an
        // address built without host bits.
        assertEquals(0xC0A80000L, addr.getInt());
        assertEquals(new IKAddr("192.168.0.0", 16), addr);
    }
}
