// Stands in for the Play billing BillingResult (a: response code, b: debug message).
package c.a.a.a;

public class g_2 {
    public int a;
    public String b;

    public g_2() {
    }

    g_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
