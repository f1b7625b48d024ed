package com.garrivan.statuezr;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Logs the value returned by FirebaseInstanceId.f().g(); nothing else is done with it.
     */
    @Override
    public void f() {
        String refreshedToken = FirebaseInstanceId.f().g();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
