/* Part of the back-end stand-in (see StubServer): the endpoints of reception, consumption, quick order and settlement (issue 8). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ReceptionRoutes implements StubServer.Routes {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    @Override
    public void register(StubServer s) {
        Store db = s.store;
        // consumers: the Customer fields (ConsumerId = Id, ConsumerName, Name, Mobile, CardCode, Status "1" active / "0" stopped,
        // ShopId, BonusPoints); cars: the Car fields (Id, ComsumerId, ComsumerName, CarCode, VINCode, Brand, Model ...)
        s.on("Customer/GetConsumer", r -> {
            JsonObject user = r.user();
            JsonObject consumer;
            JsonObject car = null;
            if (r.param("Type").equals("2")) {
                car = carByCode(db, shopOf(user), r.param("Code"));
                consumer = car == null ? null : db.find("consumers", "ConsumerId", car.get("ComsumerId").getAsString());
            } else if (r.param("Type").equals("3")) {
                // by member card number (Code) in the shop (Id): the card's owner
                consumer = null;
                for (JsonObject c : db.where("consumers", "CardCode", r.param("Code"))) {
                    if (text(c, "ShopId").isEmpty() || text(c, "ShopId").equals(r.param("Id"))) {
                        consumer = c;
                    }
                }
                for (JsonObject card : db.where("membercards", "CardCode", r.param("Code"))) {
                    consumer = db.find("consumers", "ConsumerId", text(card, "ConsumerId"));
                }
            } else {
                consumer = db.find("consumers", "ConsumerId", r.param("Id"));
            }
            if (consumer == null) {
                return Json.fail(400, "");
            }
            JsonObject out = consumer.deepCopy();
            if (car == null) {
                List<JsonObject> cars = db.where("cars", "ComsumerId", consumer.get("ConsumerId").getAsString());
                car = cars.isEmpty() ? null : cars.get(0);
            }
            if (car != null) {
                out.addProperty("CarCode", car.get("CarCode").getAsString());
                out.addProperty("CarId", car.get("Id").getAsString());
            }
            return Json.ok(out);
        });
        s.on("Customer/GetOwnerCarInfo", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            if (r.param("Type").equals("3")) {
                JsonObject car = carByCode(db, shopOf(user), r.param("Code"));
                if (car != null) {
                    out.add(car);
                }
            } else if (r.param("Type").equals("2")) {
                for (JsonObject car : db.where("cars", "ComsumerId", r.param("Id"))) {
                    out.add(car);
                }
            } else {
                JsonObject car = db.find("cars", "Id", r.param("Id"));
                if (car != null) {
                    out.add(car);
                }
            }
            if (out.size() == 0) {
                return Json.fail(400, "未查询到车辆信息");
            }
            return Json.ok(Json.text(out));
        });
        s.on("Consumer/NewSaveConsumerWithCar", r -> {
            JsonObject user = r.user();
            JsonObject consumer = r.json.has("Consumer") && r.json.get("Consumer").isJsonObject()
                    ? r.json.getAsJsonObject("Consumer").deepCopy() : new JsonObject();
            JsonArray cars = r.json.has("Car") && r.json.get("Car").isJsonArray() ? r.json.getAsJsonArray("Car") : new JsonArray();
            for (JsonElement c : cars) {
                String code = text(c.getAsJsonObject(), "CarCode");
                if (code.isEmpty()) {
                    return Json.fail(400, "车牌号不能为空");
                }
                if (carByCode(db, shopOf(user), code) != null) {
                    return Json.fail(400, "车牌号" + code + "已存在");
                }
            }
            consumer.remove("ConsumerId");
            db.insert("consumers", "ConsumerId", consumer);
            String id = consumer.get("ConsumerId").getAsString();
            consumer.addProperty("Id", id);
            consumer.addProperty("ShopId", shopOf(user));
            consumer.addProperty("ShopName", text(user, "WCustName"));
            if (text(consumer, "Status").isEmpty()) {
                consumer.addProperty("Status", "1");
            }
            for (JsonElement c : cars) {
                JsonObject car = c.getAsJsonObject().deepCopy();
                car.remove("Id");
                car.addProperty("ComsumerId", id);
                car.addProperty("ComsumerName", text(consumer, "ConsumerName"));
                car.addProperty("ShopId", shopOf(user));
                db.insert("cars", "Id", car);
            }
            return Json.ok(id);
        });
        // the counts of the customer's history that the reception screen turns into pages
        s.on("Consumer/GetConsumerHistoryInfo", r -> {
            r.user();
            String consumerId = r.param("consumerId");
            JsonObject consumer = db.find("consumers", "ConsumerId", consumerId);
            if (consumer == null) {
                return Json.fail(400, "客户不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("UserInformation", 1);
            info.addProperty("OrderCount", db.where("consumptions", "ConsumerId", consumerId).size());
            info.addProperty("UnfinishedOrderCount", unfinished(db, consumerId).size());
            info.addProperty("CardCount", db.where("membercards", "ConsumerId", consumerId).size());
            info.addProperty("MaintainCount", db.where("maintainreminds", "ConsumerId", consumerId).size());
            info.addProperty("CreditCount", credit(db, consumerId).size());
            info.addProperty("CheckCarCount", db.where("checkorders", "ConsumerId", consumerId).size());
            info.addProperty("ApptCount", db.where("appts", "CustomerID", consumerId).size());
            info.addProperty("BonusPoints", consumer.has("BonusPoints") ? consumer.get("BonusPoints").getAsInt() : 0);
            return Json.ok(info);
        });
        s.on("Consumer/GetMjsBonusPoints", r -> {
            r.user();
            JsonObject consumer = db.find("consumers", "ConsumerId", r.param("consumerId"));
            if (consumer == null) {
                return Json.fail(400, "客户不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("BonusPoints", consumer.has("BonusPoints") ? consumer.get("BonusPoints").getAsInt() : 0);
            return Json.ok(out);
        });
        // shop staff (Employee/GetEmployeeAll?companyCode=&shopCode=) is served by AccountRoutes
        s.on("ConsumeOrder/GetUnfinishedOrderList", r -> {
            r.user();
            return Json.ok(Json.text(page(unfinished(db, r.param("consumerId")), r.param("page"), r.param("size"))));
        });
        s.on("Finance/PageCusnsumerOrderNoPay", r -> {
            r.user();
            return Json.ok(Json.text(page(credit(db, r.param("consumerId")), r.param("page"), r.param("size"))));
        });
        // the shop's services and parts (proditems, as shop set-up stores them) as ProdItemModel rows, one page:
        // prodType "1" services, "2" parts, else a category id (ProdCateID); keyword in the name; deleted/off ones left out
        s.on("Product/PageProdItem", r -> {
            JsonObject user = r.user();
            String prodType = r.param("prodType");
            String keyword = r.param("keyword");
            JsonArray all = new JsonArray();
            for (JsonObject item : db.where("proditems", "ShopId", shopOf(user))) {
                boolean service = text(item, "ItemType").equals("service");
                String name = service ? text(item, "ServiceName") : text(item, "ProductName");
                boolean kind = prodType.isEmpty() || (prodType.equals("1") && service) || (prodType.equals("2") && !service)
                        || prodType.equals(text(item, "ProdCateID"));
                if (!kind || text(item, "Status").equals("3") || !name.contains(keyword)) {
                    continue;
                }
                JsonObject m = item.deepCopy();
                m.addProperty("ProdItemId", text(item, "ProdItemID"));
                m.addProperty("ProdItemName", name);
                m.addProperty("ProdType", service ? "服务" : "配件");
                m.addProperty("ProdCateId", text(item, "ProdCateID"));
                all.add(m);
            }
            return Json.ok(Json.text(page(all, r.param("page"), r.param("size"))));
        });
        // order labels the shop can put on an order: orderlabels rows (Id, LabelName, ShopId)
        s.on("ConsumeOrder/GetOrderLabels", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject l : db.where("orderlabels", "ShopId", shopOf(user))) {
                out.add(l);
            }
            return Json.ok(Json.text(out));
        });
        // a new consumption order (PostConsumptionEntry: Main, ConsumptionSrvMs, ConsumptionPrdctMs ...): stored in
        // consumptions with its lines; the Result is the new order's id
        s.on("ConsumptionAPI/PostConsumptionByApp", r -> {
            JsonObject user = r.user();
            JsonObject main = r.json.has("Main") && r.json.get("Main").isJsonObject() ? r.json.getAsJsonObject("Main") : null;
            if (main == null) {
                return Json.fail(400, "订单信息不完整");
            }
            JsonArray srv = r.json.has("ConsumptionSrvMs") && r.json.get("ConsumptionSrvMs").isJsonArray()
                    ? r.json.getAsJsonArray("ConsumptionSrvMs") : new JsonArray();
            JsonArray prd = r.json.has("ConsumptionPrdctMs") && r.json.get("ConsumptionPrdctMs").isJsonArray()
                    ? r.json.getAsJsonArray("ConsumptionPrdctMs") : new JsonArray();
            if (srv.size() + prd.size() == 0) {
                return Json.fail(400, "至少选择一个项目才可以开单!");
            }
            JsonObject c = new JsonObject();
            c.addProperty("ConsumptionCode", text(main, "ConsumptionCode"));
            c.addProperty("ConsumerId", text(main, "CustomerCode"));
            c.addProperty("ConsumerName", text(main, "_prddc_CustomerName"));
            c.addProperty("CarId", text(main, "CarId"));
            c.addProperty("CarCode", text(main, "_srddc_CarCode"));
            c.addProperty("Price", text(main, "Price"));
            c.addProperty("ShopId", shopOf(user));
            c.addProperty("ShopName", text(user, "WCustName"));
            c.addProperty("CreateTime", text(main, "CreateDate"));
            c.addProperty("Type", r.json.has("OrderType") ? r.json.get("OrderType").getAsInt() : 1);
            c.addProperty("State", "1");
            c.addProperty("StateName", text(main, "State"));
            c.addProperty("PayStateName", "未结算");
            JsonArray items = new JsonArray();
            for (JsonElement e : srv) {
                items.add(text(e.getAsJsonObject(), "ServerName"));
            }
            for (JsonElement e : prd) {
                items.add(text(e.getAsJsonObject(), "ProductName"));
            }
            c.add("Items", items);
            c.add("Services", srv);
            c.add("Products", prd);
            db.insert("consumptions", "Id", c);
            return Json.ok(c.get("Id").getAsString());
        });
        // bar codes scanned for an order's parts: deliverybarcodes rows (DeliveryID, BarCode, ProductId, LeadTime)
        s.on("scan/SaveDeliveryBarCode", r -> {
            r.user();
            String orderId = text(r.json, "DeliveryID");
            if (db.find("consumptions", "Id", orderId) == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonArray codes = r.json.has("BarCodeList") && r.json.get("BarCodeList").isJsonArray()
                    ? r.json.getAsJsonArray("BarCodeList") : new JsonArray();
            for (JsonElement e : codes) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("DeliveryID", orderId);
                db.table("deliverybarcodes").add(b);
            }
            return Json.ok(null);
        });
        // whether the order's customer is a WeChat mini-program car owner (consumers' WeChatOpenId), who pays there
        s.on("Scan/IsExistWeChatCarOwner", r -> {
            r.user();
            JsonObject order = db.find("consumptions", "Id", r.param("orderId"));
            if (order == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonObject consumer = db.find("consumers", "ConsumerId", text(order, "ConsumerId"));
            boolean wechat = consumer != null && !text(consumer, "WeChatOpenId").isEmpty();
            JsonObject reply = Json.ok(wechat);
            reply.addProperty("Message", wechat ? "该客户已绑定微信小程序,可在小程序内支付" : "");
            return reply;
        });
        // the shop's account labels for settlements: accountlabels rows (AccountLabelId, AccountLabelName, ShopId)
        s.on("Finance/AccountLabels", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject l : db.where("accountlabels", "ShopId", shopOf(user))) {
                out.add(l);
            }
            return Json.ok(Json.text(out));
        });
        // a settlement record (EShop_Finance_SettleAccountsRecords) for an order, kept pending until confirmed;
        // the Result is its payment serial number
        s.on("FinanceAPI/PreFinance", r -> {
            r.user();
            String orderId = text(r.json, "EntityID");
            JsonObject order = db.find("consumptions", "Id", orderId);
            if (order == null) {
                return Json.fail(400, "订单不存在");
            }
            if (text(order, "PayStateName").equals("已结算")) {
                return Json.fail(400, "订单已结算");
            }
            JsonObject record = r.json.deepCopy();
            record.addProperty("OrderId", orderId);
            record.addProperty("Confirmed", false);
            db.insert("settlements", "Id", record);
            String serial = "PAY" + record.get("Id").getAsString();
            record.addProperty("SerialNo", serial);
            return Json.ok(serial);
        });
        // confirms the order's last pending settlement: the order is settled, any amount put on credit stays owed
        s.on("ConsumptionAPI/ConfirmFinanceByApp", r -> {
            r.user();
            String orderId = r.param("OrderId");
            JsonObject order = db.find("consumptions", "Id", orderId);
            JsonObject pending = null;
            for (JsonObject rec : db.where("settlements", "OrderId", orderId)) {
                if (!rec.get("Confirmed").getAsBoolean()) {
                    pending = rec;
                }
            }
            if (order == null || pending == null) {
                return Json.fail(400, "没有待确认的结算");
            }
            pending.addProperty("Confirmed", true);
            double credit = number(pending, "HangingPayMoney");
            double paid = number(pending, "CashReceive") + number(pending, "BankCardReceive") + number(pending, "MemberCardReceive")
                    + number(pending, "ThirdPartyPaySum");
            order.addProperty("PayAmount", String.valueOf(paid));
            order.addProperty("NoPayAmount", credit);
            order.addProperty("PayStateName", credit > 0 ? "挂账" : "已结算");
            order.addProperty("State", "3");
            order.addProperty("StateName", "已完工");
            return Json.ok(null);
        });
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

    private static String shopOf(JsonObject user) {
        return text(user, "WCustId");
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String field) {
        try {
            return Double.parseDouble(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject carByCode(Store db, String shopId, String code) {
        for (JsonObject car : db.where("cars", "CarCode", code)) {
            if (text(car, "ShopId").isEmpty() || text(car, "ShopId").equals(shopId)) {
                return car;
            }
        }
        return null;
    }

    /** The customer's consumption orders not yet finished (State other than "3"), as UnfinishedOrder rows. */
    private static JsonArray unfinished(Store db, String consumerId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.where("consumptions", "ConsumerId", consumerId)) {
            if (!text(c, "State").equals("3")) {
                JsonObject o = new JsonObject();
                o.addProperty("OrderID", text(c, "Id"));
                o.addProperty("OrderCode", text(c, "ConsumptionCode"));
                o.addProperty("CarCode", text(c, "CarCode"));
                o.addProperty("ShopName", text(c, "ShopName"));
                o.addProperty("Status", text(c, "StateName"));
                o.addProperty("PayStatus", text(c, "PayStateName"));
                o.add("ProductNameList", c.has("Items") ? c.get("Items") : new JsonArray());
                out.add(o);
            }
        }
        return out;
    }

    /** The customer's orders settled on credit with money still owed, as OrderNoPay rows. */
    private static JsonArray credit(Store db, String consumerId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.where("consumptions", "ConsumerId", consumerId)) {
            double owed = c.has("NoPayAmount") ? c.get("NoPayAmount").getAsDouble() : 0;
            if (owed > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("OrderId", text(c, "Id"));
                o.addProperty("OrderCode", text(c, "ConsumptionCode"));
                o.addProperty("CarCode", text(c, "CarCode"));
                o.addProperty("ShopName", text(c, "ShopName"));
                o.addProperty("PayAmount", text(c, "PayAmount"));
                o.addProperty("NoPayAmount", String.valueOf(owed));
                o.addProperty("CreateTime", text(c, "CreateTime"));
                o.add("Items", new JsonArray());
                out.add(o);
            }
        }
        return out;
    }

    /** {"Total":n,"Data":[one page]}: the paged shape the lists read (page from 1). */
    private static JsonObject page(JsonArray all, String page, String size) {
        int p = page.isEmpty() ? 1 : Integer.parseInt(page);
        int n = size.isEmpty() ? 10 : Integer.parseInt(size);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(all.size(), p * n); i++) {
            data.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("Total", all.size());
        out.add("Data", data);
        return out;
    }
}
