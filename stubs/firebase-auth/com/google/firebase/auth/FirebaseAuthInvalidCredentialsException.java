// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), which no registry here serves.
// Written from what this app calls (OtpVerificationFragment), not from the original library.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Thrown (as a failed task's exception) when a code does not match its verification id. */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
