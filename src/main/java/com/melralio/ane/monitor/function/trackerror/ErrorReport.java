package com.melralio.ane.monitor.function.trackerror;

/**
 * Holds the three trackError arguments for a request result. The id holds the error type that
 * RequestTask passes in.
 */
public class ErrorReport {

    private String _id = null;
    private String _message = null;
    private String _stacktrace = null;
    private String _jsonString = null;

    public ErrorReport(String id, String message, String stacktrace) {
        _id = id;
        _message = message;
        _stacktrace = stacktrace;
    }

    public String getId() {
        return _id;
    }

    public String getMessage() {
        return _message;
    }

    public String getStacktrace() {
        return _stacktrace;
    }

    public String getJsonString() {
        return _jsonString;
    }

    public void setJsonString(String jsonString) {
        _jsonString = jsonString;
    }
}
