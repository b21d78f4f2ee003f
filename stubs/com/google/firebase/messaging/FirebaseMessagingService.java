package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for firebase-messaging's service. The served library runs only in an app configured
 * for a Firebase project (google-services values), which this project has not; without them every
 * use throws "Default FirebaseApp is not initialized". Messages and tokens reach a subclass
 * through these two methods.
 */
public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
