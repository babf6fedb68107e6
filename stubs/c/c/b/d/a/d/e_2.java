// Stands in for the Play in-app update InstallState (a: the install status).
package c.c.b.d.a.d;

public class e_2 {
    public final int a;

    public e_2(int installStatus) {
        this.a = installStatus;
    }
}
