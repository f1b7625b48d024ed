/*
 * Extends the Firebase instance ID service, so the library calls onTokenRefresh whenever the
 * registration token changes, and the new token is logged under the class's debug tag.
 */
package com.garrivan.statuezr;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Logs the value returned by FirebaseInstanceId.getInstance().getToken(); nothing else is done
     * with it.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
