/*
 * Has one method, so a lambda or method reference can implement it.
 */
package com.eltenix.push;

/**
 * Registered by the app on the PushClient; takes each new push token.
 */
public interface PushListener {
    void onRegisteredForPushNotifications(String token);
}
