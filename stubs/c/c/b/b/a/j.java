// Stands in for the Google Mobile Ads LoadAdError.
package c.c.b.b.a;

public class j {
    public final int a;
    public final String b;
    public final String c;

    public j(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    @Override
    public String toString() {
        // Omits the real error's Cause and ResponseInfo.
        return "{ \"Code\": " + a + ", \"Message\": \"" + b + "\", \"Domain\": \"" + c + "\" }";
    }
}
