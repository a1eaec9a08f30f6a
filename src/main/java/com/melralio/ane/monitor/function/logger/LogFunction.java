/*
 * Checks that exactly one argument came in, then writes its string at debug level under TAG; any
 * other count, or an argument that fails to convert, goes to the error log instead.
 */
package com.melralio.ane.monitor.function.logger;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Writes the message that ActionScript passes to the Android log. It always returns null.
 */
public class LogFunction implements FREFunction {
    public static final String TAG = "[MonitorRT][Log]";

    private static final int EXPECTED_ARGS_AMOUNT = 1;

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        // A null array counts as zero arguments, so it takes the error branch instead of throwing.
        int argsAmount = freObjects == null ? 0 : freObjects.length;

        if(argsAmount != EXPECTED_ARGS_AMOUNT) {
            Log.e(TAG, "Arguments amount error. Received: " + argsAmount + ". Expected : " + EXPECTED_ARGS_AMOUNT);
        }
        else {
            // A non-string value makes getAsString throw, and a null element throws too; both are
            // caught and logged, so the caller still gets null.
            try {
                Log.d(TAG, freObjects[0].getAsString());
            } catch (Exception e) {
                Log.e(TAG, "Arguments error");
                e.printStackTrace();
            }
        }
        return null;
    }
}
