/*
 * Gathers the parameters of one request in a TreeMap, so getParams always lists them in ascending
 * key order; put returns the same request so calls can be chained.
 */
package request;

import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters of one request to the SDK's server, kept sorted by name for signing.
 */
public class GooglePayRequest {

    /**
     * A repeated key replaces the earlier value, and TreeMap throws a NullPointerException for a
     * null key.
     */
    private final Map<String, Object> params = new TreeMap<String, Object>();

    public GooglePayRequest put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void setPayData(String payData) {
        put("payData", payData);
    }

    /**
     * Returns the field itself, so later puts show up in a map obtained earlier.
     */
    public Map<String, Object> getParams() {
        return params;
    }
}
