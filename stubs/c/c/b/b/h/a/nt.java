// Stands in for the Google Mobile Ads request internals, built from mt.
package c.c.b.b.h.a;

import java.util.HashSet;
import java.util.Set;

public class nt {
    public final Set<String> d;

    public nt(mt builder) {
        this.d = new HashSet<>(builder.d);
    }
}
