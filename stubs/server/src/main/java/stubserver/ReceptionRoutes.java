/* Part of the back-end stand-in (see StubServer): the endpoints of reception, consumption, quick order and settlement (issue 8). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ReceptionRoutes implements StubServer.Routes {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    @Override
    public void register(StubServer s) {
        Store db = s.store;
        // consumersigns: OrderId, FileName, Size (bytes of the upload), Name (the stored name, told back in Message)
        s.on("ConsumeOrder/AddImgForConsumerSign", r -> {
            r.user();
            String orderId = r.param("orderId");
            if (orderId.isEmpty()) {
                return Json.fail(400, "订单不存在");
            }
            Matcher m = FILE_NAME.matcher(r.body);
            if (!m.find()) {
                return Json.fail(400, "未收到签名图片");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("OrderId", orderId);
            sign.addProperty("FileName", m.group(1));
            sign.addProperty("Size", r.body.length());
            sign.addProperty("Name", "sign_" + orderId + "_" + (db.where("consumersigns", "OrderId", orderId).size() + 1));
            db.table("consumersigns").add(sign);
            JsonObject reply = Json.ok(null);
            reply.addProperty("Message", "ConsumerSign/" + sign.get("Name").getAsString());
            return reply;
        });
    }
}
