// Stand-in for Firebase Auth's PhoneAuthOptions (obfuscated name c.c.d.q.b0) and its Builder
// (b0.a_2: b_4 the phone number, c_4 the timeout in seconds, f the activity, d the callbacks).
package c.c.d.q;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

public class b0 {
    public final String phone;
    public final d0 callbacks;

    b0(String phone, d0 callbacks) {
        this.phone = phone;
        this.callbacks = callbacks;
    }

    public static class a_2 {
        public String b_4;
        public Long c_4;
        public Activity f;
        public d0 d;

        public a_2(FirebaseAuth auth) {
        }

        /** build() */
        public b0 a() {
            return new b0(b_4, d);
        }
    }
}
