/*
 * Handles the trackError call from ActionScript. It checks that exactly three arguments arrived,
 * reads them as strings, and passes them with the context's activity to a new RequestTask that
 * runs in the background. Every path returns null to the caller, so the request outcome only
 * appears in the log.
 */
package com.melralio.ane.monitor.function.trackerror;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Date;

public class TrackErrorFunction implements FREFunction {
    public static final String CALL = "trackError";
    public static final String TAG = "[MonitorRT][TrackError]";

    private static final int EXPECTED_ARGS_AMOUNT = 3;

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        // A null argument array counts as zero arguments. It is then logged as a wrong count
        // instead of causing a throw.
        int argsAmount = freObjects == null ? 0 : freObjects.length;
        Log.d(TAG, "Time: " + new Date().toString());

        if(argsAmount != EXPECTED_ARGS_AMOUNT) {
            Log.e(TAG, "Arguments amount error. Received: " + argsAmount + ". Expected : " + EXPECTED_ARGS_AMOUNT);
        }
        else {
            // Get the arguments
            String errorType;
            String errorMessage;
            String errorStackTrace;
            try {
                errorType = freObjects[0].getAsString();
                errorMessage = freObjects[1].getAsString();
                errorStackTrace = freObjects[2].getAsString();
                Log.d(TAG, "Type: " + errorType + " Message: " + errorMessage + " StackTrace: " + errorStackTrace);
            } catch (Exception e) {
                Log.e(TAG, "Arguments error");
                e.printStackTrace();
                // If any argument cannot be read as a string, the call returns without starting a
                // request.
                return null;
            }
            // Start request task
            try {
                // A fresh task is needed for each call because an AsyncTask can be executed only
                // once.
                new RequestTask().execute(freContext.getActivity(), errorType, errorMessage, errorStackTrace);
            } catch (Exception e) {
                Log.e(TAG, "Request task error");
                e.printStackTrace();
            }
        }
        return null;
    }
}
