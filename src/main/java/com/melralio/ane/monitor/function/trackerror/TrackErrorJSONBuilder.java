/*
 * Builds the request body for one error in its constructor. The three error strings, build
 * version, manufacturer, model, a device id from the Wi-Fi MAC address, OS version, user agent and
 * a UTC timestamp go into one flat object under the keys from Properties. That object is then
 * wrapped as the only element of a data array. Values fixed per process are looked up on first use
 * and kept in static fields shared by all builders. A failed field is logged and left out, and the
 * build continues.
 */
package com.melralio.ane.monitor.function.trackerror;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.melralio.ane.monitor.function.macaddress.GetMacAddressFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrackErrorJSONBuilder {
    private static final String TAG = "[MonitorRT][TrackError][JSONBuilder]";

    /**
     * Static caches in which null means not yet found, so a failed lookup is tried again by the
     * next builder.
     */
    private static String _osVersion = null;
    private static String _buildVersion = null;
    private static String _userAgent = null;
    private static String _deviceId = null;
    /**
     * Holds the flat field object until the end of the constructor, where it is replaced by the
     * wrapper.
     */
    private JSONObject _jsonObject = new JSONObject();

    public TrackErrorJSONBuilder(Activity activity, String errorType, String errorMessage, String errorStackTrace) {
        addJSONField(Properties.EXCEPTION_TYPE, errorType);
        addJSONField(Properties.MESSAGE, errorMessage);
        addJSONField(Properties.STACK_TRACE, errorStackTrace);

        // BUILD VERSION
        if(_buildVersion == null) {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = null;

            try {
                packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Get package info error");
            }

            if(packageInfo != null) {
                // For example, versionName 1.2 and versionCode 34 give 1.2_34.
                _buildVersion = packageInfo.versionName + "_" + packageInfo.versionCode;
            } else {
                Log.e(TAG, "Get version error");
            }
        }
        addJSONField(Properties.BUILD_VERSION, _buildVersion);

        // DEVICE FAMILY
        addJSONField(Properties.DEVICE_FAMILY, Build.MANUFACTURER);

        // DEVICE NAME
        addJSONField(Properties.DEVICE_NAME, Build.MODEL);

        // DEVICE ID (MAC-ADDRESS)
        if(_deviceId == null) {
            try {
                String macAddress = GetMacAddressFunction.getWifiMacAddress(activity);
                // A MAC without colons is split into single characters, and a colon goes after
                // every second one except the last, so a1b2c3d4e5f6 becomes a1:b2:c3:d4:e5:f6. A
                // value that already has colons is kept as it is.
                if(macAddress != null && !macAddress.contains(":")) {
                    String formatted = "";
                    String[] mac = macAddress.split("(?!^)");
                    for(int i = 0; i < mac.length; i++) {
                        if(i % 2 == 1 && i != mac.length - 1) {
                            formatted += mac[i] + ":";
                        } else {
                            formatted += mac[i];
                        }
                    }
                    macAddress = formatted;
                }
                // A null address is stored as null, so the lookup runs again on the next build.
                _deviceId = macAddress;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Get MAC-address error");
            }
        }
        addJSONField(Properties.DEVICE_ID, _deviceId);

        // OS
        if(_osVersion == null) {
            // For example, RELEASE 10 and SDK_INT 29 give "Android 10(29)".
            _osVersion = "Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
        }
        addJSONField(Properties.OS, _osVersion);

        // USER AGENT
        if(_userAgent == null) {
            // The modern lookup needs API 17, and on older systems its missing method raises an
            // Error. In that case, or when it returns null, the http.agent system property is used
            // instead.
            _userAgent = getUserAgentModern(activity);
            if (_userAgent == null) {
                _userAgent = getUserAgentLegacy();
            }
        }
        addJSONField(Properties.USER_AGENT, _userAgent);

        // CURRENT TIME
        try {
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            // Because the zone is UTC, pattern Z writes the offset as +0000 rather than Z or
            // +00:00.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE);
            dateFormat.setTimeZone(timeZone);
            String nowAsISO = dateFormat.format(new Date());
            addJSONField(Properties.CURRENT_TIME, nowAsISO);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Get current time error");
        }

        // Make data array
        JSONArray jsonArray = new JSONArray();
        // The filled object becomes the array's only element before the field is reassigned, so
        // getJsonObject returns {"data":[{...fields...}]}.
        jsonArray.put(_jsonObject);

        // Put array into root JSON object
        _jsonObject = new JSONObject();
        try {
            _jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "JSON error. Can not convert JSONObject to JSONArray");
        }
    }

    public JSONObject getJsonObject() {
        return _jsonObject;
    }

    /**
     * Exceptions are logged and swallowed so that one bad field does not stop the rest. A null
     * value makes org.json remove the key instead of storing null, so a field that could not be
     * found is absent from the body.
     */
    private void addJSONField(String fieldName, String fieldValue) {
        try {
            _jsonObject.put(fieldName, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "JSON error. FieldName: " + fieldName + " FieldValue: " + fieldValue);
        }
    }

    private String getUserAgentModern(Activity activity) {
        String userAgent = null;
        try {
            // Catches Error rather than Exception because a missing method on old systems surfaces
            // as NoSuchMethodError.
            userAgent = WebSettings.getDefaultUserAgent(activity);
        } catch (Error e) {
            e.printStackTrace();
            Log.e(TAG, "Can not get user agent. Modern method");
        }
        return userAgent;
    }

    private String getUserAgentLegacy() {
        String userAgent = null;
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Error e) {
            e.printStackTrace();
            Log.e(TAG, "Can not get user agent. Legacy method");
        }
        return userAgent;
    }
}
