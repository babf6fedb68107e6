// Stands in for the Google Mobile Ads request builder internals: the test device ids (d).
package c.c.b.b.h.a;

import java.util.HashSet;

public class mt {
    public final HashSet<String> d = new HashSet<>();
}
