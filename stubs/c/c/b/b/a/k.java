// Stands in for the Google Mobile Ads MediaContent (a native ad's media).
package c.c.b.b.a;

public interface k {
}
