/*
 * Contract for a request outcome that exposes only its type string.
 */
package com.melralio.ane.monitor.function.trackerror.result;

public interface IRequestResult {
	String getType();
}
