/* Part of the back-end stand-in (see StubServer): the endpoints of check car, maintenance, shop set-up, appointments and finance. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ShopSetupRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        Store db = s.store;

        // ---- check car ----
        // checkmodels: CarCheckModelId, ModelName, ModelType, ShopId, modelItems [ {CarCheckItemId, ParentId,
        // ItemName, Elements [ {CarCheckElementId, CarCheckItemId, ElementName, Standard, ...} ]} ]
        s.on("CarCheck/GetCheckModel", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject m : db.table("checkmodels")) {
                out.add(m);
            }
            return Json.ok(out);
        });
        s.on("CarCheck/GetCheckModelDetail", r -> {
            r.user();
            JsonObject m = db.find("checkmodels", "CarCheckModelId", r.param("modelId"));
            return m == null ? Json.fail(400, "查车模板不存在") : Json.ok(m);
        });
        // ---- vehicle condition check at reception ----
        // carcheckorders: {CheckCarId, CarID, ShopId, MainOrder {CheckCars fields}, Items [CheckCarsDetail], picList [ImageOfObj]}
        // Car/CheckOrderDetail?id=&carId=: a stored order by id, or (id=0) a new order filled from the car and its owner
        s.on("Car/CheckOrderDetail", r -> {
            JsonObject user = r.user();
            String id = r.param("id");
            JsonObject order;
            if (!id.isEmpty() && !id.equals("0")) {
                JsonObject stored = db.find("carcheckorders", "CheckCarId", id);
                if (stored == null || !Json.str(stored, "ShopId").equals(Json.str(user, "WCustId"))) {
                    return Json.fail(400, "查车单不存在");
                }
                order = stored.deepCopy();
            } else {
                JsonObject car = db.find("cars", "Id", r.param("carId"));
                if (car == null) {
                    return Json.fail(400, "未查询到车辆信息");
                }
                JsonObject main = new JsonObject();
                main.addProperty("CheckCarId", "0");
                main.addProperty("CarID", Json.str(car, "Id"));
                main.addProperty("CarCode", Json.str(car, "CarCode"));
                main.addProperty("Mileage", Json.str(car, "Mileage"));
                main.addProperty("InsuranceCompany", Json.str(car, "InsuranceCompany"));
                main.addProperty("InsuranceDueDate", Json.str(car, "InsuranceDueDate"));
                main.addProperty("DrivingPermitDueDate", Json.str(car, "DrivingPermitDueDate"));
                JsonObject owner = db.find("consumers", "ConsumerId", Json.str(car, "ComsumerId"));
                main.addProperty("ConsumerName", owner == null ? Json.str(car, "ComsumerName") : Json.str(owner, "ConsumerName"));
                main.addProperty("Mobile", owner == null ? Json.str(car, "Mobile") : Json.str(owner, "Mobile"));
                main.addProperty("ConsumerId", Json.str(car, "ComsumerId"));
                order = new JsonObject();
                order.addProperty("CarID", Json.str(car, "Id"));
                order.add("MainOrder", main);
                order.add("Items", new JsonArray());
                order.add("picList", new JsonArray());
            }
            String carId = Json.str(order, "CarID");
            JsonObject car = db.find("cars", "Id", carId);
            JsonObject consumer = car == null ? null : db.find("consumers", "ConsumerId", Json.str(car, "ComsumerId"));
            order.add("Car", car == null ? new JsonObject() : car.deepCopy());
            order.add("Consumer", consumer == null ? new JsonObject() : consumer.deepCopy());
            return Json.ok(order);
        });
        // saves the check: a new order when MainOrder.CheckCarId is empty or 0, else the stored one; the items sent
        // replace the stored ones, the pictures sent in addpicList are added and those in deletepicList removed
        s.on("Car/EditCheckOrderDetail", r -> {
            JsonObject user = r.user();
            JsonObject main = r.json.has("MainOrder") && r.json.get("MainOrder").isJsonObject()
                    ? r.json.getAsJsonObject("MainOrder").deepCopy() : null;
            if (main == null || Json.str(main, "CarID").isEmpty()) {
                return Json.fail(400, "查车单数据不完整");
            }
            String id = Json.str(main, "CheckCarId");
            JsonObject order;
            if (id.isEmpty() || id.equals("0")) {
                order = new JsonObject();
                main.remove("CheckCarId");
                order.addProperty("ShopId", Json.str(user, "WCustId"));
                order.add("picList", new JsonArray());
                db.insert("carcheckorders", "CheckCarId", order);
                id = Json.str(order, "CheckCarId");
                main.addProperty("CheckOrderCode", "JC" + id);
                main.addProperty("CheckDate", Json.str(main, "CreateTime"));
            } else {
                order = db.find("carcheckorders", "CheckCarId", id);
                if (order == null || !Json.str(order, "ShopId").equals(Json.str(user, "WCustId"))) {
                    return Json.fail(400, "查车单不存在");
                }
                JsonObject old = order.getAsJsonObject("MainOrder");
                main.addProperty("CheckOrderCode", Json.str(old, "CheckOrderCode"));
                main.addProperty("CheckDate", Json.str(main, "CreateTime"));
            }
            main.addProperty("CheckCarId", id);
            main.addProperty("CheckOrderId", id);
            main.addProperty("ShopId", Json.str(user, "WCustId"));
            order.addProperty("CarID", Json.str(main, "CarID"));
            order.add("MainOrder", main);
            JsonArray items = r.json.has("Items") && r.json.get("Items").isJsonArray() ? r.json.getAsJsonArray("Items").deepCopy() : new JsonArray();
            for (JsonElement e : items) {
                e.getAsJsonObject().addProperty("CheckCarId", id);
            }
            order.add("Items", items);
            JsonArray pics = order.getAsJsonArray("picList");
            if (r.json.has("deletepicList") && r.json.get("deletepicList").isJsonArray()) {
                for (JsonElement d : r.json.getAsJsonArray("deletepicList")) {
                    JsonObject gone = byField(pics, "Id", Json.str(d.getAsJsonObject(), "Id"));
                    if (gone != null) {
                        pics.remove(gone);
                    }
                }
            }
            if (r.json.has("addpicList") && r.json.get("addpicList").isJsonArray()) {
                for (JsonElement a : r.json.getAsJsonArray("addpicList")) {
                    JsonObject pic = a.getAsJsonObject().deepCopy();
                    pic.addProperty("Id", id + "-" + Json.str(pic, "Code"));
                    pic.addProperty("ObjId", id);
                    pics.add(pic);
                }
            }
            return Json.ok(id);
        });
        // checkorders: the order as the app sends it (CheckOrderId, CarCode, CarCheckModelId, Status "2" draft /
        // "1" done, Items [ {CheckOrderItemId, CarCheckItemId, ParentId, Elements [...], picList [...]} ])
        s.on("CarCheck/GetCheckOrder", r -> {
            r.user();
            JsonObject o = db.find("checkorders", "CheckOrderId", r.param("checkOrderId"));
            return o == null ? Json.fail(400, "查车单不存在") : Json.ok(o);
        });
        s.on("CarCheck/SaveCheckOrder", r -> {
            JsonObject user = r.user();
            JsonObject sent = r.json;
            if (Json.text(sent).equals("{}")) {
                return Json.fail(400, "查车单为空");
            }
            String id = Json.str(sent, "CheckOrderId");
            JsonObject order = id.isEmpty() ? null : db.find("checkorders", "CheckOrderId", id);
            if (!id.isEmpty() && order == null) {
                return Json.fail(400, "查车单不存在");
            }
            if (order == null) {
                order = sent.deepCopy();
                order.addProperty("ShopId", user.get("WCustId").getAsString());
                order.addProperty("CreateTime", now());
                if (!order.has("Items") || order.get("Items").isJsonNull()) {
                    order.add("Items", new JsonArray());
                }
                if (!order.has("Status") || order.get("Status").isJsonNull()) {
                    order.addProperty("Status", "0");
                }
                db.insert("checkorders", "CheckOrderId", order);
            } else {
                // the items sent replace the stored ones; pictures already stored stay unless sent for deletion
                JsonArray items = sent.has("Items") && sent.get("Items").isJsonArray() ? sent.getAsJsonArray("Items") : new JsonArray();
                JsonArray stored = order.has("Items") && order.get("Items").isJsonArray() ? order.getAsJsonArray("Items") : new JsonArray();
                JsonArray merged = new JsonArray();
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    JsonObject old = byField(stored, "CarCheckItemId", Json.str(item, "CarCheckItemId"));
                    item.addProperty("CheckOrderItemId", old != null && !Json.str(old, "CheckOrderItemId").isEmpty()
                            ? Json.str(old, "CheckOrderItemId") : id + "-" + Json.str(item, "CarCheckItemId"));
                    JsonArray pics = old != null && old.has("picList") && old.get("picList").isJsonArray()
                            ? old.getAsJsonArray("picList").deepCopy() : new JsonArray();
                    if (item.has("deletepicList") && item.get("deletepicList").isJsonArray()) {
                        for (JsonElement d : item.getAsJsonArray("deletepicList")) {
                            JsonObject gone = byField(pics, "ImageUrl", Json.str(d.getAsJsonObject(), "ImageUrl"));
                            if (gone != null) {
                                pics.remove(gone);
                            }
                        }
                    }
                    if (item.has("addpicList") && item.get("addpicList").isJsonArray()) {
                        pics.addAll(item.getAsJsonArray("addpicList"));
                    }
                    item.remove("deletepicList");
                    item.remove("addpicList");
                    item.add("picList", pics);
                    merged.add(item);
                }
                for (String k : sent.keySet()) {
                    if (!k.equals("Items") && !k.equals("CheckOrderId")) {
                        order.add(k, sent.get(k));
                    }
                }
                order.add("Items", merged);
                if ("1".equals(Json.str(order, "Status"))) {
                    order.addProperty("FinishTime", now());
                }
            }
            JsonArray ids = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("Items")) {
                JsonObject link = new JsonObject();
                link.addProperty("CheckOrderItemId", Json.str(e.getAsJsonObject(), "CheckOrderItemId"));
                link.addProperty("CarCheckItemId", Json.str(e.getAsJsonObject(), "CarCheckItemId"));
                ids.add(link);
            }
            JsonObject reply = Json.ok(ids);
            // the app reads a new order's id from "Code"
            reply.addProperty("Code", Json.str(order, "CheckOrderId"));
            return reply;
        });
        // the check-car record list: the shop's check orders (of one car with carId), newest first, as CheckCars rows
        // {CheckOrderId, CheckOrderCode, CarCode, CreateTime, the maintenance dates ...} in {Data}; keywords match the
        // plate or the order code
        s.on("Car/PageCheckOrder", r -> {
            JsonObject user = r.user();
            String words = r.param("keywords");
            String carId = r.param("carId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.table("checkorders")) {
                String shop = Json.str(o, "ShopId");
                String code = Json.str(o, "CheckOrderCode").isEmpty() ? Json.str(o, "CheckOrderId") : Json.str(o, "CheckOrderCode");
                if ((shop.isEmpty() || shop.equals(Json.str(user, "WCustId"))) && (carId.isEmpty() || carId.equals(Json.str(o, "CarId")))
                        && (words.isEmpty() || Json.str(o, "CarCode").contains(words) || code.contains(words))) {
                    JsonObject c = o.deepCopy();
                    c.addProperty("CheckOrderCode", code);
                    rows.add(c);
                }
            }
            rows.sort((a, b) -> Json.str(b, "CreateTime").compareTo(Json.str(a, "CreateTime")));
            JsonObject result = new JsonObject();
            result.addProperty("Total", rows.size());
            result.add("Data", page(rows, r.param("PageIndex"), r.param("PageSize")));
            return Json.ok(result);
        });
        s.on("CarCheck/AddImgForCheckItem", r -> {
            r.user();
            String itemId = r.param("checkItemId");
            for (JsonObject o : db.table("checkorders")) {
                if (!o.has("Items") || !o.get("Items").isJsonArray()) {
                    continue;
                }
                JsonObject item = byField(o.getAsJsonArray("Items"), "CheckOrderItemId", itemId);
                if (item != null) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("ImageUrl", "/upload/check/" + itemId + "/" + (item.has("picList") ? item.getAsJsonArray("picList").size() : 0) + ".jpg");
                    pic.addProperty("TypeCode", 0);
                    if (!item.has("picList") || !item.get("picList").isJsonArray()) {
                        item.add("picList", new JsonArray());
                    }
                    item.getAsJsonArray("picList").add(pic);
                    return Json.ok(pic);
                }
            }
            return Json.fail(400, "检查项不存在");
        });

        // ---- maintenance ----
        // maintainrules: ID, ProdCateID, ProdCateName, Mileage, Cyclet
        s.on("ProductMaintain/GetMaintainList", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject m : db.table("maintainrules")) {
                out.add(m);
            }
            return Json.ok(out);
        });
        // maintainrecords: CarCode, StoreID, MaintainTime, Mileage, ProdCateIDList, PushModel, CateList
        s.on("ProductMaintain/SaveMaintainRecord", r -> {
            r.user();
            if (r.param("CarCode").isEmpty() || r.param("ProdCateIDList").isEmpty() || r.param("MaintainTime").isEmpty()) {
                return Json.fail(400, "保养记录不完整");
            }
            JsonObject rec = new JsonObject();
            for (String k : new String[]{"CarCode", "StoreID", "MaintainTime", "Mileage", "ProdCateIDList"}) {
                rec.addProperty(k, r.param(k));
            }
            rec.addProperty("PushModel", "手动录入");
            rec.addProperty("CreateTime", now());
            JsonArray cates = new JsonArray();
            for (String cateId : r.param("ProdCateIDList").split(",")) {
                JsonObject rule = db.find("maintainrules", "ProdCateID", cateId);
                JsonObject c = new JsonObject();
                c.addProperty("ProdCateID", cateId);
                c.addProperty("ProdCateName", rule == null ? "" : Json.str(rule, "ProdCateName"));
                c.addProperty("Mileage", r.param("Mileage"));
                c.addProperty("MaintainTime", r.param("MaintainTime"));
                c.addProperty("CarCode", r.param("CarCode"));
                cates.add(c);
            }
            rec.add("CateList", cates);
            db.insert("maintainrecords", "ID", rec);
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("ProductMaintain/GetPageByMaintainRecord", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : db.where("maintainrecords", "CarCode", r.param("carCode"))) {
                if (r.param("storeId").isEmpty() || r.param("storeId").equals(Json.str(rec, "StoreID"))) {
                    rows.add(rec);
                }
            }
            return Json.ok(page(rows, r.param("page"), r.param("size")));
        });

        // wearing parts of a car: each maintenance rule as a MaintenanceProject (ProdCateID, ProdCateName, CateMileage,
        // Cyclet), with the car's maintenance records of that category (HistoricalRecordList, newest first) and the
        // shop's parts of that category (ProductItemList)
        s.on("ProductMaintain/GetProductHistoricalRecord", r -> {
            JsonObject user = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rule : db.table("maintainrules")) {
                rows.add(wearingPart(db, user, rule, r.param("carCode"), r.param("storeId")));
            }
            return Json.ok(page(rows, r.param("page"), r.param("size")));
        });
        // the wearing parts a vehicle condition check (carcheckorders, ?CheckOrderId=) found to need replacing: the
        // rules whose category names the checked part of a section with an item marked "2" (replace), built as above
        s.on("ProductMaintain/GetCheckProductRecord", r -> {
            JsonObject user = r.user();
            JsonObject check = db.find("carcheckorders", "CheckCarId", r.param("CheckOrderId"));
            if (check == null || !Json.str(check, "ShopId").equals(Json.str(user, "WCustId"))) {
                return Json.fail(400, "查车单不存在");
            }
            String[] parts = {"", "车身", "轮胎", "刹车", "雨刮", "油", "电池", "灯"};
            List<String> words = new ArrayList<>();
            for (JsonElement e : check.getAsJsonArray("Items")) {
                int kind = Json.toInt(Json.str(e.getAsJsonObject(), "FirstKind"), 0);
                if ("2".equals(Json.str(e.getAsJsonObject(), "Value")) && kind > 0 && kind < parts.length && !words.contains(parts[kind])) {
                    words.add(parts[kind]);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rule : db.table("maintainrules")) {
                for (String w : words) {
                    if (Json.str(rule, "ProdCateName").contains(w)) {
                        rows.add(wearingPart(db, user, rule, r.param("carCode"), r.param("storeId")));
                        break;
                    }
                }
            }
            return Json.ok(page(rows, r.param("page"), r.param("size")));
        });
        // the maintenance rules due for a car: no record of the category yet, or the car has run the rule's mileage since
        // its last record of it
        s.on("ProductMaintain/GetMaintainRecommend", r -> {
            r.user();
            double current = Json.num(r.param("currentMileage"));
            List<JsonObject> due = new ArrayList<>();
            for (JsonObject rule : db.table("maintainrules")) {
                String cate = Json.str(rule, "ProdCateID");
                double last = -1;
                for (JsonObject rec : db.where("maintainrecords", "CarCode", r.param("carCode"))) {
                    if (("," + Json.str(rec, "ProdCateIDList") + ",").contains("," + cate + ",")) {
                        last = Math.max(last, Json.num(Json.str(rec, "Mileage")));
                    }
                }
                if (last < 0 || current - last >= Json.num(Json.str(rule, "Mileage"))) {
                    JsonObject p = new JsonObject();
                    p.addProperty("ProdCateID", cate);
                    p.addProperty("ProdCateName", Json.str(rule, "ProdCateName"));
                    p.addProperty("CarCode", r.param("carCode"));
                    p.addProperty("StoreID", r.param("storeId"));
                    p.addProperty("CateMileage", Json.str(rule, "Mileage"));
                    JsonObject item = new JsonObject();
                    item.addProperty("ProdCateID", cate);
                    item.addProperty("ProdCateName", Json.str(rule, "ProdCateName"));
                    JsonArray items = new JsonArray();
                    items.add(item);
                    p.add("ProductItemList", items);
                    due.add(p);
                }
            }
            JsonArray out = new JsonArray();
            int size = Math.max(1, (int) Json.num(r.param("size")));
            int from = (Math.max(1, (int) Json.num(r.param("page"))) - 1) * size;
            for (int i = from; i < Math.min(due.size(), from + size); i++) {
                out.add(due.get(i));
            }
            return Json.ok(out);
        });

        // ---- shop items: parts and services ----
        // proditems: the part or service as the app sends it (ProdItemID, ProductName/ServiceName, ProdCateID, Price,
        // Status "1" on / "3" off or deleted ...), with ItemType "part"/"service" and ShopId; an item sent with its
        // ProdItemID replaces the stored fields
        for (String[] kind : new String[][]{{"Product/AddParts", "part"}, {"Product/AddService", "service"}}) {
            s.on(kind[0], r -> {
                JsonObject user = r.user();
                JsonObject sent = r.json;
                String id = Json.str(sent, "ProdItemID");
                JsonObject item = id.isEmpty() ? null : db.find("proditems", "ProdItemID", id);
                if (!id.isEmpty() && item == null) {
                    return Json.fail(400, "商品不存在");
                }
                if (item == null) {
                    item = sent.deepCopy();
                    item.addProperty("ItemType", kind[1]);
                    item.addProperty("ShopId", Json.str(user, "WCustId"));
                    item.addProperty("CreateTime", now());
                    db.insert("proditems", "ProdItemID", item);
                } else {
                    for (String k : sent.keySet()) {
                        item.add(k, sent.get(k));
                    }
                }
                return Json.ok(Json.str(item, "ProdItemID"));
            });
        }

        // deletes one of the shop's own parts (?id=): it is switched off (Status "3") and so leaves the lists; parts
        // shared by head office (no ShopId) or of another shop cannot be deleted
        s.on("Product/DeleteParts", r -> {
            JsonObject user = r.user();
            JsonObject item = db.find("proditems", "ProdItemID", r.param("id"));
            if (item == null) {
                return Json.fail(400, "配件不存在");
            }
            if (!Json.str(item, "ShopId").equals(Json.str(user, "WCustId"))) {
                return Json.fail(400, "非本店配件不能删除");
            }
            item.addProperty("Status", "3");
            return Json.ok(JsonNull.INSTANCE);
        });
        // the shop's parts (prodType 2) or services (prodType 1), or those of one category (prodType = its id), as
        // ProdItemModel rows in {Data}; items with Status "3" (switched off / deleted) are left out; keyword matches
        // the name or search code, kind (2: wholesale) the kind sent at saving
        s.on("Product/PageProdItem", r -> {
            JsonObject user = r.user();
            String prodType = r.param("prodType");
            String keyword = r.param("keyword");
            String kind = r.param("kind");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject it : db.table("proditems")) {
                String shop = Json.str(it, "ShopId");
                if (!shop.isEmpty() && !shop.equals(Json.str(user, "WCustId")) || "3".equals(Json.str(it, "Status"))) {
                    continue;
                }
                boolean typeOk = prodType.equals("2") ? Json.str(it, "ItemType").equals("part")
                        : prodType.equals("1") ? Json.str(it, "ItemType").equals("service")
                        : prodType.isEmpty() || Json.str(it, "ProdCateID").equals(prodType);
                String name = Json.str(it, "ProductName").isEmpty() ? Json.str(it, "ServiceName") : Json.str(it, "ProductName");
                boolean wordOk = keyword.isEmpty() || name.contains(keyword) || Json.str(it, "SearchCode").contains(keyword);
                boolean kindOk = kind.isEmpty() || kind.equals(Json.str(it, "kind"));
                if (typeOk && wordOk && kindOk) {
                    JsonObject m = it.deepCopy();
                    m.addProperty("ProdItemId", Json.str(it, "ProdItemID"));
                    m.addProperty("ProdItemName", name);
                    m.addProperty("ProdCateId", Json.str(it, "ProdCateID"));
                    JsonObject cate = db.find("prodcates", "ProdCateId", Json.str(it, "ProdCateID"));
                    m.addProperty("ProdCateName", cate == null ? "" : Json.str(cate, "ProdCateName"));
                    m.addProperty("BusinessCateId", Json.str(it, "BusinessCateID"));
                    m.addProperty("BrandId", Json.str(it, "BrandID"));
                    JsonObject brand = db.find("partsbrands", "BrandID", Json.str(it, "BrandID"));
                    m.addProperty("BrandName", brand == null ? "" : Json.str(brand, "BrandName"));
                    m.addProperty("WorkHour", Json.str(it, "Workhours"));
                    m.addProperty("ProdType", Json.str(it, "ItemType").equals("service") ? "服务" : "配件");
                    rows.add(m);
                }
            }
            rows.sort((a, b) -> Integer.compare(Json.toInt(Json.str(a, "SortNum"), 0), Json.toInt(Json.str(b, "SortNum"), 0)));
            JsonObject result = new JsonObject();
            result.addProperty("Total", rows.size());
            result.add("Data", page(rows, r.param("page"), r.param("size")));
            return Json.ok(result);
        });

        // service packages: servicepackages rows (SPId, SPName, Sum, CompanyId = the shop, Status, ServicePKItem [ {SPIId,
        // ProdItemId, ObjName, Type "1" service / other part, Quantity, OldPrice, Spec ...} ]) of the shop (?id=), by
        // name (?keywords=), a page of them as a bare array
        s.on("Product/ServicePackageService", r -> {
            JsonObject user = r.user();
            String words = r.param("keywords");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : db.where("servicepackages", "CompanyId", Json.str(user, "WCustId"))) {
                if (words.isEmpty() || Json.str(p, "SPName").contains(words)) {
                    rows.add(p);
                }
            }
            return Json.ok(page(rows, r.param("pageindex"), r.param("pagesize")));
        });

        // ---- consumption history ----
        // a customer's consumption orders (the consumptions the reception stores; of one car with carcode), newest
        // first, as OrderHistory rows with their service and part lines in ItemList, in {Data}
        s.on("ConsumeOrder/OrderHistory", r -> {
            JsonObject user = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : db.where("consumptions", "ConsumerId", r.param("consumerId"))) {
                if (!Json.str(c, "ShopId").isEmpty() && !Json.str(c, "ShopId").equals(Json.str(user, "WCustId"))
                        || !r.param("carcode").isEmpty() && !r.param("carcode").equals(Json.str(c, "CarCode"))) {
                    continue;
                }
                JsonObject h = new JsonObject();
                h.addProperty("OrderID", Json.str(c, "Id"));
                h.addProperty("OrderCode", Json.str(c, "ConsumptionCode"));
                h.addProperty("CreateTime", Json.str(c, "CreateTime"));
                h.addProperty("Amount", Json.str(c, "Price"));
                h.addProperty("CarCode", Json.str(c, "CarCode"));
                h.addProperty("CarID", Json.str(c, "CarId"));
                h.addProperty("ConsumerID", Json.str(c, "ConsumerId"));
                h.addProperty("ConsumerName", Json.str(c, "ConsumerName"));
                h.addProperty("ShopName", Json.str(c, "ShopName"));
                h.addProperty("Status", Json.str(c, "StateName"));
                h.addProperty("PayStatus", Json.str(c, "PayStateName"));
                JsonArray lines = new JsonArray();
                for (String[] kind : new String[][]{{"Services", "服务", "ServerName"}, {"Products", "配件", "ProductName"}}) {
                    if (c.has(kind[0]) && c.get(kind[0]).isJsonArray()) {
                        for (JsonElement e : c.getAsJsonArray(kind[0])) {
                            JsonObject l = e.getAsJsonObject();
                            JsonObject line = new JsonObject();
                            line.addProperty("ProdType", kind[1]);
                            line.addProperty("ProductName", Json.str(l, kind[2]));
                            String price = ReceptionRoutes.charged(l);
                            line.addProperty("Price", price);
                            String n = Json.str(l, "Number").isEmpty() ? "1" : Json.str(l, "Number");
                            line.addProperty("SaleNum", n);
                            line.addProperty("TotalAmount", String.valueOf(Json.num(price) * Json.num(n)));
                            lines.add(line);
                        }
                    }
                }
                h.add("ItemList", lines);
                rows.add(h);
            }
            rows.sort((a, b) -> Json.str(b, "CreateTime").compareTo(Json.str(a, "CreateTime")));
            JsonObject result = new JsonObject();
            result.addProperty("Total", rows.size());
            result.add("Data", page(rows, r.param("page"), r.param("size")));
            return Json.ok(result);
        });

        // ---- appointments ----
        // appts: ApptId, CarCode, ApptTime, ConsumerName, Mobile, Status, Remark, Content [...]; a car's records, newest first
        s.on("Appt/GetApptInfo", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>(db.where("appts", "CarCode", r.param("carCode")));
            rows.sort((a, b) -> Json.str(b, "ApptTime").compareTo(Json.str(a, "ApptTime")));
            JsonObject result = new JsonObject();
            result.addProperty("Total", rows.size());
            result.add("Data", page(rows, r.param("page"), r.param("size")));
            return Json.ok(result);
        });

        // ---- order management ----
        // the orders the app placed (consumptions, kept by the reception), voided ones left out, as SimpleOrderModel
        // rows: Status 1 awaiting dispatch / 4 finished, PayStatus 1 settled / 2 on credit; filtered by the tab's
        // status/payStatus, the keyword (plate, order code, name, the customer's phone, the maker 制单人), kind and
        // IsExtensionOrder as the order was placed with them, newest first
        s.on("ConsumeOrder/PageOrder", r -> {
            List<JsonObject> rows = new ArrayList<>();
            String key = r.param("keyword");
            for (JsonObject c : db.where("consumptions", "ShopId", Json.str(r.user(), "WCustId"))) {
                if ("0".equals(Json.str(c, "State"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                String[][] fields = {{"OrderId", "Id"}, {"OrderCode", "ConsumptionCode"}, {"CarCode", "CarCode"}, {"CarId", "CarId"},
                        {"ConsumerId", "ConsumerId"}, {"ConsumerName", "ConsumerName"}, {"Amount", "Price"}, {"CreateTime", "CreateTime"},
                        {"ShopName", "ShopName"}, {"CreateName", "CreateName"}};
                for (String[] f : fields) {
                    o.addProperty(f[0], Json.str(c, f[1]));
                }
                JsonObject owner = db.find("consumers", "ConsumerId", Json.str(c, "ConsumerId"));
                o.addProperty("Mobile", owner == null ? "" : Json.str(owner, "Mobile"));
                o.addProperty("Status", "3".equals(Json.str(c, "State")) ? "4" : "1");
                String pay = Json.str(c, "PayStateName");
                o.addProperty("PayStatus", "已结算".equals(pay) ? "1" : "挂账".equals(pay) ? "2" : "");
                boolean ok = (r.param("status").isEmpty() || r.param("status").equals(Json.str(o, "Status")))
                        && (r.param("payStatus").isEmpty() || r.param("payStatus").equals(Json.str(o, "PayStatus")))
                        && (r.param("kind").isEmpty() || r.param("kind").equals(Json.str(c, "Kind")))
                        && (r.param("IsExtensionOrder").isEmpty() || r.param("IsExtensionOrder").equals(Json.str(c, "IsExtensionOrder")))
                        && (key.isEmpty() || Json.str(o, "CarCode").contains(key) || Json.str(o, "OrderCode").contains(key)
                            || Json.str(o, "ConsumerName").contains(key) || Json.str(o, "Mobile").contains(key) || Json.str(o, "CreateName").contains(key));
                if (ok) {
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> Json.str(b, "CreateTime").compareTo(Json.str(a, "CreateTime")));
            JsonObject result = new JsonObject();
            result.addProperty("Total", rows.size());
            result.add("Data", page(rows, r.param("page"), r.param("size")));
            return Json.ok(result);
        });

        // ---- expiry reminders (reception) ----
        // custcards: CardCode, Name, CarCode, EndTime "yyyy-MM-dd HH:mm:ss"; a card ending within 30 days (or already ended) is due
        s.on("Consumer/GetExpireCustCard", r -> {
            r.user();
            String limit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                    .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("custcards", "CarCode", r.param("carCode"))) {
                if (!Json.str(c, "EndTime").isEmpty() && Json.str(c, "EndTime").compareTo(limit) <= 0) {
                    out.add(c);
                }
            }
            return Json.ok(out);
        });
        // maintains: MaintainName, CarCode, MaintainTime, Month, Status ("1" done); the car's open reminders
        s.on("Consumer/GetMaintain", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject m : db.where("maintains", "CarCode", r.param("carCode"))) {
                if (!"1".equals(Json.str(m, "Status"))) {
                    list.add(m);
                }
            }
            JsonObject out = new JsonObject();
            out.add("Maintains", list);
            return Json.ok(out);
        });

        // ---- member-card packages ----
        // custcardpkgs: the package as EditCustCardPkg sent it (CustCardPkgID, Name, PkgType, Price, RechargeAmount,
        // GiveAmount, Status "1"/"4", "3" deleted ...), with CompanyID (the shop that made it), Items (given items,
        // ObjTyp "1") and DisItems (discounted items, ObjTyp "2")
        s.on("MemberCard/GetCustCardPkgListFoPos", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : db.table("custcardpkgs")) {
                if (!"3".equals(Json.str(p, "Status")) && Json.str(p, "Name").contains(r.param("keyword"))) {
                    rows.add(p);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("Total", rows.size());
            result.add("Data", page(rows, r.param("page"), r.param("size")));
            return Json.ok(result);
        });
        s.on("MemberCard/EditCustCardPkg", r -> {
            JsonObject user = r.user();
            JsonObject sent = r.json;
            if (Json.str(sent, "Name").isEmpty()) {
                return Json.fail(400, "套餐名称不能为空");
            }
            String id = Json.str(sent, "CustCardPkgID");
            JsonObject pkg;
            if (id.isEmpty() || id.equals("0")) {
                pkg = new JsonObject();
                pkg.addProperty("CompanyID", user.get("WCustId").getAsString());
                pkg.addProperty("CreateTime", now());
                pkg.addProperty("CreateName", user.has("RealName") ? user.get("RealName").getAsString() : "");
                db.insert("custcardpkgs", "CustCardPkgID", pkg);
            } else {
                pkg = db.find("custcardpkgs", "CustCardPkgID", id);
                if (pkg == null) {
                    return Json.fail(400, "套餐不存在");
                }
            }
            for (String k : sent.keySet()) {
                if (!k.equals("ItemList") && !k.equals("CustCardPkgID")) {
                    pkg.add(k, sent.get(k));
                }
            }
            JsonArray items = new JsonArray();
            JsonArray disItems = new JsonArray();
            if (sent.has("ItemList") && sent.get("ItemList").isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray("ItemList")) {
                    JsonObject it = e.getAsJsonObject().deepCopy();
                    it.addProperty("CustCardPkgID", Json.str(pkg, "CustCardPkgID"));
                    it.addProperty("ProdItemName", Json.str(it, "ObjName"));
                    // a discounted item's Amount is its discount: its Price is that of the service or part it names
                    it.addProperty("Price", Json.str(db.find("proditems", "ProdItemID", Json.str(it, "ObjID")), "Price"));
                    ("2".equals(Json.str(it, "ObjTyp")) ? disItems : items).add(it);
                }
            }
            pkg.add("Items", items);
            pkg.add("DisItems", disItems);
            return Json.ok(JsonNull.INSTANCE);
        });

        // ---- service / part categories ----
        // prodcates: ProdCateId, ProdCateName, ParentId (1 services, 2 parts, or a category's id), OrderValue
        s.on("Product/GetProdCate", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>(db.where("prodcates", "ParentId", r.param("parentId")));
            rows.sort((a, b) -> Integer.compare(Json.toInt(Json.str(a, "OrderValue"), 0), Json.toInt(Json.str(b, "OrderValue"), 0)));
            JsonArray out = new JsonArray();
            for (JsonObject c : rows) {
                out.add(c);
            }
            return Json.ok(out);
        });
        // partsbrands: BrandID, BrandName, ShopId (the shop's own part brands)
        s.on("Product/GetPartsBrand", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject b : db.where("partsbrands", "ShopId", user.get("WCustId").getAsString())) {
                out.add(b);
            }
            return Json.ok(out);
        });
    }

    /** A maintenance rule as a MaintenanceProject of the car: its records of the rule's category and the shop's parts of it. */
    static JsonObject wearingPart(Store db, JsonObject user, JsonObject rule, String carCode, String storeId) {
        String cate = Json.str(rule, "ProdCateID");
        JsonObject p = new JsonObject();
        p.addProperty("ProdCateID", cate);
        p.addProperty("ProdCateName", Json.str(rule, "ProdCateName"));
        p.addProperty("CateMileage", Json.str(rule, "Mileage"));
        p.addProperty("Cyclet", Json.str(rule, "Cyclet"));
        p.addProperty("CarCode", carCode);
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject rec : db.where("maintainrecords", "CarCode", carCode)) {
            if (("," + Json.str(rec, "ProdCateIDList") + ",").contains("," + cate + ",")
                    && (storeId.isEmpty() || storeId.equals(Json.str(rec, "StoreID")))) {
                JsonObject h = new JsonObject();
                h.addProperty("ProdCateID", cate);
                h.addProperty("MaintainTime", Json.str(rec, "MaintainTime"));
                h.addProperty("Mileage", Json.str(rec, "Mileage"));
                done.add(h);
            }
        }
        done.sort((a, b) -> Json.str(b, "MaintainTime").compareTo(Json.str(a, "MaintainTime")));
        JsonArray history = new JsonArray();
        done.forEach(history::add);
        p.add("HistoricalRecordList", history);
        JsonArray parts = new JsonArray();
        for (JsonObject it : db.where("proditems", "ProdCateID", cate)) {
            if (Json.str(it, "ShopId").equals(Json.str(user, "WCustId")) && !"3".equals(Json.str(it, "Status"))) {
                JsonObject part = new JsonObject();
                part.addProperty("ProdItemID", Json.str(it, "ProdItemID"));
                part.addProperty("ProductName", Json.str(it, "ProductName"));
                part.addProperty("Price", Json.str(it, "Price"));
                part.addProperty("ProdCateID", cate);
                part.addProperty("ProdCateName", Json.str(rule, "ProdCateName"));
                parts.add(part);
            }
        }
        p.add("ProductItemList", parts);
        return p;
    }

    /** Rows page (1-based) of size; all rows when either is missing. */
    static JsonArray page(List<JsonObject> rows, String page, String size) {
        JsonArray out = new JsonArray();
        int p = Json.toInt(page, 1);
        int n = Json.toInt(size, rows.size());
        for (int i = Math.max(p - 1, 0) * n; i < rows.size() && i < p * n; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static JsonObject byField(JsonArray a, String k, String v) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && Json.str(e.getAsJsonObject(), k).equals(v)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
