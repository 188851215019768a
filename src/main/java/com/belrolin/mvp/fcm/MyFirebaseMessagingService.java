package com.belrolin.mvp.fcm;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrolin.mvp.data.db.Prefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Fetches the FCM token for the splash screen and stores it as the device token, and passes each
 * pushed message on to the open screens as the local broadcast "notification_received".
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static FCMTokenInterface mFcmTokenInterface;

    /**
     * Sets the listener and asks for the current token; the answer comes back through it.
     */
    public static void setCallback(FCMTokenInterface fcmTokenInterface) {
        mFcmTokenInterface = fcmTokenInterface;
        fetchToken();
    }

    /**
     * Asks for the token again after a failure.
     */
    public static void retry(FCMTokenInterface fcmTokenInterface) {
        setCallback(fcmTokenInterface);
    }

    private static void fetchToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    Prefs.getInstance().save("pref_device_token", task.getResult());
                    if (mFcmTokenInterface != null) {
                        mFcmTokenInterface.onTokenReceived(task.getResult());
                    }
                } else if (mFcmTokenInterface != null) {
                    mFcmTokenInterface.onFailure();
                }
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent("notification_received");
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
