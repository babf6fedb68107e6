// Stands in for the Play in-app update InstallStateUpdatedListener.
package c.c.b.d.a.d;

public interface c_2 {
    void a(e_2 state);
}
