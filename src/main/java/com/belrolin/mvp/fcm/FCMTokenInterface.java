package com.belrolin.mvp.fcm;

/**
 * Told by MyFirebaseMessagingService how a request for the FCM token ended.
 */
public interface FCMTokenInterface {

    void onTokenReceived(String token);

    void onFailure();
}
