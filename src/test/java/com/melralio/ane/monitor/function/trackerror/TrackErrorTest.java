/*
 * Calls the trackError function with three strings, then checks both the request it sends to a
 * MonitorServer on port 443 and the log lines of its request task. The function hands the HTTP
 * work to a background task, so the trackError helper waits until AsyncTask's serial executor has
 * run past it and then idles the main looper; only then has the task's result handling run.
 * Reports reach getReports only when the server accepted them, which is how the error tests show
 * that nothing was stored.
 */
package com.melralio.ane.monitor.function.trackerror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.melralio.ane.monitor.MonitorExtension;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import example.studio.monitor.MonitorServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The monitor server stand-in listens on 443; surefire's settings point monitor.studio.example at
 * this machine and trust the stand-in's certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackErrorTest {
    /**
     * Tag of the request task's own log lines, distinct from TrackErrorFunction.TAG, which is used
     * for argument errors.
     */
    private static final String TASK_TAG = "[MonitorRT][TrackError][RequestTask]";

    private MonitorServer _server;
    private FREContext _context;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, so reports never carry over and the port is
        // free again for the next test.
        _server = new MonitorServer(443);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Without colons, so that every report shows the builder's formatting.
        shadowOf(wifiManager.getConnectionInfo()).setMacAddress("0a1b2c3d4e5f");
        // Built without initialize, which only logs; the activity is set so the function can read
        // device details from it.
        _context = new MonitorExtension().createContext("");
        _context.setActivity(activity);
    }

    @After
    public void tearDown() {
        // stop(0) closes at once so the next test can bind port 443.
        _server.stop();
    }

    @Test
    public void trackErrorPostsTheReport() throws Exception {
        // One well-formed error should produce one stored report with every field checked below.
        trackError("TypeError", "Error #1009", "at Main/init()");

        List<JSONObject> reports = _server.getReports();
        assertEquals(1, reports.size());
        JSONObject report = reports.get(0);
        // The app name that the server read from the request path.
        assertEquals("air_com_melralio_popsiclemix", report.getString("app"));
        assertEquals("TypeError", report.getString("t"));
        assertEquals("Error #1009", report.getString("m"));
        assertEquals("at Main/init()", report.getString("s"));
        assertEquals("1.0.86_86", report.getString("v"));
        // The colonless MAC from setUp comes back split into pairs: 0a1b2c3d4e5f becomes
        // 0a:1b:2c:3d:4e:5f.
        assertEquals("0a:1b:2c:3d:4e:5f", report.getString("i"));
        // The OS field joins the release and the SDK level: release 9 with SDK 28, for instance,
        // gives Android 9(28).
        assertEquals("Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")", report.getString("o"));
        // The time varies, so only its shape is checked: date, T, time to the second and a +0000
        // offset.
        assertTrue(report.getString("tm").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\+0000"));
        // This line exists only after the looper idle in trackError has run the task's result
        // handling.
        assertTrue(logged(TASK_TAG, "RequestResult: success"));
    }

    @Test
    public void errorPaths() throws Exception {
        // Three empty strings pass the argument checks and are sent, but the server rejects empty
        // t, m and s, so the task logs a server error.
        trackError("", "", "");
        assertTrue(logged(TASK_TAG, "Error message:Server returned error"));

        // Two arguments fail the count check, so no request is made.
        _context.getFunctions().get(TrackErrorFunction.CALL).call(_context,
                new FREObject[] {FREObject.newObject("TypeError"), FREObject.newObject("Error #1009")});
        assertTrue(logged(TrackErrorFunction.TAG, "Arguments amount error. Received: 2. Expected : 3"));

        // A null middle argument throws while being read and is caught as an argument error.
        _context.getFunctions().get(TrackErrorFunction.CALL).call(_context,
                new FREObject[] {FREObject.newObject("TypeError"), null, FREObject.newObject("at Main/init()")});
        assertTrue(logged(TrackErrorFunction.TAG, "Arguments error"));

        // None of the three calls left a stored report.
        assertEquals(0, _server.getReports().size());
    }

    @Test
    public void serverThatDoesNotAnswerGivesTimeout() throws Exception {
        // Frees port 443 for a server that accepts connections but never answers.
        _server.stop();
        HttpsServer silent = HttpsServer.create(new InetSocketAddress(443), 0);
        silent.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        // An empty handler sends no response, so the client waits until its own timeout.
        silent.createContext(MonitorServer.PATH, exchange -> { });
        silent.start();
        try {
            trackError("TypeError", "Error #1009", "at Main/init()");
        } finally {
            // Stopped in finally so the port is released even if the wait fails.
            silent.stop(0);
        }
        // The task reported a timeout rather than success or a server error.
        assertTrue(logged(TASK_TAG, "RequestResult: timeout"));
    }

    /** Calls trackError as the runtime does, waits for the request, then runs onPostExecute. */
    private void trackError(String type, String message, String stackTrace) throws Exception {
        _context.getFunctions().get(TrackErrorFunction.CALL).call(_context, new FREObject[] {
                FREObject.newObject(type), FREObject.newObject(message), FREObject.newObject(stackTrace)});
        // An empty task queued behind the request; the serial executor runs its tasks one by one
        // in order, so this one finishes only after the request's background work has.
        FutureTask<Void> after = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // Capped at 30 seconds so a stuck request fails the test; the timeout test therefore needs
        // the request to give up sooner than that.
        after.get(30, TimeUnit.SECONDS);
        // Runs what the finished task posted to the main thread, such as onPostExecute, so its log
        // lines exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any entry under the tag has exactly this message; partial matches don't count.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
