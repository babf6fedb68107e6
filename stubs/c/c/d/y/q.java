// Stand-in for Cloud Firestore's FieldValue (obfuscated name c.c.d.y.q): arrayUnion, arrayRemove
// and increment, applied to a field's old value when a write lands.
package c.c.d.y;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class q {
    final Object[] items;
    final boolean union;
    final Long by;

    q(Object[] items, boolean union, Long by) {
        this.items = items;
        this.union = union;
        this.by = by;
    }

    /** arrayUnion(items...) */
    public static q b(Object... items) {
        return new q(items, true, null);
    }

    /** arrayRemove(items...) */
    public static q a(Object... items) {
        return new q(items, false, null);
    }

    /** increment(by) */
    public static q a(long by) {
        return new q(null, false, by);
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
