/*
 * Volley JSON request whose every call carries a fixed Authorization header and a JSON content
 * type. The JSON body, the response parsing and the listeners are all left to JsonObjectRequest.
 */
package app.util;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class FcmRequest extends JsonObjectRequest {
    public FcmRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and replaces Volley's default empty headers, so any
        // header needed must be added here.
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
        params.put("Content-Type", "application/json");
        return params;
    }

    @Override
    public String getBodyContentType() {
        // Returns the same type as the Content-Type entry built in getHeaders().
        return "application/json";
    }
}
