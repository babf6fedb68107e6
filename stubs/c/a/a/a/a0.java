// Stands in for the Play billing timeout of a purchases query.
package c.a.a.a;

public class a0 implements Runnable {
    public final i a;

    public a0(i listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(r.m, c.c.b.b.h.j.k.d());
    }
}
