// Stand-in for the AIR runtime's com.adobe.fre.FREObject, which no registry serves: a value
// passed between ActionScript and Java.
package com.adobe.fre;

public class FREObject {

    private Object _value;

    private FREObject(Object value) {
        _value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    /**
     * Throws where the value is not a string, as the runtime does.
     */
    public String getAsString() throws IllegalStateException {
        if (!(_value instanceof String)) {
            // This stub throws IllegalStateException for a non-string value, where the AIR runtime
            // throws FRETypeMismatchException.
            throw new IllegalStateException("FREObject is not a String");
        }
        return (String) _value;
    }
}
