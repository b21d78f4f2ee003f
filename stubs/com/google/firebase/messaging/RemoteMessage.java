package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for firebase-messaging's message (see FirebaseMessagingService): the data it carries.
 */
public final class RemoteMessage {
    public final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
