// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), which no registry here serves.
// Written from what this app calls (OtpVerificationFragment), not from the original library.
package com.google.firebase.auth;

/** A verification id with the code the user typed for it. */
public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
