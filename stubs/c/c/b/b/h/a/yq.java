// Stands in for the Google Mobile Ads internal registry holding the client factory (b).
package c.c.b.b.h.a;

public class yq {
    public static final yq f = new yq();
    public final wq b = new wq();
}
