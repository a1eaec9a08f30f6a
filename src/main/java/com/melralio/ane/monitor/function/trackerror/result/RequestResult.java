/*
 * Holds a request outcome: a type string, plus an optional ErrorReport and error message. Fields
 * are set only through the chained constructors, and there are no setters.
 */
package com.melralio.ane.monitor.function.trackerror.result;

import android.support.annotation.Nullable;

import com.melralio.ane.monitor.function.trackerror.ErrorReport;

public class RequestResult implements IRequestResult {

	/**
	 * Expected values for the type, though the constructors accept any string unchecked.
	 */
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";
	public static final String TIMEOUT = "timeout";

	private ErrorReport _report;
	private String _errorMessage;
	private String _type;
	
	public RequestResult(String aType){
		this._type = aType;
	}
	
	public RequestResult(String aType, ErrorReport aReport){
		this(aType);
		this._report = aReport;
	}
	
	public RequestResult(String aType, ErrorReport aReport, String aMessage){
		this(aType, aReport);
		this._errorMessage = aMessage;		
	}

	/**
	 * Leaves the report null, so getReport returns null here.
	 */
	public RequestResult(String aType, String aMessage){
		this(aType);
		this._errorMessage = aMessage;		
	}	
	
	@Override
	public String getType() {
		return _type;
	}
	
	@Nullable
	public ErrorReport getReport() {
		return _report;
	}

	@Nullable
	public String getErrorMessage() {
		return _errorMessage;
	}
}
