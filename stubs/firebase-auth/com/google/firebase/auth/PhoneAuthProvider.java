// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), which no registry here serves.
// Written from what this app calls (OtpVerificationFragment), not from the original library.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * "Sends" a 6-digit code for a phone number: the code is written to the log (tag
 * {@value #LOG_TAG}) as an SMS would reach the phone, then {@code onCodeSent} is called on the main thread.
 */
public class PhoneAuthProvider {

    static final String LOG_TAG = "PhoneAuthStandIn";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> SENT_CODES = Collections.synchronizedMap(new HashMap<String, String>());
    private static final SecureRandom RANDOM = new SecureRandom();

    /** What the app hears back while a number is verified. */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public abstract void onCodeSent(String verificationId, ForceResendingToken token);
    }

    /** Handed to onCodeSent and passed back when the code is sent again. */
    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /** Makes a new verification id and code for the number each time, also when resending. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks,
                                  ForceResendingToken token) {
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SENT_CODES.put(verificationId, code);
        Log.i(LOG_TAG, "SMS to " + phoneNumber + ": your verification code is " + code);

        final ForceResendingToken sentToken = token != null ? token : new ForceResendingToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, sentToken);
            }
        });
    }

    /** The code sent for a verification id, or null. */
    static String sentCode(String verificationId) {
        return SENT_CODES.get(verificationId);
    }
}
