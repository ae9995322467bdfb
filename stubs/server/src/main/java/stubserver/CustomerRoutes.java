/* Part of the back-end stand-in (see StubServer): the endpoints of customers, cars and member cards (issue 7). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class CustomerRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer s) {
        Store db = s.store;
        // membercards: the MemberCard fields (Id, CardCode, PackageId, PackageName, PkgCompanyId, ConsumerId,
        // EndTime, Status ...) with Items: [{Id, Name, DueDate, ...}]
        s.on("MemberCard/ChangeCardEndTime", r -> {
            r.user();
            JsonObject card = db.find("membercards", "Id", r.param("CustCardId"));
            if (card == null) {
                return Json.fail(400, "会员卡不存在");
            }
            String endTime = r.param("EndTime");
            JsonElement items = r.json.get("Items");
            if (items != null && items.isJsonArray() && card.has("Items")) {
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject change = e.getAsJsonObject();
                    for (JsonElement i : card.getAsJsonArray("Items")) {
                        JsonObject item = i.getAsJsonObject();
                        if (item.get("Id").getAsString().equals(change.get("CustCardItemId").getAsString())) {
                            item.addProperty("DueDate", change.get("EndTime").getAsString());
                        }
                    }
                }
            }
            card.addProperty("EndTime", endTime);
            return Json.ok(JsonNull.INSTANCE);
        });
    }

    static JsonArray array(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}
