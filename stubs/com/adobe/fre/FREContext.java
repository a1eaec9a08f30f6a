// Stand-in for the AIR runtime's com.adobe.fre.FREContext, which no registry serves. The runtime
// hands over the app's Activity through setActivity.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

    private Activity _activity = null;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return _activity;
    }

    public void setActivity(Activity activity) {
        _activity = activity;
    }
}
