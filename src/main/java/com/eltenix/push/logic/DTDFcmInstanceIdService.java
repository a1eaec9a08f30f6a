/*
 * Passes a refreshed Firebase instance token to the push client and then to local storage.
 * onTokenRefresh reads the current token and gives it to both helpers in that order. The listener
 * path notifies a PushListener registered on the PushClient, or sets the token as the client's
 * device id when no listener is set. The storage path saves the token through PushStorageUtils and
 * records a TokenSend metric through MetricsSender.
 */
package com.eltenix.push.logic;

import com.eltenix.push.PushClient;
import com.eltenix.push.PushListener;
import com.eltenix.push.data.metrics.TokenSend;
import com.eltenix.push.utils.MetricsSender;
import com.eltenix.push.utils.PushStorageUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class DTDFcmInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToListener(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToListener(String token) {
        PushListener pushListener = PushClient.getInstance(this).getPushListener();
        if (pushListener != null) {
            pushListener.onRegisteredForPushNotifications(token);
        } else {
            PushClient.getInstance(this).setDeviceId(token);
        }
    }

    private void sendRegistrationToServer(String token) {
        PushStorageUtils.storeRegistrationId(this, token);
        MetricsSender.saveMetricToStorage(this, new TokenSend(token));
    }
}
