// Stand-in for Firebase Auth's FirebaseUser; callers cast it to t0.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
