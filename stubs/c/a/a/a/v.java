// Stands in for the Play billing timeout of an acknowledgement.
package c.a.a.a;

public class v implements Runnable {
    public final b_2 a;

    public v(b_2 listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(r.m);
    }
}
