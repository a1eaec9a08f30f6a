/*
 * Wraps one push token as a metric record that turns into JSON for the metrics queue.
 */
package com.eltenix.push.data.metrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The metric that a push token was refreshed, holding the token.
 */
public class TokenSend {
    public static final String NAME = "tokenSend";

    private String _token = null;

    public TokenSend(String token) {
        _token = token;
    }

    /**
     * Gives {"name":"tokenSend","token":token}; with a null token org.json removes the key, so the
     * object holds only the name.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", NAME);
        jsonObject.put("token", _token);
        return jsonObject;
    }
}
