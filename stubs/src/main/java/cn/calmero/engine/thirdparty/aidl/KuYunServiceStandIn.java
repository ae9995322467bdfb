// Stand-in for the cashier app's third-party service (behind IKuYunThirdPartyService): it knows
// the orders a test marks paid; every other order is unpaid (order state "1").
package cn.calmero.engine.thirdparty.aidl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import cn.calmero.engine.thirdparty.aidlbean.TransQueryRequest;

public class KuYunServiceStandIn extends IKuYunThirdPartyService.Stub {
    private final Set<String> paidOrders = new HashSet<>();

    public void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    @Override
    public String transQuery(TransQueryRequest request) {
        try {
            String orderNo = request.optString("orderNo");
            JSONObject record = new JSONObject();
            record.put("orderNo", orderNo);
            record.put("transType", request.optString("transType"));
            record.put("orderState", paidOrders.contains(orderNo) ? "0" : "1");
            JSONObject reply = new JSONObject();
            reply.put("responseCode", "00");
            reply.put("recordList", new JSONArray().put(record));
            return reply.toString();
        } catch (JSONException e) {
            return "{\"responseCode\":\"01\"}";
        }
    }
}
