// Stand-in for Allinpay's usdk com.allinpay.usdk.core.data.ResponseData (the SDK is not served): the
// key-value answer the Allinpay payment app returns in extra "RESPONSE" (REJCODE_CN holds the
// reason a payment was refused).
package com.allinpay.usdk.core.data;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseData implements Serializable {
    private final HashMap<String, String> values = new HashMap<>();

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
