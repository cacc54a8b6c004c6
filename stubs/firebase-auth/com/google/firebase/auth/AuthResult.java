// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), which no registry here serves.
// Written from what this app calls (OtpVerificationFragment), not from the original library.
package com.google.firebase.auth;

/** Result of a successful sign-in; the app only checks that the task succeeded. */
public class AuthResult {

    AuthResult() {
    }
}
