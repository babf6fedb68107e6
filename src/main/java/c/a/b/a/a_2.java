/*
 * Three static helpers: a StringBuilder started from a string, a debug log of a prefix plus an
 * exception's text, and the Firestore path s1/s2/s3.
 */
package c.a.b.a;

import android.util.Log;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Shared helpers the build split out of PostAdapter and BitmapCaptureCallback.
 */
public final class a_2 {

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }

    public static void a(Exception e, StringBuilder sb, String tag) {
        // Appends to the caller's builder, so that builder still holds the exception text after
        // the log.
        sb.append(e.toString());
        Log.d(tag, sb.toString());
    }

    public static CollectionReference a(FirebaseFirestore fs, String s1, String s2, String s3) {
        return fs.collection(s1).document(s2).collection(s3);
    }
}
