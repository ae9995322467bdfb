/* Part of the back-end stand-in (see StubServer): the endpoints of customers, cars and member cards (issue 7). Customer lookup, cars by owner and a new customer with cars are served by ReceptionRoutes. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class CustomerRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer s) {
        Store db = s.store;

        // consumers: the Customer fields (Id = ConsumerId, Name = ConsumerName, Mobile, CarCode, CarId, CardCode,
        // IsVip, ShopId, Labels ...); cars: the Car fields (Id, ComsumerId, CarCode, VINCode, Brand, Model ...)
        s.on("Consumer/NewGetPageConsumer", r -> {
            String shopId = r.user().get("WCustId").getAsString();
            String keyword = r.param("keyword");
            String isVip = r.param("isVip");
            int page = Math.max(1, parseInt(r.param("page"), 1));
            int size = Math.max(1, parseInt(r.param("size"), 10));
            java.util.List<JsonObject> hits = new java.util.ArrayList<>();
            for (JsonObject c : db.table("consumers")) {
                if (!shopId.equals(text(c, "ShopId"))) {
                    continue;
                }
                if (!isVip.isEmpty() && !isVip.equals(text(c, "IsVip"))) {
                    continue;
                }
                if (!keyword.isEmpty() && !(text(c, "ConsumerName").contains(keyword) || text(c, "Mobile").contains(keyword)
                        || text(c, "CarCode").contains(keyword) || text(c, "CardCode").contains(keyword))) {
                    continue;
                }
                hits.add(c);
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
                data.add(hits.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("Total", hits.size());
            result.add("Data", data);
            return Json.ok(Json.text(result));
        });
        // Type 1: by consumer Id; 2: by plate (Code) in the shop (Id); 4: by mobile (Code) in the shop (Id)
        s.on("Customer/UpdateConsumer", r -> {
            r.user();
            String id = r.param("Id").isEmpty() ? r.param("ConsumerId") : r.param("Id");
            JsonObject c = db.find("consumers", "Id", id);
            if (c == null) {
                return Json.fail(400, "客户不存在");
            }
            for (java.util.Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!e.getKey().equals("Id") && !e.getKey().equals("ShopId") && !e.getValue().isJsonNull()) {
                    c.add(e.getKey(), e.getValue());
                }
            }
            c.addProperty("ConsumerName", text(c, "Name"));
            return Json.ok(c);
        });
        // Type 1: the car Id; 2: the cars of consumer Id; else: by plate (Code)
        s.on("Customer/AddCarOwnerCarInfo", r -> {
            r.user();
            JsonObject consumer = db.find("consumers", "Id", r.param("ComsumerId"));
            if (consumer == null) {
                return Json.fail(400, "客户不存在");
            }
            if (r.param("CarCode").isEmpty()) {
                return Json.fail(400, "车牌号不能为空");
            }
            return Json.ok(addCar(db, consumer, r.json));
        });
        s.on("Customer/UpdateCarOwnerCarInfo", r -> {
            r.user();
            JsonObject car = db.find("cars", "Id", r.param("Id"));
            if (car == null) {
                return Json.fail(400, "车辆不存在");
            }
            for (java.util.Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!e.getKey().equals("Id") && !e.getValue().isJsonNull()) {
                    car.add(e.getKey(), e.getValue());
                }
            }
            return Json.ok(car);
        });
        // insurancecompanies: {Id, InsuranceCompanyName}
        s.on("Car/InsuranceCompanyList", r -> Json.ok(array(db.table("insurancecompanies"))));
        // carcates: the car-info tree as CarBrand rows {CarInfoCateId, ParentId, CateName, CateCode, CateType ...};
        // brands have CateType "品牌"
        s.on("Car/GetCarInfoCateByName", r -> Json.ok(array(db.where("carcates", "CateType", r.param("name")))));
        s.on("Car/GetCarModelByBrandId", r -> Json.ok(array(db.where("carcates", "ParentId", r.param("brandID")))));
        s.on("Car/GetCarInfoCateById", r -> Json.ok(array(db.where("carcates", "ParentId", r.param("parentId")))));
        // consumerlabels: {Id, Name}
        s.on("CustLabel/GetAllConsumerLabel", r -> Json.ok(array(db.table("consumerlabels"))));
        // Type 1: the card Id; 2: the cards of consumer Id
        s.on("Customer/GetCard", r -> {
            r.user();
            if ("1".equals(r.param("Type"))) {
                JsonObject card = db.find("membercards", "Id", r.param("Id"));
                return card == null ? Json.fail(400, "会员卡不存在") : Json.ok(card);
            }
            return Json.ok(array(db.where("membercards", "ConsumerId", r.param("Id"))));
        });

        // opening a card: the card data (CustCardModel) is kept under a key until the payment is confirmed;
        // the confirmation stores the card (membercards) and makes the customer a member
        s.on("Consumer/PreOpenCustCard", r -> {
            r.user();
            if (db.find("consumers", "Id", r.param("CustomerID")) == null) {
                return Json.fail(400, "客户不存在");
            }
            if (!r.param("CardCode").isEmpty() && db.find("membercards", "CardCode", r.param("CardCode")) != null) {
                return Json.fail(400, "会员卡号已存在");
            }
            JsonObject pending = r.json.deepCopy();
            pending.addProperty("Key", "OPEN" + System.nanoTime());
            db.table("pendingcards").add(pending);
            return Json.ok(pending.get("Key").getAsString());
        });
        s.on("Consumer/ConfirmOpenCustCard", r -> {
            r.user();
            JsonObject pending = db.find("pendingcards", "Key", r.param("key"));
            if (pending == null) {
                return Json.fail(400, "支付信息不存在");
            }
            db.table("pendingcards").remove(pending);
            JsonObject consumer = db.find("consumers", "Id", text(pending, "CustomerID"));
            JsonObject card = new JsonObject();
            card.addProperty("CardCode", text(pending, "CardCode"));
            card.addProperty("PackageId", text(pending, "CustCardPkgID"));
            card.addProperty("PackageName", text(pending, "CardPkgName"));
            card.addProperty("Amount", text(pending, "Amount"));
            card.addProperty("ConsumerId", text(pending, "CustomerID"));
            card.addProperty("ConsumerName", consumer == null ? "" : text(consumer, "Name"));
            card.addProperty("ConsumerMobile", consumer == null ? "" : text(consumer, "Mobile"));
            card.addProperty("EndTime", text(pending, "EndTime"));
            card.addProperty("Remark", text(pending, "Remark"));
            card.addProperty("SalesMan", text(pending, "SalesManName"));
            card.addProperty("Status", "1");
            JsonArray items = new JsonArray();
            for (String list : new String[]{"CustCardItemDetialList", "PresentedItemList"}) {
                JsonElement e = pending.get(list);
                if (e != null && e.isJsonArray()) {
                    for (JsonElement i : e.getAsJsonArray()) {
                        JsonObject d = i.getAsJsonObject();
                        JsonObject item = new JsonObject();
                        item.addProperty("Id", String.valueOf(items.size() + 1));
                        item.addProperty("Name", text(d, "ObjName"));
                        item.addProperty("ProdItemId", text(d, "ObjID"));
                        item.addProperty("Num", text(d, "Num"));
                        item.addProperty("DueDate", text(d, "EndTime"));
                        item.addProperty("Donate", text(d, "PresentedItem"));
                        items.add(item);
                    }
                }
            }
            card.add("Items", items);
            if (pending.has("DiscountItemList")) {
                card.add("DisItems", pending.get("DiscountItemList"));
            }
            db.insert("membercards", "Id", card);
            if (consumer != null) {
                consumer.addProperty("IsVip", "1");
                consumer.addProperty("CardCode", text(card, "CardCode"));
                consumer.addProperty("CustCardId", text(card, "Id"));
            }
            return Json.ok(text(card, "Id"));
        });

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

    private static JsonObject addCar(Store db, JsonObject consumer, JsonObject in) {
        JsonObject car = in.deepCopy();
        car.remove("Id");
        car.addProperty("ComsumerId", text(consumer, "Id"));
        car.addProperty("ComsumerName", text(consumer, "Name"));
        car.addProperty("Mobile", text(consumer, "Mobile"));
        return db.insert("cars", "Id", car);
    }

    private static JsonObject find(Store db, String table, JsonObject user, String field, String value) {
        for (JsonObject row : db.where(table, field, value)) {
            if (user.get("WCustId").getAsString().equals(text(row, "ShopId"))) {
                return row;
            }
        }
        return null;
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static JsonArray array(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}
