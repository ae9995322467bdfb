// Stand-in for Allinpay's usdk com.allinpay.usdk.core.data.RequestData (the SDK is not served): the
// key-value request handed to the Allinpay payment app in extra "REQUEST".
package com.allinpay.usdk.core.data;

import java.io.Serializable;
import java.util.HashMap;

public class RequestData implements Serializable {
    private final HashMap<String, String> values = new HashMap<>();

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
