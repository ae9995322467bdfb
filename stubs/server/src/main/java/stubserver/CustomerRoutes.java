/* Part of the back-end stand-in (see StubServer): the endpoints of customers, cars and member cards. Customer lookup, cars by owner and a new customer with cars are served by ReceptionRoutes. */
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
        // the customer filter's shops: the user's own shop and its sub shops (subshops) as {ShopId, ShopName}
        s.on("ToConsumer/Company/GetShopList", r -> {
            JsonArray shops = new JsonArray();
            JsonObject own = new JsonObject();
            own.addProperty("ShopId", Json.str(r.user(), "WCustId"));
            own.addProperty("ShopName", Json.str(r.user(), "WCustName"));
            shops.add(own);
            for (JsonObject sub : db.where("subshops", "ParentShopId", Json.str(r.user(), "WCustId"))) {
                shops.add(sub);
            }
            return Json.ok(shops);
        });
        // shopId: one of those shops (none: the user's shop and its sub shops); ConsumerType (1 个人, 2 单位, 4/5/6
        // 一级/二级/三级批发) against the type stored; kind 2: the wholesale (批发) customers, else the others
        s.on("Consumer/NewGetPageConsumer", r -> {
            java.util.List<String> shopIds = WarrantyRoutes.shopsFor(db, r.user().get("WCustId").getAsString(), r.param("shopId"));
            String keyword = r.param("keyword");
            String isVip = r.param("isVip");
            int t = Json.toInt(r.param("ConsumerType"), 0);
            String type = t > 0 && t < 7 ? new String[]{"", "个人", "单位", "", "一级批发", "二级批发", "三级批发"}[t] : "";
            int page = Math.max(1, Json.toInt(r.param("page"), 1));
            int size = Math.max(1, Json.toInt(r.param("size"), 10));
            java.util.List<JsonObject> hits = new java.util.ArrayList<>();
            for (JsonObject c : db.table("consumers")) {
                if (!shopIds.contains(Json.str(c, "ShopId"))) {
                    continue;
                }
                if (!isVip.isEmpty() && !isVip.equals(Json.str(c, "IsVip")) || !type.isEmpty() && !type.equals(Json.str(c, "ConsumerType"))
                        || "2".equals(r.param("kind")) != Json.str(c, "ConsumerType").endsWith("批发")) {
                    continue;
                }
                // the row shows one of the customer's cars: the first, or one whose plate has the keyword
                JsonObject row = c.deepCopy();
                JsonObject shown = null;
                for (JsonObject car : db.where("cars", "ComsumerId", Json.str(c, "Id"))) {
                    if (shown == null || !keyword.isEmpty() && Json.str(car, "CarCode").contains(keyword)) {
                        shown = car;
                    }
                }
                if (shown != null) {
                    row.addProperty("CarCode", Json.str(shown, "CarCode"));
                    row.addProperty("CarId", Json.str(shown, "Id"));
                }
                if (!keyword.isEmpty() && !(Json.str(c, "ConsumerName").contains(keyword) || Json.str(c, "Mobile").contains(keyword)
                        || Json.str(row, "CarCode").contains(keyword) || Json.str(c, "CardCode").contains(keyword))) {
                    continue;
                }
                hits.add(row);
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
            c.addProperty("ConsumerName", Json.str(c, "Name"));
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
            JsonArray pics = car.has("picList") && car.get("picList").isJsonArray() ? car.getAsJsonArray("picList") : new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!e.getKey().equals("Id") && !e.getValue().isJsonNull()) {
                    car.add(e.getKey(), e.getValue());
                }
            }
            pictures(car, pics, r.json);
            if ("3".equals(Json.str(car, "Status"))) {
                db.table("cars").remove(car); // status 3: the car is deleted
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
        // new labels typed on the label screen (a JSON list of {Name, Id ""}): stored (a name already
        // there is reused) and answered with their ids
        s.on("CustLabel/AddLabels", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : new com.google.gson.JsonParser().parse(r.body).getAsJsonArray()) {
                String name = Json.str(e.getAsJsonObject(), "Name");
                if (name.isEmpty()) {
                    continue;
                }
                JsonObject label = db.find("consumerlabels", "Name", name);
                if (label == null) {
                    label = new JsonObject();
                    label.addProperty("Name", name);
                    db.insert("consumerlabels", "Id", label);
                }
                out.add(label);
            }
            return Json.ok(out);
        });
        // Type 1: the card Id; 3: the card Code; both answer a one-card list; 2: the cards of consumer Id
        s.on("Customer/GetCard", r -> {
            r.user();
            if ("1".equals(r.param("Type")) || "3".equals(r.param("Type"))) {
                JsonObject card = "1".equals(r.param("Type")) ? db.find("membercards", "Id", r.param("Id"))
                        : db.find("membercards", "CardCode", r.param("Code"));
                if (card == null) {
                    return Json.fail(400, "会员卡不存在");
                }
                JsonArray one = new JsonArray();
                one.add(card);
                return Json.ok(one);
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
            JsonObject user = r.user();
            JsonObject pending = db.find("pendingcards", "Key", r.param("key"));
            if (pending == null || !Json.str(pending, "Key").startsWith("OPEN")) {
                return Json.fail(400, "支付信息不存在");
            }
            db.table("pendingcards").remove(pending);
            JsonObject consumer = db.find("consumers", "Id", Json.str(pending, "CustomerID"));
            JsonObject pkg = Json.str(pending, "CustCardPkgID").isEmpty() ? null
                    : db.find("custcardpkgs", "CustCardPkgID", Json.str(pending, "CustCardPkgID"));
            JsonObject card = new JsonObject();
            card.addProperty("CardCode", Json.str(pending, "CardCode"));
            card.addProperty("PackageId", Json.str(pending, "CustCardPkgID"));
            card.addProperty("PackageName", Json.str(pending, "CardPkgName"));
            card.addProperty("PkgCompanyId", pkg == null ? "" : Json.str(pkg, "CompanyID"));
            card.addProperty("CardType", pkg == null ? 4 : Json.toInt(Json.str(pkg, "PkgType"), 0));
            card.addProperty("ISContinueCard", pkg == null ? 1 : Json.toInt(Json.str(pkg, "ISContinueCard"), 1));
            card.addProperty("ConsumerId", Json.str(pending, "CustomerID"));
            card.addProperty("ConsumerName", consumer == null ? "" : Json.str(consumer, "Name"));
            card.addProperty("ConsumerMobile", consumer == null ? "" : Json.str(consumer, "Mobile"));
            card.addProperty("MediaType", Json.str(pending, "MediaType"));
            card.addProperty("Remark", Json.str(pending, "Remark"));
            card.addProperty("SalesMan", Json.str(pending, "SalesManName"));
            card.addProperty("Status", "1");
            card.addProperty("ApplyDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
            card.addProperty("CreateName", Json.str(user, "RealName"));
            card.addProperty("NeedPassword", !Json.str(pending, "PayPassword").isEmpty());
            card.addProperty("ServiceDiscount", Json.str(pending, "Discount"));
            card.addProperty("PartsDiscount", Json.str(pending, "ProdDiscount"));
            card.add("Items", new JsonArray());
            applyPayment(card, pending);
            db.insert("membercards", "Id", card);
            if (consumer != null) {
                consumer.addProperty("IsVip", "1");
                consumer.addProperty("CardCode", Json.str(card, "CardCode"));
                consumer.addProperty("CustCardId", Json.str(card, "Id"));
            }
            cardLog(db, card, "开卡", pending);
            return Json.ok(Json.str(card, "Id"));
        });

        // renewing: the card's end date and its package's discount items (GET ?id=&customerID=)
        s.on("Consumer/RenewCustCard", r -> {
            r.user();
            JsonObject card = db.find("membercards", "Id", r.param("id"));
            if (card == null || !Json.str(card, "ConsumerId").equals(r.param("customerID"))) {
                return Json.fail(400, "会员卡不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("EndTime", Json.str(card, "EndTime"));
            result.add("DiscountItemList", card.has("DisItems") ? card.get("DisItems") : new JsonArray());
            return Json.ok(result);
        });
        // the renewal (CustCardModel with CustCardID) waits under a key for its payment, as opening does
        s.on("Consumer/PreRenewCustCard", r -> {
            r.user();
            if (db.find("membercards", "Id", r.param("CustCardID")) == null) {
                return Json.fail(400, "会员卡不存在");
            }
            JsonObject pending = r.json.deepCopy();
            pending.addProperty("Key", "RENEW" + System.nanoTime());
            db.table("pendingcards").add(pending);
            return Json.ok(pending.get("Key").getAsString());
        });
        s.on("Consumer/ConfirmRenewCustCard", r -> {
            r.user();
            JsonObject pending = db.find("pendingcards", "Key", r.param("key"));
            if (pending == null || !Json.str(pending, "Key").startsWith("RENEW")) {
                return Json.fail(400, "支付信息不存在");
            }
            db.table("pendingcards").remove(pending);
            JsonObject card = db.find("membercards", "Id", Json.str(pending, "CustCardID"));
            if (card == null) {
                return Json.fail(400, "会员卡不存在");
            }
            applyPayment(card, pending);
            cardLog(db, card, "续卡", pending);
            return Json.ok(Json.str(card, "Id"));
        });

        // the package list of the card-opening screen (GET ?companyCode=&shopCode=&pkgType=): the enabled
        // packages (custcardpkgs, made in shop set-up) of that type, of this shop or of its company;
        // the reply is the bare MemberType list
        s.on("CustomerAPI/GetCards", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject p : db.table("custcardpkgs")) {
                String owner = Json.str(p, "CompanyID");
                if ("1".equals(Json.str(p, "Status")) && Json.str(p, "PkgType").equals(r.param("pkgType"))
                        && (owner.equals(r.param("shopCode")) || owner.equals(r.param("companyCode")))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("MemberTypeId", Json.str(p, "CustCardPkgID"));
                    t.addProperty("MemberTypeName", Json.str(p, "Name"));
                    t.addProperty("CompanyID", owner);
                    t.addProperty("EndDay", Json.str(p, "EndDay"));
                    out.add(t);
                }
            }
            return out;
        });
        // one package with its given items (GET ?memberTypeId=&shopCode=), bare MealAndDetails; item end
        // dates are EDay months from today
        s.on("SettingAPI/GetMeal", r -> {
            r.user();
            JsonObject p = db.find("custcardpkgs", "CustCardPkgID", r.param("memberTypeId"));
            if (p == null) {
                return "";
            }
            JsonObject meal = new JsonObject();
            meal.addProperty("MemberTypeId", Json.str(p, "CustCardPkgID"));
            meal.addProperty("MemberTypeName", Json.str(p, "Name"));
            meal.addProperty("Price", Json.str(p, "Price"));
            meal.addProperty("ProDiscount", Json.str(p, "ProdDiscount"));
            meal.addProperty("SerDiscount", Json.str(p, "Discount"));
            meal.addProperty("RechargeAmount", Json.str(p, "RechargeAmount"));
            meal.addProperty("GiveAmount", Json.str(p, "GiveAmount"));
            meal.addProperty("StoredPrice", String.valueOf(Json.num(Json.str(p, "RechargeAmount")) + Json.num(Json.str(p, "GiveAmount"))));
            meal.addProperty("ExpiryDate", Json.str(p, "EndDay"));
            meal.addProperty("PkgType", Json.toInt(Json.str(p, "PkgType"), 0));
            meal.addProperty("CompanyCode", Json.str(p, "CompanyID"));
            JsonArray details = new JsonArray();
            if (p.has("Items") && p.get("Items").isJsonArray()) {
                for (JsonElement e : p.getAsJsonArray("Items")) {
                    JsonObject i = e.getAsJsonObject();
                    JsonObject d = new JsonObject();
                    d.addProperty("ID", Json.str(i, "CustCardPkgItemID"));
                    d.addProperty("TypeID", Json.str(p, "CustCardPkgID"));
                    d.addProperty("DetailsName", Json.str(i, "ObjName"));
                    d.addProperty("DetailsNumber", Json.str(i, "Num"));
                    d.addProperty("ServerId", Json.str(i, "ObjID"));
                    d.addProperty("SerPrice", Json.str(i, "Amount"));
                    d.addProperty("CalcPrice", Json.str(i, "CalcPrice"));
                    d.addProperty("TopProductId", Json.str(i, "TopProductId"));
                    d.addProperty("EDay", Json.str(i, "EDay"));
                    d.addProperty("ExpiryDate", monthsFromToday(Json.toInt(Json.str(i, "EDay"), 0)));
                    d.addProperty("ShopCode", Json.str(p, "CompanyID"));
                    details.add(d);
                }
            }
            JsonObject out = new JsonObject();
            out.add("Meal", meal);
            out.add("Details", details);
            return out;
        });
        // a package's discount items (GET ?pkgId=), as CustCardPkgItemTwo rows
        s.on("MemberCard/GetPkgDisItemList", r -> {
            r.user();
            JsonObject p = db.find("custcardpkgs", "CustCardPkgID", r.param("pkgId"));
            if (p == null) {
                return Json.fail(400, "套餐不存在");
            }
            return Json.ok(p.has("DisItems") ? p.get("DisItems") : new JsonArray());
        });

        // a customer's car checks (GET ?size=&page=&consumerId=): the checks completed (Status "1") on the check
        // screen (checkorders, stored by shop set-up's check car) of the customer or of the customer's cars, newest first, as
        // {Total, Data: [CheckCars]} with CheckDate the time it was completed
        s.on("Car/PageConsumerCheckCars", r -> {
            JsonObject user = r.user();
            String consumerId = r.param("consumerId");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject o : checksOf(db, user, consumerId)) {
                JsonObject row = o.deepCopy();
                row.addProperty("CheckDate", Json.str(o, "FinishTime"));
                // the code the rows show, as the check-car record list gives it
                row.addProperty("CheckOrderCode", Json.str(o, "CheckOrderCode").isEmpty() ? Json.str(o, "CheckOrderId") : Json.str(o, "CheckOrderCode"));
                rows.add(row);
            }
            rows.sort((a, b) -> Json.str(b, "CheckDate").compareTo(Json.str(a, "CheckDate")));
            int size = Math.max(1, Json.toInt(r.param("size"), 20));
            int page = Math.max(1, Json.toInt(r.param("page"), 1));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                data.add(rows.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("Total", rows.size());
            result.add("Data", data);
            return Json.ok(result);
        });

        // the slip of a card's last opening or renewal (GET ?cardId=): {page: [PrintData rows]} (Type 0 text,
        // 2 rule; Align 0xA010 centre, 0xA001 left, 0xA100 right)
        s.on("Print/CardPayPrint", r -> {
            JsonObject user = r.user();
            JsonObject card = db.find("membercards", "Id", r.param("cardId"));
            if (card == null) {
                return Json.fail(400, "会员卡不存在");
            }
            java.util.List<JsonObject> logs = db.where("cardlogs", "CustCardId", Json.str(card, "Id"));
            JsonObject log = logs.isEmpty() ? new JsonObject() : logs.get(logs.size() - 1);
            JsonArray page = cardPage(user, card, "会员卡" + Json.str(log, "Operation") + "小票");
            printRule(page);
            printLine(page, 0xA100, "现金:" + Json.str(log, "CashAmount"));
            if (Json.num(Json.str(log, "ThirdPartyAmount")) > 0) {
                printLine(page, 0xA100, Json.str(log, "ThirdParty") + ":" + Json.str(log, "ThirdPartyAmount"));
            }
            printLine(page, 0xA100, "实收:" + Json.str(log, "PayAmount"));
            JsonObject result = new JsonObject();
            result.add("page", page);
            return Json.ok(result);
        });
        // the card itself, as the member card screen prints it (GET ?cardId=)
        s.on("Print/CardPrint", r -> {
            JsonObject user = r.user();
            JsonObject card = db.find("membercards", "Id", r.param("cardId"));
            if (card == null) {
                return Json.fail(400, "会员卡不存在");
            }
            JsonObject result = new JsonObject();
            result.add("page", cardPage(user, card, "会员卡信息"));
            return Json.ok(result);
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

    /** A customer's car checks: those completed (Status "1") at the user's shop, of the customer or of the customer's cars. */
    static java.util.List<JsonObject> checksOf(Store db, JsonObject user, String consumerId) {
        java.util.List<JsonObject> checks = new java.util.ArrayList<>();
        for (JsonObject o : db.table("checkorders")) {
            String shop = Json.str(o, "ShopId");
            JsonObject car = db.find("cars", "Id", Json.str(o, "CarId"));
            if ("1".equals(Json.str(o, "Status")) && (shop.isEmpty() || shop.equals(Json.str(user, "WCustId")))
                    && (consumerId.equals(Json.str(o, "ConsumerId")) || car != null && consumerId.equals(Json.str(car, "ComsumerId")))) {
                checks.add(o);
            }
        }
        return checks;
    }

    /**
     * Books a paid opening or renewal (CustCardModel) onto the card: amounts, end date, the card's items
     * (a renewal sends the card's items with their new counts; given items are added as Donate "true")
     * and the package's discount items.
     */
    private static void applyPayment(JsonObject card, JsonObject paid) {
        double recharge = Json.num(Json.str(paid, "RechargeAmount"));
        double give = Json.num(Json.str(paid, "GiveAmount"));
        card.addProperty("RechargeAmount", String.valueOf(recharge));
        card.addProperty("GiveAmount", String.valueOf(give));
        card.addProperty("Amount", String.valueOf(recharge + give));
        card.addProperty("EndTime", Json.str(paid, "EndTime"));
        JsonArray items = card.getAsJsonArray("Items");
        for (String list : new String[]{"CustCardItemDetialList", "PresentedItemList"}) {
            JsonElement e = paid.get(list);
            if (e == null || !e.isJsonArray()) {
                continue;
            }
            boolean given = list.equals("PresentedItemList");
            for (JsonElement i : e.getAsJsonArray()) {
                JsonObject d = i.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement old : items) {
                    JsonObject o = old.getAsJsonObject();
                    if (!given && "false".equals(Json.str(o, "Donate")) && Json.str(o, "ProdItemId").equals(Json.str(d, "ObjID"))) {
                        item = o;
                    }
                }
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("Id", String.valueOf(items.size() + 1));
                    item.addProperty("ProdItemId", Json.str(d, "ObjID"));
                    item.addProperty("Donate", given ? "true" : "false");
                    items.add(item);
                }
                item.addProperty("Name", Json.str(d, "ObjName"));
                item.addProperty("ProductName", Json.str(d, "ObjName"));
                // a renewal sends the count held (Num) and the count added (AddNum)
                String number = number(Json.num(Json.str(d, "Num")) + Json.num(Json.str(d, "AddNum")));
                item.addProperty("Number", number);
                item.addProperty("Num", number);
                // a renewal sends no amount: the item keeps its price
                if (!Json.str(d, "Amount").isEmpty()) {
                    item.addProperty("Price", Json.str(d, "Amount"));
                    item.addProperty("Amount", Json.str(d, "Amount"));
                }
                item.addProperty("CalcPrice", Json.str(d, "CalcPrice"));
                item.addProperty("DueDate", Json.str(d, "EndTime"));
                item.addProperty("TypeName", "2".equals(Json.str(d, "TopProdCateID")) ? "配件" : "服务");
            }
        }
        if (paid.has("DiscountItemList") && paid.get("DiscountItemList").isJsonArray()) {
            card.add("DisItems", paid.get("DiscountItemList"));
        }
    }

    /** One line of the card's operation history (cardlogs). */
    private static void cardLog(Store db, JsonObject card, String what, JsonObject paid) {
        JsonObject log = new JsonObject();
        log.addProperty("CustCardId", Json.str(card, "Id"));
        log.addProperty("CardCode", Json.str(card, "CardCode"));
        log.addProperty("Operation", what);
        log.addProperty("CashAmount", Json.str(paid, "CashAmount"));
        log.addProperty("ThirdParty", Json.str(paid, "ThirdParty"));
        log.addProperty("ThirdPartyAmount", Json.str(paid, "ThirdPartyAmount"));
        log.addProperty("PayAmount", Json.str(paid, "PayAmount"));
        db.insert("cardlogs", "Id", log);
    }

    /** The shop, a title and the card's fields and items as print rows. */
    private static JsonArray cardPage(JsonObject user, JsonObject card, String title) {
        JsonArray page = new JsonArray();
        printLine(page, 0xA010, Json.str(user, "WCustName"));
        printLine(page, 0xA010, title);
        printRule(page);
        printLine(page, 0xA001, "会员卡号:" + Json.str(card, "CardCode"));
        printLine(page, 0xA001, "客户:" + Json.str(card, "ConsumerName"));
        printLine(page, 0xA001, "套餐:" + Json.str(card, "PackageName"));
        printLine(page, 0xA001, "卡内余额:" + Json.str(card, "RechargeAmount"));
        printLine(page, 0xA001, "赠送金额:" + Json.str(card, "GiveAmount"));
        printLine(page, 0xA001, "有效期至:" + Json.str(card, "EndTime"));
        if (card.has("Items") && card.get("Items").isJsonArray()) {
            for (JsonElement e : card.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                printLine(page, 0xA001, Json.str(item, "Name") + " x" + Json.str(item, "Number"));
            }
        }
        return page;
    }

    private static void printLine(JsonArray page, int align, String text) {
        JsonObject line = new JsonObject();
        line.addProperty("Type", 0);
        line.addProperty("Align", align);
        line.addProperty("Text", text);
        page.add(line);
    }

    private static void printRule(JsonArray page) {
        JsonObject line = new JsonObject();
        line.addProperty("Type", 2);
        page.add(line);
    }

    static String monthsFromToday(int months) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, months);
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(c.getTime());
    }

    static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Stores a car (the Car fields sent) of the consumer, as every route that adds one does. */
    static JsonObject addCar(Store db, JsonObject consumer, JsonObject in) {
        JsonObject car = in.deepCopy();
        car.remove("Id");
        car.addProperty("ComsumerId", Json.str(consumer, "Id").isEmpty() ? Json.str(consumer, "ConsumerId") : Json.str(consumer, "Id"));
        car.addProperty("ComsumerName", Json.str(consumer, "Name").isEmpty() ? Json.str(consumer, "ConsumerName") : Json.str(consumer, "Name"));
        car.addProperty("Mobile", Json.str(consumer, "Mobile"));
        car.addProperty("ShopId", Json.str(consumer, "ShopId"));
        db.insert("cars", "Id", car);
        pictures(car, new JsonArray(), in);
        return car;
    }

    /**
     * The car's pictures (picList: Id, Code (the upload's path), KeyValue (20001 行驶证 ... 20005 商业险)) after a
     * save: the stored ones less those sent in deletepicList, and those sent in addpicList.
     */
    private static void pictures(JsonObject car, JsonArray pics, JsonObject in) {
        if (in.has("deletepicList") && in.get("deletepicList").isJsonArray()) {
            for (JsonElement d : in.getAsJsonArray("deletepicList")) {
                for (int i = pics.size() - 1; i >= 0; i--) {
                    if (Json.str(pics.get(i).getAsJsonObject(), "Id").equals(Json.str(d.getAsJsonObject(), "Id"))) {
                        pics.remove(i);
                    }
                }
            }
        }
        if (in.has("addpicList") && in.get("addpicList").isJsonArray()) {
            for (JsonElement a : in.getAsJsonArray("addpicList")) {
                JsonObject pic = a.getAsJsonObject().deepCopy();
                pic.addProperty("Id", Json.str(car, "Id") + "-" + Json.str(pic, "Code"));
                pic.addProperty("ObjId", Json.str(car, "Id"));
                pics.add(pic);
            }
        }
        car.add("picList", pics);
        car.remove("addpicList");
        car.remove("deletepicList");
    }

    private static JsonObject find(Store db, String table, JsonObject user, String field, String value) {
        for (JsonObject row : db.where(table, field, value)) {
            if (user.get("WCustId").getAsString().equals(Json.str(row, "ShopId"))) {
                return row;
            }
        }
        return null;
    }

    static JsonArray array(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}
