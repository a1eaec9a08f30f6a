/*
 * Creates the IRequestResult values that RequestTask returns, each a RequestResult tagged SUCCESS,
 * TIMEOUT or ERROR. Timeout and error results carry the ErrorReport, error results add a message,
 * and success carries neither.
 */
package com.melralio.ane.monitor.function.trackerror;

import com.melralio.ane.monitor.function.trackerror.result.IRequestResult;
import com.melralio.ane.monitor.function.trackerror.result.RequestResult;

/**
 * The overload without a report is used when arguments are missing, before any report exists.
 */
public class ResultFactory {

    public static IRequestResult success() {
        return new RequestResult(RequestResult.SUCCESS);
    }

    public static IRequestResult timeout(ErrorReport errorReport) {
        return new RequestResult(RequestResult.TIMEOUT, errorReport);
    }

    public static IRequestResult error(ErrorReport errorReport, String errorMessage) {
        return new RequestResult(RequestResult.ERROR, errorReport, errorMessage);
    }

    public static IRequestResult error(String errorMessage) {
        return new RequestResult(RequestResult.ERROR, errorMessage);
    }
}
