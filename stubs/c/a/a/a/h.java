// Stands in for the Play billing Purchase (a: its JSON, c: the parsed JSON).
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public final String a;
    public final JSONObject c;

    public h(String json) throws JSONException {
        this.a = json;
        this.c = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
