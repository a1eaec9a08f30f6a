/*
 * Gives the AIR runtime a new MonitorExtensionContext for each context request; initialize and
 * dispose only write debug log lines.
 */
package com.melralio.ane.monitor;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer, which the AIR runtime creates and calls first.
 */
public class MonitorExtension implements FREExtension {

	public final static String TAG = "[MonitorRT][Extension]";

	@Override
	public void initialize() {
		Log.d(TAG, "Initialize extension");
	}

	/**
	 * contextType is ignored, so every type string gets the same kind of context, a fresh one per
	 * call.
	 */
	@Override
	public FREContext createContext(String contextType) {
		Log.d(TAG, "Create context");
		return new MonitorExtensionContext();
	}

	@Override
	public void dispose() {
		Log.d(TAG, "Disposing extension");
	}

}
