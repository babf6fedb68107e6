// Stands in for the Play billing timeout of a SKU details query.
package c.a.a.a;

public class b0 implements Runnable {
    public final l a;

    public b0(l listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(r.m, null);
    }
}
