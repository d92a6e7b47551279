// Stand-in for the carrier gateway (CMCC quick login): the key/value bundle of one request.
package app.api;

import java.util.HashMap;
import java.util.Map;

public class AuthParams {

    private final Map<String, Object> values = new HashMap<>();
    /** 请求结果的回调（AuthClient.createParams 设置） */
    public CodeJsonCallback callback;

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, value);
    }

    public String getString(String key, String defValue) {
        Object v = values.get(key);
        return v == null ? defValue : String.valueOf(v);
    }

    public int getInt(String key, int defValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defValue;
    }
}
