// Stands in for the Play in-app update AppUpdateOptions (a: the update type).
package c.c.b.d.a.a;

public class c_2 {
    public final int a;

    private c_2(int type) {
        this.a = type;
    }

    public static c_2 a(int type) {
        return new c_2(type);
    }
}
