/*
 * Holds the one- or two-letter keys that TrackErrorJSONBuilder uses to write each error field. It
 * also holds the base endpoint and the fixed headers that RequestTask uses for its POST.
 */
package com.melralio.ane.monitor.function.trackerror;

import java.util.HashMap;

class Properties {
    public static final String   EXCEPTION_TYPE  = "t";
    public static final String   MESSAGE         = "m";
    public static final String   STACK_TRACE     = "s";
    public static final String   BUILD_VERSION   = "v";
    public static final String   DEVICE_FAMILY   = "f";
    public static final String   DEVICE_NAME     = "n";
    public static final String   DEVICE_ID       = "i";
    public static final String   OS              = "o";
    public static final String   USER_AGENT      = "u";
    public static final String   CURRENT_TIME    = "tm";

    public static final HashMap<String, String> HEADERS = new HashMap<String, String>();
    /**
     * RequestTask appends the package name to this base, with dots turned into underscores.
     * Because the base ends with a slash, that suffix becomes the last path segment.
     */
    public static final String URL = "https://monitor.studio.example/api/set/client-error/";

    static {
        // The map is filled once when the class loads. It stays mutable, so any later put changes
        // the headers of every request after it.
        HEADERS.put("Content-Type", "application/json");
        HEADERS.put("Cache-Control", "no-cache");
    }
}
