// Stand-in for Firebase's FirebaseInstanceId, which Maven Central doesn't serve; real tokens come
// from Google's servers, so this one makes a random token once per instance.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId _instance = null;

    private final String _token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (_instance == null) {
            _instance = new FirebaseInstanceId();
        }
        return _instance;
    }

    /**
     * Never null in this stub, while Firebase's getToken returns null until a token exists.
     */
    public String getToken() {
        return _token;
    }
}
