/*
 * Starts DTDFcmInstanceIdService through the token-refresh intent that the manifest routes to it,
 * then checks what a refresh leaves behind: the device id on the PushClient singleton, the
 * registration id in the push preferences, one queued metric per refresh and a call to any
 * listener. The expected token is read from the FirebaseInstanceId singleton, which keeps one
 * token for as long as that instance lives, so every refresh is compared against the same string.
 */
package com.eltenix.push.logic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.eltenix.push.PushClient;
import com.eltenix.push.utils.MetricsSender;
import com.eltenix.push.utils.PushStorageUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DTDFcmInstanceIdServiceTest {

    private final Context _context = RuntimeEnvironment.getApplication();
    private final String _token = FirebaseInstanceId.getInstance().getToken();

    @Test
    public void tokenRefreshSetsDeviceIdStoresAndQueues() throws Exception {
        // PushClient is a static singleton that can keep its fields from an earlier test, so the
        // listener and device id are cleared first.
        PushClient.getInstance(_context).setPushListener(null);
        PushClient.getInstance(_context).setDeviceId(null);
        refresh();

        // With no device id before the refresh, the token becomes the device id.
        assertEquals(_token, PushClient.getInstance(_context).getDeviceId());
        SharedPreferences preferences = PushStorageUtils.getPreferences(_context);
        assertEquals(_token, preferences.getString(PushStorageUtils.REGISTRATION_ID, null));
        // Preferences start empty in each test, so one refresh leaves exactly one metric, carrying
        // the token.
        JSONArray queue = new JSONArray(preferences.getString(MetricsSender.METRICS, "[]"));
        assertEquals(1, queue.length());
        assertEquals(_token, queue.getJSONObject(0).getString("token"));
    }

    @Test
    public void listenerTakesTheTokenAndMetricsQueueUp() throws Exception {
        List<String> received = new ArrayList<String>();
        // A device id set beforehand stays after the refreshes, as the assertion below checks.
        PushClient.getInstance(_context).setDeviceId("earlier");
        PushClient.getInstance(_context).setPushListener(received::add);
        refresh();
        refresh();

        // The listener is called on every refresh even though the token is the same both times,
        // giving two equal entries.
        assertEquals(List.of(_token, _token), received);
        assertEquals("earlier", PushClient.getInstance(_context).getDeviceId());
        String queue = PushStorageUtils.getPreferences(_context).getString(MetricsSender.METRICS, "[]");
        // Each refresh queues its own metric, so two refreshes give a queue of length 2.
        assertEquals(2, new JSONArray(queue).length());
    }

    /** Starts the service that the manifest declares, as Firebase does on a token refresh. */
    private void refresh() {
        // Restricting the intent to this app's package makes resolution look only at its own
        // manifest.
        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(_context.getPackageName());
        ResolveInfo service = _context.getPackageManager().resolveService(intent, 0);
        // Fails early if the manifest does not route the refresh action to this service.
        assertEquals(DTDFcmInstanceIdService.class.getName(), service.serviceInfo.name);
        // create, then startCommand with flags 0 and start id 1, delivers the intent to
        // onStartCommand as a real start would.
        Robolectric.buildService(DTDFcmInstanceIdService.class, intent).create().startCommand(0, 1);
    }
}
