// Stands in for the Google Mobile Ads internal mediation adapter creator (no adapters here).
package c.c.b.b.h.a;

public class q50 {
}
