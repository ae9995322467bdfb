/* Part of the back-end stand-in (see StubServer): the endpoints of reception, consumption, quick order and settlement. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
                consumer = consumerInShop(db, "CardCode", r.param("Code"), r.param("Id"));
                for (JsonObject card : db.where("membercards", "CardCode", r.param("Code"))) {
                    consumer = db.find("consumers", "ConsumerId", Json.str(card, "ConsumerId"));
                }
            } else if (r.param("Type").equals("4")) {
                // by phone (Code) in the shop (Id)
                consumer = consumerInShop(db, "Mobile", r.param("Code"), r.param("Id"));
            } else {
                consumer = db.find("consumers", "ConsumerId", r.param("Id"));
            }
            if (consumer == null) {
                return Json.fail(400, "");
            }
            JsonObject out = consumer.deepCopy();
            if (r.param("Type").equals("3")) {
                out.addProperty("CardCode", r.param("Code")); // the card looked up, which may be another of the owner's
            }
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
            // a customer with no car (Type 2) is an empty list; no car of that id or plate is a failure
            if (out.size() == 0 && !r.param("Type").equals("2")) {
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
                String code = Json.str(c.getAsJsonObject(), "CarCode");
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
            consumer.addProperty("ShopName", Json.str(user, "WCustName"));
            if (Json.str(consumer, "Status").isEmpty()) {
                consumer.addProperty("Status", "1");
            }
            for (JsonElement c : cars) {
                CustomerRoutes.addCar(db, consumer, c.getAsJsonObject());
            }
            return Json.ok(id);
        });
        // the counts of the customer's history that the reception screen turns into pages
        s.on("Consumer/GetConsumerHistoryInfo", r -> {
            JsonObject user = r.user();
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
            // the customer's checks as the customer's own 车检记录 page finds them (the app's check carries the car)
            List<JsonObject> checks = CustomerRoutes.checksOf(db, user, consumerId);
            int maintain = 0;
            for (JsonObject check : checks) {
                for (String date : new String[]{"OilMaintenance", "TireMaintenance", "BrakeliningMaintenance", "MileageMaintenance"}) {
                    if (!Json.str(check, date).isEmpty()) {
                        maintain++;
                        break;
                    }
                }
            }
            info.addProperty("MaintainCount", maintain);
            info.addProperty("CreditCount", credit(db, consumerId).size());
            info.addProperty("CheckCarCount", checks.size());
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
        // the customer's totals over their consumption orders (CustOrder): how many, how much
        s.on("ConsumeOrder/GetCustOrderInfo", r -> {
            r.user();
            List<JsonObject> orders = db.where("consumptions", "ConsumerId", r.param("customerId"));
            double total = 0;
            for (JsonObject c : orders) {
                if (r.param("carCode").isEmpty() || r.param("carCode").equals(Json.str(c, "CarCode"))) {
                    total += number(c, "Price");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("ConsumerId", r.param("customerId"));
            out.addProperty("TotalNumber", String.valueOf(orders.size()));
            out.addProperty("Total", String.valueOf(total));
            return Json.ok(Json.text(out));
        });
        // the customer's bookings (Appt rows of appts by CustomerID, newest first; ServList / ProductItemList their lines)
        s.on("Appt/MyAppt", r -> {
            r.user();
            List<JsonObject> rows = new java.util.ArrayList<>(db.where("appts", "CustomerID", r.param("key")));
            rows.sort((a, b) -> Json.str(b, "StartTime").compareTo(Json.str(a, "StartTime")));
            JsonArray out = new JsonArray();
            for (JsonObject a : rows) {
                JsonObject appt = a.deepCopy();
                for (String list : new String[]{"ServList", "ProductItemList"}) {
                    if (!appt.has(list)) {
                        appt.add(list, new JsonArray());
                    }
                }
                out.add(appt);
            }
            return Json.ok(Json.text(out));
        });
        // a booking turned into an order: the appointment (appts by APPTID or ApptId) is marked ordered (Status 4)
        s.on("Appt/CloseAppt", r -> {
            r.user();
            for (JsonObject a : db.table("appts")) {
                if (r.param("apptId").equals(Json.str(a, "APPTID")) || r.param("apptId").equals(Json.str(a, "ApptId"))) {
                    a.addProperty("Status", 4);
                    return Json.ok(null);
                }
            }
            return Json.fail(400, "预约不存在");
        });
        // a car's latest vehicle check (checkorders by CarId), with its technicians and items; each item with its
        // results (Status: those of its elements, 1 良好, 2 注意观察, 3 异常) and its name in the check's model (CarCheckItemName)
        s.on("Car/CheckOrderLatest", r -> {
            r.user();
            JsonObject latest = null;
            for (JsonObject o : db.where("checkorders", "CarId", r.param("carId"))) {
                if (latest == null || Json.str(o, "CreateTime").compareTo(Json.str(latest, "CreateTime")) >= 0) {
                    latest = o;
                }
            }
            if (latest == null) {
                return Json.fail(400, "没有查车记录");
            }
            JsonObject out = latest.deepCopy();
            for (String list : new String[]{"Technicians", "Items"}) {
                if (!out.has(list) || !out.get(list).isJsonArray()) {
                    out.add(list, new JsonArray());
                }
            }
            JsonObject model = db.find("checkmodels", "CarCheckModelId", Json.str(latest, "CarCheckModelId"));
            JsonArray modelItems = model != null && model.has("modelItems") ? model.getAsJsonArray("modelItems") : new JsonArray();
            for (JsonElement e : out.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                JsonArray results = new JsonArray();
                for (JsonElement el : item.has("Elements") ? item.getAsJsonArray("Elements") : new JsonArray()) {
                    JsonPrimitive result = new JsonPrimitive(Json.toInt(Json.str(el.getAsJsonObject(), "Result"), 0));
                    if (!results.contains(result)) {
                        results.add(result);
                    }
                }
                item.add("Status", results);
                JsonObject named = ShopSetupRoutes.byField(modelItems, "CarCheckItemId", Json.str(item, "CarCheckItemId"));
                item.addProperty("CarCheckItemName", named == null ? "" : Json.str(named, "ItemName"));
            }
            return Json.ok(Json.text(out));
        });
        // what a VIN decodes to (the VIN service): vins rows in the VIN bean's fields (Vin, Brand, Model, Displacement, Year ...)
        s.on("Digital/GetCarInfoByVin", r -> {
            r.user();
            JsonObject vin = db.find("vins", "Vin", r.param("Vincode").trim().toUpperCase());
            return vin == null ? Json.fail(400, "VIN码无法识别") : Json.ok(Json.text(vin));
        });
        // whether the VIN is already on another car of the shop
        s.on("Car/CheckVinCode", r -> {
            JsonObject user = r.user();
            boolean taken = false;
            for (JsonObject car : db.where("cars", "VINCode", r.param("vin"))) {
                taken |= !Json.str(car, "Id").equals(r.param("carid"))
                        && (Json.str(car, "ShopId").isEmpty() || Json.str(car, "ShopId").equals(shopOf(user)));
            }
            return Json.ok(taken);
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
            // member-card items used on the order (CardDetails with a ConsumeNumber) come off the card's items
            // (membercards' Items, matched by the detail's id or else its name); more than the card holds is refused
            JsonArray cardDetails = r.json.has("CardDetails") && r.json.get("CardDetails").isJsonArray()
                    ? r.json.getAsJsonArray("CardDetails") : new JsonArray();
            // an edit names its order in Main.ConsumptionId: the order's lines are replaced, the card was charged when it was made
            JsonObject existing = Json.str(main, "ConsumptionId").isEmpty() ? null : db.find("consumptions", "Id", Json.str(main, "ConsumptionId"));
            List<Object[]> uses = new java.util.ArrayList<>();
            for (JsonElement e : existing == null ? cardDetails : new JsonArray()) {
                JsonObject d = e.getAsJsonObject();
                double used = number(d, "ConsumeNumber");
                if (used <= 0) {
                    continue;
                }
                JsonObject card = db.find("membercards", "Id", Json.str(d, "MemberId"));
                JsonObject item = null;
                for (JsonElement i : card != null && card.has("Items") ? card.getAsJsonArray("Items") : new JsonArray()) {
                    JsonObject ci = i.getAsJsonObject();
                    if (Json.str(d, "DetailsID").isEmpty() ? Json.str(ci, "Name").equals(Json.str(d, "_srddc_DetailsName"))
                            : Json.str(ci, "Id").equals(Json.str(d, "DetailsID")) || Json.str(ci, "ProdItemId").equals(Json.str(d, "DetailsID"))) {
                        item = ci;
                    }
                }
                if (item == null || number(item, "Number") < used) {
                    return Json.fail(400, "会员卡项目" + Json.str(d, "_srddc_DetailsName") + "剩余次数不足");
                }
                uses.add(new Object[]{item, used});
            }
            for (Object[] u : uses) {
                JsonObject item = (JsonObject) u[0];
                double left = number(item, "Number") - (double) u[1];
                item.addProperty("Number", left == Math.floor(left) ? String.valueOf((long) left) : String.valueOf(left));
            }
            JsonObject c = new JsonObject();
            c.addProperty("ConsumptionCode", Json.str(main, "ConsumptionCode"));
            c.addProperty("ConsumerId", Json.str(main, "CustomerCode"));
            c.addProperty("ConsumerName", Json.str(main, "_prddc_CustomerName"));
            c.addProperty("CarId", Json.str(main, "CarId"));
            c.addProperty("CarCode", Json.str(main, "_srddc_CarCode"));
            c.addProperty("Price", Json.str(main, "Price"));
            c.addProperty("ShopId", shopOf(user));
            c.addProperty("ShopName", Json.str(user, "WCustName"));
            c.addProperty("CreateTime", Json.str(main, "CreateDate"));
            c.addProperty("Type", r.json.has("OrderType") ? r.json.get("OrderType").getAsInt() : 1);
            // the entry's kind (1 通用, 2 the wholesale / 防伪 orders) and whether it is a 施工 (extension) order, as sent
            c.addProperty("Kind", Json.str(r.json, "kind"));
            c.addProperty("IsExtensionOrder", Json.str(r.json, "IsExtensionOrder"));
            c.addProperty("State", "1");
            c.addProperty("StateName", Json.str(main, "State"));
            c.addProperty("PayStateName", "未结算");
            c.addProperty("Remark", Json.str(main, "Remark"));
            c.addProperty("CardCode", Json.str(main, "MembershipCardCode"));
            c.addProperty("CreateName", Json.str(user, "RealName")); // the order's maker (制单人)
            JsonArray items = new JsonArray();
            int detail = db.table("consumptions").size() * 100;
            for (JsonElement e : srv) {
                items.add(Json.str(e.getAsJsonObject(), "ServerName"));
                if (Json.str(e.getAsJsonObject(), "DetailsServId").isEmpty()) {
                    e.getAsJsonObject().addProperty("DetailsServId", "D" + (++detail));
                }
            }
            for (JsonElement e : prd) {
                items.add(Json.str(e.getAsJsonObject(), "ProductName"));
                if (Json.str(e.getAsJsonObject(), "DetailsProdId").isEmpty()) {
                    e.getAsJsonObject().addProperty("DetailsProdId", "D" + (++detail));
                }
            }
            c.add("Items", items);
            c.add("Services", srv);
            c.add("Products", prd);
            // what the customer brought along for the job (OrderBringItem: ItemName, Num, Unit, WorkingHours, Price)
            c.add("BringItems", r.json.has("OrderBringItem") && r.json.get("OrderBringItem").isJsonArray()
                    ? r.json.get("OrderBringItem") : new JsonArray());
            if (existing == null) {
                db.insert("consumptions", "Id", c);
            } else {
                for (String kept : new String[]{"State", "StateName", "PayStateName", "CreateTime"}) {
                    c.remove(kept);
                }
                for (String k : c.keySet()) {
                    existing.add(k, c.get(k));
                }
                c = existing;
            }
            WarrantyRoutes.recordSale(db, r.json, user, c.get("Id").getAsString()); // a warranty sale (BarCodeList) joins the warranty orders, an edit's new tyres too
            WarrantyRoutes.dropDraft(db, Json.str(user, "WCustId"), "ID", Json.str(r.json, "CacheCode")); // the new 安心 order names its draft by ID
            // the member-card page posts with the app's raw client (HttpClient, OkHttp) and reads the bare quoted id;
            // the other screens post through Volley and read the envelope
            if (r.headers.getOrDefault("user-agent", "").startsWith("okhttp")) {
                return Json.text(new com.google.gson.JsonPrimitive(c.get("Id").getAsString()));
            }
            return Json.ok(c.get("Id").getAsString());
        });
        // an order as the details page reads it (SimpleOrderModel): its lines with the staff dispatched to each,
        // work state (待派工 / 派工 once staff are dispatched / 完工), pay state and payments, station; a settled
        // order of the shop may be unsettled (IsShowResetOrder); a tyre line whose product went out with the order's
        // warranty order is marked IsMaxxisTyre 1 (its bar codes: ConsumeOrder/GetBarCodeByOrderId)
        s.on("ConsumeOrder/GetOrderDetail", r -> {
            JsonObject user = r.user();
            JsonObject c = db.find("consumptions", "Id", r.param("orderId"));
            if (c == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonArray sold = WarrantyRoutes.soldTyres(db, shopOf(user), Json.str(c, "Id"));
            JsonObject consumer = db.find("consumers", "ConsumerId", Json.str(c, "ConsumerId"));
            JsonObject m = new JsonObject();
            m.addProperty("OrderId", Json.str(c, "Id"));
            m.addProperty("OrderCode", Json.str(c, "ConsumptionCode"));
            m.addProperty("OrderType", "1");
            m.addProperty("ConsumerId", Json.str(c, "ConsumerId"));
            m.addProperty("ConsumerName", Json.str(c, "ConsumerName"));
            m.addProperty("Mobile", consumer == null ? "" : Json.str(consumer, "Mobile"));
            m.addProperty("CarCode", Json.str(c, "CarCode"));
            m.addProperty("CarId", Json.str(c, "CarId").isEmpty() ? "0" : Json.str(c, "CarId"));
            m.addProperty("CreateTime", Json.str(c, "CreateTime"));
            m.addProperty("ShopId", Json.str(c, "ShopId"));
            m.addProperty("ShopName", Json.str(c, "ShopName"));
            m.addProperty("Amount", Json.str(c, "Price"));
            m.addProperty("ReceivedAmount", Json.str(c, "PayAmount").isEmpty() ? "0" : Json.str(c, "PayAmount"));
            m.addProperty("Station", Json.str(c, "Station").isEmpty() ? "0" : Json.str(c, "Station"));
            m.addProperty("URemark", Json.str(c, "Remark"));
            m.addProperty("CardCode", Json.str(c, "CardCode"));
            String pay = Json.str(c, "PayStateName");
            m.addProperty("PayStatus", pay.equals("已结算") ? "已支付" : pay.equals("挂账") ? "部分支付" : "未支付");
            m.addProperty("IsShowResetOrder", settled(c) && Json.str(c, "ShopId").equals(shopOf(user)));
            JsonArray works = c.has("Works") ? c.getAsJsonArray("Works") : new JsonArray();
            m.addProperty("Status", Json.str(c, "State").equals("3") ? "完工" : works.size() > 0 ? "派工" : "待派工");
            JsonObject extend = new JsonObject();
            extend.addProperty("OrderId", Json.str(c, "Id"));
            extend.addProperty("EnterShopTime", Json.str(c, "CreateTime"));
            extend.addProperty("OrderRemark", Json.str(c, "Remark"));
            extend.addProperty("YSDeviceSerial", Json.str(c, "YSDeviceSerial"));
            m.add("OrderExtend", extend);
            JsonArray items = new JsonArray();
            for (String[] kind : new String[][]{{"Services", "DetailsServId", "ServerName", "ServerId", "Total", "服务"},
                    {"Products", "DetailsProdId", "ProductName", "ProductId", "SubtotalShouldPay", "配件"}}) {
                for (JsonElement e : c.has(kind[0]) ? c.getAsJsonArray(kind[0]) : new JsonArray()) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("OrderProductId", Json.str(line, kind[1]));
                    item.addProperty("OrderId", Json.str(c, "Id"));
                    item.addProperty("ProductName", Json.str(line, kind[2]));
                    item.addProperty("ProdItemId", Json.str(line, kind[3]));
                    item.addProperty("SaleNum", Json.str(line, "Number"));
                    item.addProperty("Price", charged(line));
                    item.addProperty("OldPrice", Json.str(line, "Price"));
                    item.addProperty("IsMaxxisTyre", kind[0].equals("Products")
                            && ShopSetupRoutes.byField(sold, "ProductId", Json.str(line, kind[3])) != null ? 1 : 0);
                    item.addProperty("TotalAmount", Json.str(line, kind[4]));
                    item.addProperty("ProdCateName", kind[5]);
                    JsonArray staff = new JsonArray();
                    for (JsonElement w : works) {
                        if (Json.str(w.getAsJsonObject(), "DetailId").equals(Json.str(line, kind[1]))) {
                            staff.add(w);
                        }
                    }
                    item.add("Employees", staff);
                    items.add(item);
                }
            }
            m.add("Items", items);
            m.add("OrderBringItem", c.has("BringItems") ? c.get("BringItems") : new JsonArray());
            JsonArray payments = new JsonArray();
            double discount = 0;
            for (JsonObject rec : db.where("settlements", "OrderId", Json.str(c, "Id"))) {
                discount += rec.get("Confirmed").getAsBoolean() ? number(rec, "DiscountMoney") : 0;
                String[][] ways = {{"CashReceive", "现金"}, {"BankCardReceive", "银行卡"}, {"MemberCardReceive", "会员卡"},
                        {"ThirdPartyPaySum", "第三方支付"}};
                // a settlement wholly by the member card's service counts pays and owes nothing: it is listed as the card's, at 0
                boolean byCounts = paid(rec) == 0 && number(rec, "HangingPayMoney") == 0 && !Json.str(rec, "MemberCode").isEmpty();
                for (String[] way : rec.get("Confirmed").getAsBoolean() ? ways : new String[0][]) {
                    if (number(rec, way[0]) > 0 || byCounts && way[0].equals("MemberCardReceive")) {
                        JsonObject p = new JsonObject();
                        p.addProperty("OrderId", Json.str(c, "Id"));
                        p.addProperty("Payment", way[1]);
                        p.addProperty("PayPlatform", "系统内");
                        p.addProperty("PayAmount", String.valueOf(number(rec, way[0])));
                        p.addProperty("PayCode", Json.str(rec, "SerialNo"));
                        p.addProperty("PayTime", Json.str(rec, "PayTime"));
                        p.addProperty("Cashier", Json.str(rec, "Cashier"));
                        p.addProperty("CashierName", Json.str(rec, "CashierName"));
                        payments.add(p);
                    }
                }
            }
            m.add("PayRecords", payments);
            // the receivable leaves out the discount given at a settlement
            m.addProperty("ReceivableAmount", String.valueOf(number(c, "Price") - discount));
            return Json.ok(Json.text(m));
        });
        // the bar codes of the order's tyres that went out with its warranty order, as DeliveryBarCodeKeyValue rows
        s.on("ConsumeOrder/GetBarCodeByOrderId", r -> {
            JsonObject user = r.user();
            if (db.find("consumptions", "Id", r.param("orderId")) == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : WarrantyRoutes.soldTyres(db, shopOf(user), r.param("orderId"))) {
                JsonObject b = new JsonObject();
                b.addProperty("BarCode", Json.str(e.getAsJsonObject(), "BarCode"));
                b.addProperty("ProductId", Json.str(e.getAsJsonObject(), "ProductId"));
                b.addProperty("LeadTime", Json.str(e.getAsJsonObject(), "CyleNum"));
                out.add(b);
            }
            return Json.ok(Json.text(out));
        });
        // the order's receipt as print lines ({"page":[PrintData]}: Type 0 text with Align 40961 left / 40976 centre /
        // 41216 right, 2 a rule, 3 a blank line, 4 the customer's signature picture when the order was signed)
        s.on("Print/OrderPrint", r -> {
            r.user();
            JsonObject c = db.find("consumptions", "Id", r.param("orderId"));
            if (c == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonArray page = new JsonArray();
            page.add(printLine(0, 40976, Json.str(c, "ShopName")));
            page.add(printLine(2, 0, null));
            page.add(printLine(0, 40961, "单号:" + Json.str(c, "ConsumptionCode")));
            page.add(printLine(0, 40961, "客户:" + Json.str(c, "ConsumerName") + " " + Json.str(c, "CarCode")));
            page.add(printLine(0, 40961, "时间:" + Json.str(c, "CreateTime")));
            page.add(printLine(2, 0, null));
            for (String[] kind : new String[][]{{"Services", "ServerName", "Total"}, {"Products", "ProductName", "SubtotalShouldPay"}}) {
                for (JsonElement e : c.has(kind[0]) ? c.getAsJsonArray(kind[0]) : new JsonArray()) {
                    JsonObject line = e.getAsJsonObject();
                    page.add(printLine(0, 40961, Json.str(line, kind[1]) + " ×" + Json.str(line, "Number") + "  " + Json.str(line, kind[2])));
                }
            }
            page.add(printLine(2, 0, null));
            page.add(printLine(0, 41216, "合计:" + Json.str(c, "Price")));
            page.add(printLine(0, 41216, "状态:" + Json.str(c, "PayStateName")));
            List<JsonObject> signs = db.where("consumersigns", "OrderId", Json.str(c, "Id"));
            if (!signs.isEmpty()) {
                JsonObject sign = printLine(4, 40976, null);
                sign.addProperty("Imgurl", "ConsumerSign/" + Json.str(signs.get(signs.size() - 1), "Name"));
                page.add(sign);
            }
            page.add(printLine(3, 0, null));
            JsonObject out = new JsonObject();
            out.add("page", page);
            return Json.ok(Json.text(out));
        });
        // an order's work state, answered with a bare "1" (done) or "0": state=已完工 finishes the work of an order not
        // finished or voided; a number (1 / 2) is the edit lock the order screens set while they change the order
        s.on("ConsumptionAPI/UpdateConsumptionStateByApp", r -> {
            r.user();
            JsonObject c = db.find("consumptions", "Id", r.param("consumptionId"));
            if (c == null) {
                return "0";
            }
            if (r.param("state").equals("已完工")) {
                if (Json.str(c, "State").equals("3") || Json.str(c, "State").equals("0")) {
                    return "0";
                }
                c.addProperty("State", "3");
                c.addProperty("StateName", "已完工");
            } else {
                c.addProperty("EditLock", r.param("state"));
            }
            return "1";
        });
        // voids an order not yet paid (any settlement refuses it), answered with a bare "1" or "0"
        s.on("ConsumptionAPI/CancellationConByApp", r -> {
            r.user();
            JsonObject c = db.find("consumptions", "Id", r.param("consumptionID"));
            if (c == null || !db.where("settlements", "OrderId", Json.str(c, "Id")).isEmpty()) {
                return "0";
            }
            c.addProperty("State", "0");
            c.addProperty("StateName", "已作废");
            return "1";
        });
        // the order with its lines for dispatching (EShop_Consumption_Entity, as it is, not in the reply envelope):
        // one work row (EShop_Shop_Employee_Work_M) per line with the staff dispatched to it
        s.on("ConsumptionInfoMAPI/GetConsumptionDetails", r -> {
            r.user();
            JsonObject c = db.find("consumptions", "Id", r.param("consumptionId"));
            if (c == null) {
                return "";
            }
            JsonArray works = c.has("Works") ? c.getAsJsonArray("Works") : new JsonArray();
            JsonArray workM = new JsonArray();
            for (String[] kind : new String[][]{{"Services", "DetailsServId", "2"}, {"Products", "DetailsProdId", "1"}}) {
                for (JsonElement e : c.has(kind[0]) ? c.getAsJsonArray(kind[0]) : new JsonArray()) {
                    String id = Json.str(e.getAsJsonObject(), kind[1]);
                    JsonArray staff = new JsonArray();
                    for (JsonElement w : works) {
                        if (Json.str(w.getAsJsonObject(), "DetailId").equals(id)) {
                            staff.add(w);
                        }
                    }
                    JsonObject w = new JsonObject();
                    w.addProperty("Details", id);
                    w.addProperty("DetailsType", kind[2]);
                    w.add("Employees", staff);
                    workM.add(w);
                }
            }
            JsonObject main = new JsonObject();
            main.addProperty("ConsumptionId", Json.str(c, "Id"));
            main.addProperty("ConsumptionCode", Json.str(c, "ConsumptionCode"));
            JsonObject out = new JsonObject();
            out.add("EShop_Consumption", main);
            out.add("EShop_Consumption_Details_Prod", c.has("Products") ? c.get("Products") : new JsonArray());
            out.add("EShop_Consumption_Details_Serv", c.has("Services") ? c.get("Services") : new JsonArray());
            out.add("EShop_Consumption_OtherExpense", new JsonArray());
            out.add("EShop_Shop_Employee_Work_M", workM);
            return out;
        });
        // dispatching: {"list":[{EmployeeId, ConsumptionId, DetailId ...}]}; the posted lines' staff replace what they had
        s.on("EmployeeAPI/PostEmployeeWork", r -> {
            JsonObject user = r.user();
            JsonArray list = r.json.has("list") && r.json.get("list").isJsonArray() ? r.json.getAsJsonArray("list") : new JsonArray();
            if (list.size() == 0) {
                return Json.fail(400, "请选择派工人员");
            }
            JsonObject c = db.find("consumptions", "Id", Json.str(list.get(0).getAsJsonObject(), "ConsumptionId"));
            if (c == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonArray works = new JsonArray();
            java.util.Set<String> posted = new java.util.HashSet<>();
            for (JsonElement e : list) {
                posted.add(Json.str(e.getAsJsonObject(), "DetailId"));
            }
            for (JsonElement w : c.has("Works") ? c.getAsJsonArray("Works") : new JsonArray()) {
                if (!posted.contains(Json.str(w.getAsJsonObject(), "DetailId"))) {
                    works.add(w);
                }
            }
            for (JsonElement e : list) {
                JsonObject staff = db.find("users", "CustomerId", Json.str(e.getAsJsonObject(), "EmployeeId"));
                if (staff == null || !Json.str(staff, "WCustId").equals(shopOf(user))) {
                    return Json.fail(400, "员工不存在");
                }
                JsonObject w = new JsonObject();
                w.addProperty("DetailId", Json.str(e.getAsJsonObject(), "DetailId"));
                w.addProperty("EmployeeId", Json.str(staff, "CustomerId"));
                w.addProperty("EmployeeName", Json.str(staff, "RealName"));
                w.addProperty("Status", "1");
                works.add(w);
            }
            c.add("Works", works);
            return Json.ok(null);
        });
        // the number of the shop's stations: stations rows (ShopId, Count)
        s.on("CarCheck/GetStation", r -> {
            JsonObject user = r.user();
            JsonObject row = db.find("stations", "ShopId", shopOf(user));
            return Json.ok(row == null ? 0 : (int) number(row, "Count"));
        });
        // puts the order's car on a station (1-based)
        s.on("EmployeeAPI/EditStation", r -> {
            JsonObject user = r.user();
            JsonObject c = db.find("consumptions", "Id", r.param("orderid"));
            JsonObject row = db.find("stations", "ShopId", shopOf(user));
            int station = (int) Json.num(r.param("station"));
            if (c == null) {
                return Json.fail(400, "订单不存在");
            }
            if (row == null || station < 1 || station > number(row, "Count")) {
                return Json.fail(400, "工位不存在");
            }
            c.addProperty("Station", String.valueOf(station));
            return Json.ok(null);
        });
        // the shop's workshop cameras: ysdevices rows (DeviceSerial, DeviceName, Status "1" online / "0" off, ShopId)
        s.on("YS/GetDevices", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject d : db.where("ysdevices", "ShopId", shopOf(user))) {
                out.add(d);
            }
            return Json.ok(Json.text(out));
        });
        // shows the order's work on a workshop camera: the order keeps the device's serial
        s.on("ConsumeOrder/SetOrderYSDevice", r -> {
            JsonObject user = r.user();
            JsonObject c = db.find("consumptions", "Id", r.param("OrderId"));
            JsonObject device = db.find("ysdevices", "DeviceSerial", r.param("YSDeviceSerial"));
            if (c == null) {
                return Json.fail(400, "订单不存在");
            }
            if (device == null || !Json.str(device, "ShopId").equals(shopOf(user)) || !Json.str(device, "Status").equals("1")) {
                return Json.fail(400, "此设备不在线!");
            }
            c.addProperty("YSDeviceSerial", Json.str(device, "DeviceSerial"));
            return Json.ok(null);
        });
        // bar codes scanned for an order's parts: deliverybarcodes rows (DeliveryID, BarCode, ProductId, LeadTime); the
        // tyres leave the shop, kept as its outbound scan records
        s.on("scan/SaveDeliveryBarCode", r -> {
            JsonObject user = r.user();
            String orderId = Json.str(r.json, "DeliveryID");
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
            MallRoutes.outbound(db, shopOf(user), codes);
            return Json.ok(null);
        });
        // whether the order's customer is a WeChat mini-program car owner (consumers' WeChatOpenId), who pays there
        s.on("Scan/IsExistWeChatCarOwner", r -> {
            r.user();
            JsonObject order = db.find("consumptions", "Id", r.param("orderId"));
            if (order == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonObject consumer = db.find("consumers", "ConsumerId", Json.str(order, "ConsumerId"));
            boolean wechat = consumer != null && !Json.str(consumer, "WeChatOpenId").isEmpty();
            JsonObject reply = Json.ok(wechat);
            reply.addProperty("Message", wechat ? "该客户已绑定微信小程序,可在小程序内支付" : "");
            return reply;
        });
        // the shop's account labels for settlements: accountlabels rows (AccountLabelId, AccountLabelName, AccountLabelType
        // 1 WeChat / 2 Alipay / 3 bank card / 6 transfer / 7 remittance, ShopId); the app reads ShopId as a number, so the
        // shop's own code stays out of the reply
        s.on("Finance/AccountLabels", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject l : db.where("accountlabels", "ShopId", shopOf(user))) {
                JsonObject label = l.deepCopy();
                label.remove("ShopId");
                out.add(label);
            }
            return Json.ok(Json.text(out));
        });
        // a settlement record (EShop_Finance_SettleAccountsRecords) for an order, kept pending until confirmed;
        // the Result is its payment serial number
        s.on("FinanceAPI/PreFinance", r -> {
            r.user();
            String orderId = Json.str(r.json, "EntityID");
            JsonObject order = db.find("consumptions", "Id", orderId);
            if (order == null) {
                return Json.fail(400, "订单不存在");
            }
            if (Json.str(order, "PayStateName").equals("已结算")) {
                return Json.fail(400, "订单已结算");
            }
            // a member-card payment needs the balance on the card (membercards by MemberCode)
            double byCard = number(r.json, "MemberCardReceive");
            if (byCard > 0) {
                JsonObject card = db.find("membercards", "CardCode", Json.str(r.json, "MemberCode"));
                if (card == null || number(card, "Amount") < byCard) {
                    return Json.fail(400, "会员卡余额不足");
                }
            }
            JsonObject record = r.json.deepCopy();
            record.addProperty("OrderId", orderId);
            record.addProperty("Confirmed", false);
            db.insert("settlements", "Id", record);
            String serial = "PAY" + record.get("Id").getAsString();
            record.addProperty("SerialNo", serial);
            return Json.ok(serial);
        });
        // the shop's payment QR picture for the customer to scan: payimages rows (ShopId, Type 1 Alipay / 2 WeChat, Url)
        s.on("Shop/GetPayImage", r -> {
            JsonObject user = r.user();
            for (JsonObject p : db.where("payimages", "ShopId", shopOf(user))) {
                if (Json.str(p, "Type").equals(r.param("type"))) {
                    return Json.ok(Json.str(p, "Url"));
                }
            }
            return Json.fail(400, "门店未设置收款二维码");
        });
        // confirms a pending settlement, named by its serial number (key, the Result of PreFinance) or else the order's last
        // (OrderId): the order is settled, a member-card payment comes off the card's balance, any amount put on credit stays
        // owed, the settlement keeps when and by whom it was taken; the Result is the order's id
        s.on("ConsumptionAPI/ConfirmFinanceByApp", r -> {
            JsonObject user = r.user();
            JsonObject keyed = r.param("key").isEmpty() ? null : db.find("settlements", "SerialNo", r.param("key"));
            String orderId = keyed == null ? r.param("OrderId") : Json.str(keyed, "OrderId");
            JsonObject order = db.find("consumptions", "Id", orderId);
            JsonObject pending = null;
            for (JsonObject rec : db.where("settlements", "OrderId", orderId)) {
                if (!rec.get("Confirmed").getAsBoolean() && (keyed == null || rec == keyed)) {
                    pending = rec;
                }
            }
            if (order == null || pending == null) {
                return Json.fail(400, "没有待确认的结算");
            }
            pending.addProperty("Confirmed", true);
            pending.addProperty("PayTime", ShopSetupRoutes.now());
            pending.addProperty("Cashier", Json.str(user, "CustomerId"));
            pending.addProperty("CashierName", Json.str(user, "RealName"));
            pending.addProperty("StateBefore", Json.str(order, "State"));
            pending.addProperty("StateNameBefore", Json.str(order, "StateName"));
            chargeCard(db, pending, -1);
            double credit = number(pending, "HangingPayMoney");
            order.addProperty("PayAmount", String.valueOf(number(order, "PayAmount") + paid(pending)));
            order.addProperty("NoPayAmount", credit);
            order.addProperty("PayStateName", credit > 0 ? "挂账" : "已结算");
            order.addProperty("State", "3");
            order.addProperty("StateName", "已完工");
            return Json.ok(orderId);
        });
        // 反结算: undoes a settled order's settlements (orderId; PostDate, the order's create time, is not kept): their
        // records go, a member-card payment goes back on the card, the amounts paid and owed come off the order, which is
        // unsettled again with the work state it had before its first settlement; the Result is the order's id
        s.on("ConsumptionAPI/ResetOrderByApp", r -> {
            JsonObject user = r.user();
            JsonObject order = db.find("consumptions", "Id", r.param("orderId"));
            if (order == null || !Json.str(order, "ShopId").equals(shopOf(user))) {
                return Json.fail(400, "订单不存在");
            }
            if (!settled(order)) {
                return Json.fail(400, "订单未结算");
            }
            List<JsonObject> records = db.where("settlements", "OrderId", Json.str(order, "Id"));
            JsonObject first = null;
            double paid = 0;
            for (JsonObject rec : records) {
                if (!rec.get("Confirmed").getAsBoolean()) {
                    continue;
                }
                first = first == null ? rec : first;
                chargeCard(db, rec, 1);
                paid += paid(rec);
            }
            db.table("settlements").removeAll(records);
            order.addProperty("PayAmount", String.valueOf(number(order, "PayAmount") - paid));
            order.remove("NoPayAmount");
            order.addProperty("PayStateName", "未结算");
            if (first != null) {
                order.addProperty("State", Json.str(first, "StateBefore"));
                order.addProperty("StateName", Json.str(first, "StateNameBefore"));
            }
            return Json.ok(Json.str(order, "Id"));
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

    private static JsonObject printLine(int type, int align, String textLine) {
        JsonObject l = new JsonObject();
        l.addProperty("Type", type);
        l.addProperty("Align", align);
        if (textLine != null) {
            l.addProperty("Text", textLine);
        }
        return l;
    }

    private static String shopOf(JsonObject user) {
        return Json.str(user, "WCustId");
    }

    private static double number(JsonObject o, String field) {
        return Json.num(Json.str(o, field));
    }

    /** What a settlement record paid, in cash, by bank card, by member card and through a third party. */
    private static double paid(JsonObject rec) {
        return number(rec, "CashReceive") + number(rec, "BankCardReceive") + number(rec, "MemberCardReceive")
                + number(rec, "ThirdPartyPaySum");
    }

    /** Takes a settlement's member-card payment off its card (sign -1), or puts it back (sign 1). */
    private static void chargeCard(Store db, JsonObject rec, int sign) {
        JsonObject card = db.find("membercards", "CardCode", Json.str(rec, "MemberCode"));
        if (card != null && number(rec, "MemberCardReceive") > 0) {
            card.addProperty("Amount", String.valueOf(number(card, "Amount") + sign * number(rec, "MemberCardReceive")));
        }
    }

    /** Whether the order was settled, in full or with an amount put on credit. */
    private static boolean settled(JsonObject order) {
        return Json.str(order, "PayStateName").equals("已结算") || Json.str(order, "PayStateName").equals("挂账");
    }

    /** The last customer whose column holds value, in the shop or in none. */
    private static JsonObject consumerInShop(Store db, String column, String value, String shopId) {
        JsonObject consumer = null;
        for (JsonObject c : db.where("consumers", column, value)) {
            if (Json.str(c, "ShopId").isEmpty() || Json.str(c, "ShopId").equals(shopId)) {
                consumer = c;
            }
        }
        return consumer;
    }

    private static JsonObject carByCode(Store db, String shopId, String code) {
        for (JsonObject car : db.where("cars", "CarCode", code)) {
            if (Json.str(car, "ShopId").isEmpty() || Json.str(car, "ShopId").equals(shopId)) {
                return car;
            }
        }
        return null;
    }

    /** An order's service and part lines, each as {name, count, the price charged} under the given field names. */
    private static JsonArray lines(JsonObject c, String name, String count, String price) {
        JsonArray lines = new JsonArray();
        for (String[] kind : new String[][]{{"Services", "ServerName"}, {"Products", "ProductName"}}) {
            for (JsonElement e : c.has(kind[0]) ? c.getAsJsonArray(kind[0]) : new JsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty(name, Json.str(line, kind[1]));
                p.addProperty(count, Json.str(line, "Number"));
                p.addProperty(price, charged(line));
                lines.add(p);
            }
        }
        return lines;
    }

    /** The price a line was charged: its RatePrice where the order gave one, else its Price. */
    static String charged(JsonObject line) {
        return Json.str(line, "RatePrice").isEmpty() ? Json.str(line, "Price") : Json.str(line, "RatePrice");
    }

    /** The customer's consumption orders not yet finished (State other than "3", nor "0" voided), as UnfinishedOrder rows. */
    private static JsonArray unfinished(Store db, String consumerId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.where("consumptions", "ConsumerId", consumerId)) {
            if (!Json.str(c, "State").equals("3") && !Json.str(c, "State").equals("0")) {
                JsonObject o = new JsonObject();
                o.addProperty("OrderID", Json.str(c, "Id"));
                o.addProperty("OrderCode", Json.str(c, "ConsumptionCode"));
                o.addProperty("CarCode", Json.str(c, "CarCode"));
                o.addProperty("ShopName", Json.str(c, "ShopName"));
                o.addProperty("Status", Json.str(c, "StateName"));
                o.addProperty("PayStatus", Json.str(c, "PayStateName"));
                o.add("ProductNameList", lines(c, "ProdName", "SaleNum", "Price")); // the order's lines (ProductName)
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
                o.addProperty("OrderId", Json.str(c, "Id"));
                o.addProperty("OrderCode", Json.str(c, "ConsumptionCode"));
                o.addProperty("CarCode", Json.str(c, "CarCode"));
                o.addProperty("ShopName", Json.str(c, "ShopName"));
                o.addProperty("PayAmount", Json.str(c, "PayAmount"));
                o.addProperty("NoPayAmount", String.valueOf(owed));
                o.addProperty("CreateTime", Json.str(c, "CreateTime"));
                o.add("Items", lines(c, "ItemName", "Num", "Amount")); // the order's lines (OrderNoPayItem)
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
