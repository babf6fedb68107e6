// Stand-in for Firebase's optional instance-id service (obfuscated name c.c.d.a0.a.a_2); it is
// absent here (FirebaseMessaging.b_4 stays null), so the token comes from c.c.d.e0.t.
package c.c.d.a0.a;

import com.google.android.gms.tasks.Task;

public interface a_2 {
    /** getToken() */
    Task<String> a();
}
