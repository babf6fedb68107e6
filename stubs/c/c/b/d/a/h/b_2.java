// Stands in for the Play in-app update OnSuccessListener.
package c.c.b.d.a.h;

public interface b_2<T> {
    void a(T result);
}
