// Stand-in for the AIR runtime's com.adobe.fre.FREExtension, which no registry serves: the
// extension's initializer, which the runtime creates and calls first.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
