/*
 * Supplies the AIR native extension context that maps ActionScript call names to Java handlers.
 * Each call to getFunctions builds a fresh map with three entries: log, getMacAddress, and the
 * trackError name taken from TrackErrorFunction.CALL. dispose only logs.
 */
package com.melralio.ane.monitor;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.melralio.ane.monitor.function.logger.LogFunction;
import com.melralio.ane.monitor.function.macaddress.GetMacAddressFunction;
import com.melralio.ane.monitor.function.trackerror.TrackErrorFunction;

import java.util.HashMap;
import java.util.Map;

public class MonitorExtensionContext extends FREContext {

	public final static String TAG = "[MonitorRT][Context]";
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.d(TAG, "Init functions");
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("log", new LogFunction());
		functionMap.put("getMacAddress", new GetMacAddressFunction());
		functionMap.put(TrackErrorFunction.CALL, new TrackErrorFunction());

		return functionMap;
	}

	@Override
	public void dispose() {
		Log.d(TAG, "Disposing extension context");
	}

}
