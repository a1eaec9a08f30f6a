/*
 * Sends one error report to the monitoring server off the UI thread and logs the outcome.
 * doInBackground takes the activity and the three strings, builds the body with
 * TrackErrorJSONBuilder and derives the endpoint from the package name. It then POSTs the body
 * over HTTPS and parses the reply. Each return goes through ResultFactory, so failures come back
 * as IRequestResult values rather than as exceptions. onPostExecute runs on the main thread and
 * dispatches on the result type.
 */
package com.melralio.ane.monitor.function.trackerror;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.melralio.ane.monitor.function.trackerror.result.IRequestResult;
import com.melralio.ane.monitor.function.trackerror.result.RequestResult;

import java.io.BufferedInputStream;
import java.io.OutputStreamWriter;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

class RequestTask extends AsyncTask<Object, Void, IRequestResult> {
    private static final String TAG = "[MonitorRT][TrackError][RequestTask]";

    /**
     * Built from the package name by the first task that reaches the URL step, then reused by
     * every later task in the process.
     */
    private static String _urlString = null;

    @Override
    protected IRequestResult doInBackground(Object... params) {
        // Arguments are positional: activity, type, message, stack trace, in the order
        // TrackErrorFunction passes them to execute.
        Activity activity = (Activity) params[0];
        String errorType = (String) params[1];
        String errorMessage = (String) params[2];
        String errorStackTrace = (String) params[3];

        // A null string stops the request before any ErrorReport exists, so the report-less error
        // overload is used.
        if(errorType == null || errorMessage == null || errorStackTrace == null) {
            return ResultFactory.error("Arguments error");
        }

        ErrorReport errorReport = new ErrorReport(errorType, errorMessage, errorStackTrace);

        // Build JSON object
        TrackErrorJSONBuilder jsonBuilder = new TrackErrorJSONBuilder(activity, errorType, errorMessage, errorStackTrace);
        JSONObject jsonObject = jsonBuilder.getJsonObject();
        if(jsonObject == null) {
            return ResultFactory.error(errorReport, "Unable to create JSON object");
        }

        // Set URL
        if(_urlString == null) {
            // For a package com.example.game, the result is Properties.URL followed by
            // com_example_game.
            _urlString = activity.getApplication().getPackageName();
            _urlString = _urlString.replace(".", "_");
            _urlString = Properties.URL + _urlString;
        }

        Log.d(TAG, "JSON: " + jsonObject.toString());
        Log.d(TAG, "URL: " + _urlString);

        // Make a request
        try {
            URL url = new URL(_urlString);

            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            for (Map.Entry<String, String> entry : Properties.HEADERS.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // The read timeout is 10 s and the connect timeout is 15 s. Either one raises
            // SocketTimeoutException, which becomes a timeout result.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            // Zero requests the default chunk size, so the body is streamed without a
            // Content-Length header.
            connection.setChunkedStreamingMode(0);

            // Write request
            try {
                // The writer uses the platform default charset, which is UTF-8 on Android.
                OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                out.write(jsonObject.toString());
                out.flush();

                // Read result
                BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                byte[] buffer = new byte[512];
                int length;
                String responseString = "";
                // Reads until end of stream. A 4xx or 5xx status makes getInputStream throw, which
                // lands in the generic catch below as "Output stream error".
                while ((length = in.read(buffer)) != -1) {
                    String part = new String(buffer, 0, length);
                    responseString += part;
                }

                Log.d(TAG, "Response code: " + connection.getResponseCode() + " " + connection.getResponseMessage() + "  Response: " + responseString);

                // A body that is not a JSON object throws here and is also reported as "Output
                // stream error". A missing success key or a false value gives the "Server returned
                // error" result.
                JSONObject responseJSON = new JSONObject(responseString);
                boolean success = responseJSON.has("success") && responseJSON.getBoolean("success");
                return success ? ResultFactory.success() : ResultFactory.error(errorReport, "Server returned error");

            } catch (SocketTimeoutException e) {
                // Rethrown so that the outer handler returns a timeout result instead of the
                // generic error. The finally block still disconnects first.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                return ResultFactory.error(errorReport, "Output stream error");
            } finally {
                // Runs on every exit from the inner block, including the rethrown timeout.
                connection.disconnect();
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return ResultFactory.timeout(errorReport);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building the URL or opening and configuring the connection,
            // before any write.
            return ResultFactory.error(errorReport, "Request error");
        }
    }

    @Override
    protected void onPostExecute(IRequestResult requestResult) {
        Log.d(TAG, "RequestResult: " + requestResult.getType());

        // Every return in doInBackground goes through ResultFactory, so requestResult is not null
        // here.
        switch (requestResult.getType()) {
            case RequestResult.SUCCESS:
                break;
            case RequestResult.ERROR:
                handleError(requestResult);
                break;
            case RequestResult.TIMEOUT:
                handleTimeout(requestResult);
                break;
        }
    }

    private void handleTimeout(IRequestResult result) {
    }

    private void handleError(IRequestResult result) {
        // The cast holds for all ResultFactory output. A result with no message is logged with a
        // placeholder text.
        RequestResult requestResult = (RequestResult) result;
        String errorMessage = requestResult.getErrorMessage();
        if (errorMessage == null) {
            errorMessage = "Some error";
        }
        Log.e(TAG, "Error message:" + errorMessage);
    }
}
