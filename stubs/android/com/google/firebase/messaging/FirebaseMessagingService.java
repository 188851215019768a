// Stand-in for Firebase Cloud Messaging's service base class
// (com.google.firebase:firebase-messaging): real pushes need Google's servers and Play services.
// A plain android.app.Service; the phone driver delivers a push by calling onMessageReceived on
// the app's subclass with a RemoteMessage it builds.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
