// Stands in for the Google Mobile Ads internal client factory.
package c.c.b.b.h.a;

public class wq {
}
