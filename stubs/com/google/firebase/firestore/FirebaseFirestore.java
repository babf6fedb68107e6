// Stand-in for Cloud Firestore's entry point (com.google.firebase.firestore.FirebaseFirestore):
// a small in-memory document store, empty at start; tests put their data in through the same API.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    static FirebaseFirestore instance;

    /** Every document's fields by its full path, e.g. "USERS/Profile/AllIds/<id>"; clear() empties the store. */
    public final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** A value as the store keeps and hands it out: whole numbers as Long, lists and maps as fresh copies. */
    public static Object copy(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copy(item));
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
            return map;
        }
        return value;
    }

    /** A finished Task; its listeners run on the main thread, as with the real SDK. */
    public static <T> Task<T> done(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (error == null) source.setResult(result); else source.setException(error);
        return source.getTask();
    }
}
