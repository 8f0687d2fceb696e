/*
 * Pins two contracts: the text PingUtil.Ping returns, which the ping screen parses, and
 * DataBinderMapperImpl's mapping from layout tags to binding classes.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.util.PingUtil;

import java.lang.reflect.Field;

import org.junit.Test;

/** Rules of the classes the start brought in that the jobs rest on. */
public class StartRulesTest extends AppTest {

    /** PingActivity reads the address between the first parentheses and the time between "time=" and " ms". */
    @Test
    public void pingGivesHeaderAndReplyOrTimeOut() {
        String r = PingUtil.Ping("127.0.0.1");
        // A reply is exactly two lines: the header and one reply line.
        assertTrue(r, r.startsWith("PING ") && r.split("\n").length == 2);
        assertEquals("127.0.0.1", r.substring(r.indexOf("(") + 1, r.indexOf(")")));
        assertTrue(r, Float.parseFloat(r.substring(r.indexOf("time=") + 5, r.indexOf(" ms"))) >= 0);
        // loopback's broadcast address: ping refuses it without -b, so nothing is sent and nothing answers
        assertEquals(app.getString(R.string.time_out), PingUtil.Ping("127.255.255.255"));
    }

    @Test
    public void bindingLayoutsMapByTheirRootTags() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(app);
        int mapped = 0;
        for (Field f : R.layout.class.getFields()) {
            // The mapper's keys have the form "layout/<name>_0"; an id of 0 means the layout is
            // not a binding layout.
            int id = mapper.getLayoutId("layout/" + f.getName() + "_0");
            if (id == 0) continue;
            assertEquals(f.getInt(null), id);
            ViewDataBinding b = DataBindingUtil.inflate(inflater, id, null, false);
            StringBuilder impl = new StringBuilder();
            // Turns snake_case into CamelCase: activity_login becomes ActivityLogin, so the class
            // must be ActivityLoginBindingImpl.
            for (String part : f.getName().split("_")) {
                impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(impl + "BindingImpl", b.getClass().getSimpleName());
            mapped++;
        }
        // Exactly 17 layouts are binding layouts; adding or removing one changes this count.
        assertEquals(17, mapped);
        View other = inflater.inflate(R.layout.item_log, null);
        // A view inflated from item_log, passed with activity_login's id, has a root tag that does
        // not match, so the mapper refuses it.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, other, R.layout.activity_login));
    }
}
