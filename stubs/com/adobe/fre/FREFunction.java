// Stand-in for the AIR runtime's com.adobe.fre.FREFunction, which no registry serves: a function
// that the runtime calls by name from ActionScript.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
