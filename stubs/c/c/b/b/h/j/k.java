// Stands in for the Play billing helper's immutable list factory (d: the empty list).
package c.c.b.b.h.j;

import java.util.Collections;
import java.util.List;

public class k {

    public static <E> List<E> d() {
        return Collections.emptyList();
    }
}
