// Stand-in of FirebaseInstanceIdService (com.google.firebase.iid): removed from firebase-iid before every served
// version (the firebase-iid 20.0.1 on the class path has no class of this name). A plain service: token refreshes
// reach the app through FirebaseMessagingService.onNewToken.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
