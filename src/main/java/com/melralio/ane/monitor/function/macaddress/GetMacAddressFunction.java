/*
 * Reads the MAC address from the Wi-Fi connection info, reached through the application context of
 * the runtime's activity, and wraps it for ActionScript. Any exception on the way, for instance
 * when no activity has been set, is logged and gives null to the caller.
 */
package com.melralio.ane.monitor.function.macaddress;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Returns the Wi-Fi MAC address to ActionScript as a string.
 */
public class GetMacAddressFunction implements FREFunction {
    public static final String TAG = "[MonitorRT][MacAddress]";

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            return FREObject.newObject(getWifiMacAddress(freContext.getActivity()));
        } catch (Exception e) {
            Log.e(TAG, "Get MAC-address error");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null where there is no Wi-Fi manager or connection info.
     */
    public static String getWifiMacAddress(Activity activity) {
        // getSystemService returns Object, hence the cast; it can give null, which the next line
        // handles.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // The address is passed on as the system reports it, with no reformatting:
        // 0a:1b:2c:3d:4e:5f comes back as just that.
        return wifiInfo == null ? null : wifiInfo.getMacAddress();
    }
}
