/*
 * Loads MonitorExtension the way the runtime does, gives its context a Robolectric activity, then
 * calls the log and getMacAddress functions by their names in the function map. Results are
 * checked through return values and through ShadowLog, which records every android.util.Log call
 * under its tag.
 */
package com.melralio.ane.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.melralio.ane.monitor.function.logger.LogFunction;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MonitorExtensionTest {

    private Activity _activity;
    private FREContext _context;
    private Map<String, FREFunction> _functions;

    /** Loads the extension as the AIR runtime does. */
    @Before
    public void load() {
        // setup drives the activity through create, start and resume so it is ready to hand out
        // system services.
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonitorExtension extension = new MonitorExtension();
        extension.initialize();
        _context = extension.createContext("");
        // Must happen before any function call, since getMacAddress reads the activity from the
        // context.
        _context.setActivity(_activity);
        _functions = _context.getFunctions();
    }

    @Test
    public void logWritesTheMessage() throws Exception {
        // log always returns null, and the last entry under its tag is the message itself.
        assertNull(_functions.get("log").call(_context, new FREObject[] {FREObject.newObject("hello from AS3")}));
        assertEquals("hello from AS3", last(LogFunction.TAG).msg);
    }

    @Test
    public void logWithoutArgumentIsAnError() throws Exception {
        // An empty array is a count of 0 against the expected 1, so the last entry is at error
        // level.
        assertNull(_functions.get("log").call(_context, new FREObject[0]));
        assertEquals(Log.ERROR, last(LogFunction.TAG).type);
    }

    @Test
    public void getMacAddressReturnsTheWifiMac() throws Exception {
        WifiManager wifiManager = (WifiManager) _activity.getSystemService(Context.WIFI_SERVICE);
        // Gives the connection info a known MAC so the function has a fixed value to return.
        shadowOf(wifiManager.getConnectionInfo()).setMacAddress("0a:1b:2c:3d:4e:5f");
        FREObject mac = _functions.get("getMacAddress").call(_context, new FREObject[0]);
        assertEquals("0a:1b:2c:3d:4e:5f", mac.getAsString());
    }

    /**
     * Returns the last entry logged under the tag; with no entries, get throws and the test fails.
     */
    private static ShadowLog.LogItem last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1);
    }
}
