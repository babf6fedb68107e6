// Stands in for the Play in-app update Task: a finished result or failure.
package c.c.b.d.a.h;

import java.util.concurrent.Executor;

public class q<T> {
    private final T a;
    private final Exception b;

    public q(T result, Exception error) {
        this.a = result;
        this.b = error;
    }

    /** addOnSuccessListener. */
    public q<T> a(Executor executor, b_2<? super T> listener) {
        if (b == null) {
            executor.execute(() -> listener.a(a));
        }
        return this;
    }
}
