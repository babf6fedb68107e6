// Stand-in for Cloud Firestore's FieldValue: arrayUnion, arrayRemove
// and increment, applied to a field's old value when a write lands.
package com.google.firebase.firestore;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FieldValue {
    final Object[] items;
    final boolean union;
    final Long by;

    FieldValue(Object[] items, boolean union, Long by) {
        this.items = items;
        this.union = union;
        this.by = by;
    }

    public static FieldValue arrayUnion(Object... items) {
        return new FieldValue(items, true, null);
    }

    public static FieldValue arrayRemove(Object... items) {
        return new FieldValue(items, false, null);
    }

    /**
     * Only the long form exists here; Firestore also offers increment(double).
     */
    public static FieldValue increment(long by) {
        return new FieldValue(null, false, by);
    }

    Object apply(Object old) {
        if (by != null) {
            if (old instanceof Long) return (Long) old + by;
            if (old instanceof Double) return (Double) old + by;
            return by;
        }
        List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
        for (Object item : items) {
            Object value = FirebaseFirestore.copy(item);
            if (!union) list.removeIf(x -> Objects.equals(x, value));
            else if (!list.contains(value)) list.add(value);
        }
        return list;
    }
}
