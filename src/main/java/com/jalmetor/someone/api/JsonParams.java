package com.jalmetor.someone.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one request, sent as JSON in the encrypted "data" field.
 */
public class JsonParams {

    private final JSONObject json = new JSONObject();

    /**
     * Returns this for chaining. A value JSONObject rejects, such as NaN or infinity, is only
     * logged and the key is left unset.
     */
    public JsonParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
