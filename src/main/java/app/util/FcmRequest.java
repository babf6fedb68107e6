package app.util;

import c.a.c.q;
import c.a.c.x.g_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class FcmRequest extends g_2 {
    public FcmRequest(int method, String url, JSONObject jsonRequest, q.b_2 listener, q.a_2 errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> j() {
        // Builds a new map on every call with an Authorization entry and a Content-Type of
        // application/json.
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
        params.put("Content-Type", "application/json");
        return params;
    }

    @Override
    public String e() {
        // Returns the same type as the Content-Type entry built in j().
        return "application/json";
    }
}
