/*
 * Keeps one shared PushClient, made on the first getInstance call and returned unchanged after;
 * callers simply set and read its listener and device id fields, and the Context argument is not
 * used.
 */
package com.eltenix.push;

import android.content.Context;

/**
 * One per application: holds the app's push listener and the device id.
 */
public class PushClient {

    private static PushClient _instance = null;

    private PushListener _pushListener = null;
    private String _deviceId = null;

    /**
     * Synchronized on the class so two first calls can't each create an instance.
     */
    public static synchronized PushClient getInstance(Context context) {
        if (_instance == null) {
            _instance = new PushClient();
        }
        return _instance;
    }

    public PushListener getPushListener() {
        return _pushListener;
    }

    public void setPushListener(PushListener pushListener) {
        _pushListener = pushListener;
    }

    public String getDeviceId() {
        return _deviceId;
    }

    public void setDeviceId(String deviceId) {
        _deviceId = deviceId;
    }
}
