/*
 * Keeps the type, message and stack trace passed to the constructor, which have getters only, next
 * to a JSON string that can be set later.
 */
package com.melralio.ane.monitor.function.trackerror;

/**
 * Holds the three trackError arguments for a request result.
 */
public class ErrorReport {

    private String _type = null;
    private String _message = null;
    private String _stacktrace = null;
    /**
     * Starts null, and only setJsonString changes it.
     */
    private String _jsonString = null;

    public ErrorReport(String type, String message, String stacktrace) {
        _type = type;
        _message = message;
        _stacktrace = stacktrace;
    }

    public String getType() {
        return _type;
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
