/*
 * Each save reads the whole queue string from the push preferences, appends the metric's JSON and
 * writes the string back.
 */
package com.eltenix.push.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltenix.push.data.metrics.TokenSend;

import org.json.JSONArray;

/**
 * Queues metrics in SharedPreferences as a JSON array; they are sent later, elsewhere.
 */
public class MetricsSender {
    public static final String TAG = "[Push][MetricsSender]";
    public static final String METRICS = "metrics";

    /**
     * Synchronized on the class so two saves in this process can't both read the same old queue
     * and lose one entry.
     */
    public static synchronized void saveMetricToStorage(Context context, TokenSend metric) {
        SharedPreferences preferences = PushStorageUtils.getPreferences(context);
        try {
            // A missing key reads as "[]", so the first save stores a one-element array; a queue
            // of two entries becomes three.
            JSONArray queue = new JSONArray(preferences.getString(METRICS, "[]"));
            queue.put(metric.toJSONObject());
            preferences.edit().putString(METRICS, queue.toString()).apply();
        } catch (Exception e) {
            Log.e(TAG, "Save metric error");
            e.printStackTrace();
        }
    }
}
