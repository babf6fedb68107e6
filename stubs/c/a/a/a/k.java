// Stands in for the Play billing SkuDetails (a: its JSON, b: the parsed JSON).
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class k {
    public final String a;
    public final JSONObject b;

    public k(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The product type. */
    public String b() {
        return b.optString("type");
    }

    /** The package name. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
