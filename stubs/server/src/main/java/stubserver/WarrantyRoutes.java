/* Part of the back-end stand-in (see StubServer): the endpoints of warranty, orders, return goods, inspection, registration and vouchers. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class WarrantyRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        Store db = s.store;

        // axporders: the shop's warranty (安心跑) orders, as the order list and detail read them: OrderId,
        // OrderCode, WCustId, AuditStatus (0 under review, 1 activated, 2 refused, 3 voided), CarCode, Mobile,
        // VinCode/VINCode, Brand, CreateTime, BarCodeInfo [{BarCode, ProductName, CyleNum}]
        s.on("AnXinPao/PostOrderList", r -> {
            String shop = shopOf(r);
            String status = r.param("Status");
            String kw = r.param("Keywords");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.where("axporders", "WCustId", shop)) {
                if (!status.isEmpty() && !"9".equals(status) && !status.equals(Json.str(o, "AuditStatus"))) {
                    continue;
                }
                if (!kw.isEmpty() && !(Json.str(o, "OrderCode").contains(kw) || Json.str(o, "CarCode").contains(kw)
                        || Json.str(o, "Mobile").contains(kw))) {
                    continue;
                }
                rows.add(o);
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
        // the order's detail page asks with OrderId, the claim form with orderId
        s.on("AnXinPao/PostOrderDetail", r -> {
            String id = r.param("OrderId").isEmpty() ? r.param("orderId") : r.param("OrderId");
            JsonObject o = shopRow(db, "axporders", "OrderId", id, shopOf(r));
            return o == null ? Json.fail(400, "订单不存在") : Json.ok(o);
        });
        s.on("AnXinPao/PostCancelOrder", r -> {
            JsonObject o = shopRow(db, "axporders", "OrderId", r.param("OrderId"), shopOf(r));
            if (o == null) {
                return Json.fail(400, "订单不存在");
            }
            int st = o.get("AuditStatus").getAsInt();
            if (st != 1 && st != 2) {
                return Json.fail(400, "该订单不可作废");
            }
            o.addProperty("AuditStatus", 3);
            // a voided order's tyres may go out again
            outWith(db, shopOf(r), o.getAsJsonArray("BarCodeInfo"), false);
            return Json.ok(true);
        });

        // anxinorders: the orders sold with 安心跑 cover, as the claim screens read them (ExtensionInsuranceModelSimple):
        // Id, OrderId, Code, WCustId, ConsumerId, ConsumerName, CarCode, PayAmount, CreateTime, LimitDate,
        // AnXinStatus (1 may be claimed, 2 not yet, 3 expired, 4 claim under review, 5 refused), Products [{ProductId, ProductName, BarCode,
        // LeadTime, ProductStatus (-1 none, 0 activated, 1 under review ...)}]
        s.on("ExtensionInsurance/GetAnXinOrderList", r -> {
            String status = r.param("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : keyword(db.where("anxinorders", "WCustId", shopOf(r)), r.param("keywords"))) {
                if (status.isEmpty() || "0".equals(status) || status.equals(Json.str(o, "AnXinStatus"))) {
                    rows.add(o);
                }
            }
            return Json.ok(data(page(rows, r.param("page"), r.param("size"))));
        });
        // ordinaryorders: the shop's orders without cover whose tyres may still be claimed, same shape
        s.on("ExtensionInsurance/GetOrdinaryOrderList", r -> Json.ok(data(page(
                keyword(db.where("ordinaryorders", "WCustId", shopOf(r)), r.param("keywords")),
                r.param("page"), r.param("size")))));
        // claims: the claims (换新申请) made: Id, Code, OrderId, OrderCode, WCustId, ConsumerId, ConsumerName, CarCode,
        // PayAmount and LimitDate (the order's price and cover end), CreateTime, Reason, Remark, InsuranceStatus with
        // IsVerified as the 换新 tabs ask them (1/0 under review, 2/0 not passed, 1/1 passed, 3/1 new tyres given; 全部
        // asks 0/0), ProcessStatus (2 once passed: the new tyres may be given), Products, ProductsExchange, Images
        s.on("ExtensionInsurance/GetExtensionInsuranceList", r -> {
            String st = r.param("insuranceStatus");
            String ver = r.param("isVerified");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : keyword(db.where("claims", "WCustId", shopOf(r)), r.param("keywords"))) {
                if ((st.isEmpty() || "0".equals(st) || st.equals(Json.str(o, "InsuranceStatus")))
                        && (ver.isEmpty() || "0".equals(st) || ver.equals(Json.str(o, "IsVerified")))) {
                    rows.add(o);
                }
            }
            return Json.ok(data(page(rows, r.param("page"), r.param("size"))));
        });
        s.on("ExtensionInsurance/GetOrderToExtension", r -> {
            JsonObject o = coveredOrder(db, shopOf(r), r.param("orderId"));
            return o == null ? Json.fail(400, "订单不存在") : Json.ok(o);
        });
        s.on("ExtensionInsurance/AddImage", r -> {
            r.user();
            JsonObject img = db.insert("images", "ImageCode", new JsonObject());
            img.addProperty("Size", r.body.length());
            return Json.ok(Json.str(img, "ImageCode"));
        });
        s.on("ExtensionInsurance/CreateExtensionInsurance", r -> {
            String shop = shopOf(r);
            String orderId = r.param("OrderId");
            JsonObject order = coveredOrder(db, shop, orderId);
            if (order == null) {
                return Json.fail(400, "订单不存在");
            }
            JsonArray products = r.json.has("Products") && r.json.get("Products").isJsonArray()
                    ? r.json.getAsJsonArray("Products") : new JsonArray();
            if (products.size() == 0) {
                return Json.fail(400, "请选择需要换新的轮胎");
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("Code", "HX" + (db.table("claims").size() + 1001));
            claim.addProperty("OrderId", orderId);
            claim.addProperty("OrderCode", Json.str(order, "Code"));
            claim.addProperty("WCustId", shop);
            claim.addProperty("ConsumerId", Json.str(order, "ConsumerId"));
            claim.addProperty("ConsumerName", Json.str(order, "ConsumerName"));
            claim.addProperty("CarCode", Json.str(order, "CarCode"));
            claim.addProperty("PayAmount", Json.str(order, "PayAmount"));
            claim.addProperty("LimitDate", Json.str(order, "LimitDate"));
            claim.addProperty("CreateTime", now());
            claim.addProperty("Reason", 1);
            claim.addProperty("InsuranceStatus", 1);
            claim.addProperty("IsVerified", 0);
            claim.addProperty("ProcessStatus", 1);
            claim.add("Products", products);
            claim.add("Images", r.json.has("Images") ? r.json.get("Images") : new JsonArray());
            db.insert("claims", "Id", claim);
            // the tyres claimed are under review; the order counts as applied for
            for (JsonElement p : products) {
                String bar = Json.str(p.getAsJsonObject(), "BarCode");
                if (order.has("Products")) {
                    for (JsonElement op : order.getAsJsonArray("Products")) {
                        if (bar.equals(Json.str(op.getAsJsonObject(), "BarCode"))) {
                            op.getAsJsonObject().addProperty("ProductStatus", 1);
                        }
                    }
                }
            }
            order.addProperty("AnXinStatus", 4);
            return Json.ok(Json.str(claim, "Id"));
        });
        s.on("ExtensionInsurance/GetExtensionInsuranceDetailById", r -> {
            JsonObject c = shopRow(db, "claims", "Id", r.param("Id"), shopOf(r));
            return c == null ? Json.fail(400, "申请不存在") : Json.ok(c);
        });
        s.on("ExtensionInsurance/AddExchangeProducts", r -> {
            JsonObject c = shopRow(db, "claims", "Id", r.param("Id"), shopOf(r));
            if (c == null) {
                return Json.fail(400, "申请不存在");
            }
            if (!"1".equals(Json.str(c, "InsuranceStatus")) || !"1".equals(Json.str(c, "IsVerified"))) {
                return Json.fail(400, "该申请不可换新");
            }
            c.add("ProductsExchange", r.json.has("ProductsExchange") ? r.json.get("ProductsExchange") : new JsonArray());
            c.addProperty("IsRecycle", "true".equals(r.param("IsRecycle")));
            c.addProperty("InsuranceStatus", 3);
            // the new tyres leave the shop with the claim
            outWith(db, shopOf(r), c.getAsJsonArray("ProductsExchange"), true);
            return Json.ok(true);
        });

        // The newer claim flow on the 安心跑 orders (axporders): an activated order may be claimed; axpclaims hold
        // the claims as AxpOrderEntity reads them: ExtensionInsuranceID, ExtensionInsuranceCode, OrderId, OrderCode,
        // WCustId, CarCode, Mobile, VinCode, CreateTime, Status (1 under review, 2 passed, 3 not passed, 5 new tyres
        // given), AuditStatus, AuditRemark, ReasonDetail, ExtensionInsuranceInfo [{ExtensionInsuranceDetailID, BarCode,
        // CyleNum, EndProductCode, Images}], NewBarCodeInfo
        s.on("AnXinInsurance/PostAnXinOrderList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : keyword(db.where("axporders", "WCustId", shopOf(r)), r.param("Keywords"))) {
                if ("1".equals(Json.str(o, "AuditStatus"))) {
                    rows.add(o);
                }
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
        s.on("AnXinInsurance/PostExtensionInsuranceList", r -> {
            String status = r.param("Status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : keyword(db.where("axpclaims", "WCustId", shopOf(r)), r.param("Keywords"))) {
                String st = Json.str(o, "Status");
                if (status.isEmpty() || "0".equals(status) || status.equals(st) || ("2".equals(status) && "4".equals(st))) {
                    rows.add(o);
                }
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
        s.on("AnXinInsurance/ExtensionInsuranceDetail", r -> {
            JsonObject c = shopRow(db, "axpclaims", "ExtensionInsuranceID", r.param("ExtensionInsuranceID"), shopOf(r));
            return c == null ? Json.fail(400, "换新单不存在") : Json.ok(c);
        });
        // a photo (of a car, a claim, the avatar): kept and served under its path, which the reply gives (the app
        // puts its base address before it)
        s.on("Car/AddCarImages", r -> {
            r.user();
            JsonObject img = db.insert("images", "ImageCode", new JsonObject());
            img.addProperty("Size", r.body.length());
            img.addProperty("Path", "upload/" + Json.str(img, "ImageCode") + ".jpg");
            db.keepFile(Json.str(img, "Path"), r.file);
            return Json.ok(Json.str(img, "Path"));
        });
        s.on("AnXinInsurance/PostCreateExtensionInsurance", r -> {
            String shop = shopOf(r);
            JsonObject order = shopRow(db, "axporders", "OrderId", r.param("OrderId"), shop);
            if (order == null || !"1".equals(Json.str(order, "AuditStatus"))) {
                return Json.fail(400, "该订单不可申请换新");
            }
            JsonArray tyres = r.json.has("ExtensionInsuranceBarCode") && r.json.get("ExtensionInsuranceBarCode").isJsonArray()
                    ? r.json.getAsJsonArray("ExtensionInsuranceBarCode") : new JsonArray();
            if (tyres.size() == 0) {
                return Json.fail(400, "请上传轮胎图片");
            }
            JsonObject claim = null;
            String again = r.param("ExtensionInsuranceId");
            if (!again.isEmpty()) {
                claim = shopRow(db, "axpclaims", "ExtensionInsuranceID", again, shop);
                if (claim == null || !"3".equals(Json.str(claim, "Status"))) {
                    return Json.fail(400, "该换新单不可修改");
                }
            }
            if (claim == null) {
                claim = new JsonObject();
                claim.addProperty("ExtensionInsuranceCode", "XHX" + (db.table("axpclaims").size() + 1001));
                for (String f : new String[]{"OrderId", "OrderCode", "WCustId", "CarCode", "Mobile", "VinCode"}) {
                    claim.addProperty(f, Json.str(order, f));
                }
                claim.addProperty("CreateTime", now());
                db.insert("axpclaims", "ExtensionInsuranceID", claim);
            }
            JsonArray info = new JsonArray();
            int n = 1;
            for (JsonElement e : tyres) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("ExtensionInsuranceDetailID", Json.str(claim, "ExtensionInsuranceID") + "-" + n++);
                info.add(t);
            }
            claim.add("ExtensionInsuranceInfo", info);
            claim.addProperty("ReasonDetail", r.param("Reason"));
            claim.addProperty("Status", 1);
            claim.addProperty("AuditStatus", 1);
            claim.addProperty("AuditRemark", "");
            return Json.ok(Json.str(claim, "ExtensionInsuranceID"));
        });
        s.on("AnXinInsurance/PostExchangeBarCode", r -> {
            JsonObject c = shopRow(db, "axpclaims", "ExtensionInsuranceID", r.param("ExtensionInsuranceID"), shopOf(r));
            if (c == null) {
                return Json.fail(400, "换新单不存在");
            }
            String st = Json.str(c, "Status");
            if (!"2".equals(st) && !"4".equals(st)) {
                return Json.fail(400, "换新单未通过审核");
            }
            JsonArray codes = r.json.has("ExchangeBarCode") && r.json.get("ExchangeBarCode").isJsonArray()
                    ? r.json.getAsJsonArray("ExchangeBarCode") : new JsonArray();
            if (codes.size() == 0) {
                return Json.fail(400, "请扫描新轮胎条码");
            }
            c.add("NewBarCodeInfo", codes);
            c.addProperty("Status", 5);
            // the new tyres leave the shop with the claim
            outWith(db, shopOf(r), codes, true);
            return Json.ok(true);
        });

        // 安心出库: an order of tyres sold with cover, made from the car owner and the tyres' bar codes. It starts
        // under review (AuditStatus 0); a bar code goes out once only. The car owner is kept for the next order
        // (carowners: Mobile, CarCode, VINCode, VinPhotoUrl, Brand ... as CarOwnerEntity reads them).
        s.on("AnXinPao/PostCreateOrder", r -> {
            String shop = shopOf(r);
            JsonObject owner = r.json.has("CarOwner") && r.json.get("CarOwner").isJsonObject()
                    ? r.json.getAsJsonObject("CarOwner") : new JsonObject();
            JsonArray codes = r.json.has("BarCodeInputDto") && r.json.get("BarCodeInputDto").isJsonArray()
                    ? r.json.getAsJsonArray("BarCodeInputDto") : new JsonArray();
            if (Json.str(owner, "Mobile").isEmpty() || Json.str(owner, "CarCode").isEmpty()) {
                return Json.fail(400, "请填写手机号和车牌号");
            }
            if (codes.size() == 0) {
                return Json.fail(400, "请扫描轮胎条码");
            }
            for (JsonElement c : codes) {
                String bar = Json.str(c.getAsJsonObject(), "BarCode");
                for (JsonObject o : db.table("axporders")) {
                    if (o.has("BarCodeInfo") && !"3".equals(Json.str(o, "AuditStatus"))) {
                        for (JsonElement b : o.getAsJsonArray("BarCodeInfo")) {
                            if (bar.equals(Json.str(b.getAsJsonObject(), "BarCode"))) {
                                return Json.fail(400, "条码" + bar + "已出库");
                            }
                        }
                    }
                }
            }
            JsonObject order = new JsonObject();
            order.addProperty("OrderCode", "AXP" + (db.table("axporders").size() + 1001));
            order.addProperty("WCustId", shop);
            order.addProperty("AuditStatus", 0);
            order.addProperty("CarCode", Json.str(owner, "CarCode"));
            order.addProperty("Mobile", Json.str(owner, "Mobile"));
            order.addProperty("VinCode", Json.str(owner, "VINCode"));
            order.addProperty("VINCode", Json.str(owner, "VINCode"));
            order.addProperty("Brand", Json.str(owner, "Brand"));
            order.addProperty("CreateTime", now());
            order.add("BarCodeInfo", codes);
            order.add("BarCodeList", codes);
            db.insert("axporders", "OrderId", order);
            outWith(db, shop, codes, true);
            MallRoutes.outbound(db, shop, codes);
            JsonObject known = null;
            for (JsonObject o : db.where("carowners", "Mobile", Json.str(owner, "Mobile"))) {
                if (Json.str(o, "CarCode").equals(Json.str(owner, "CarCode"))) {
                    known = o;
                }
            }
            if (known != null) {
                db.table("carowners").remove(known);
            }
            JsonObject keep = owner.deepCopy();
            keep.addProperty("WCustId", shop);
            db.table("carowners").add(keep);
            dropDraft(db, shop, "CacheCode", r.param("CacheCode"));
            return Json.ok(Json.str(order, "OrderId"));
        });
        s.on("AnXinPao/GetOwnerCarVinInfo", r -> {
            String shop = shopOf(r);
            String car = r.param("CarCode");
            JsonArray a = new JsonArray();
            for (JsonObject o : db.where("carowners", "Mobile", r.param("Mobile"))) {
                if (shop.equals(Json.str(o, "WCustId")) && (car.isEmpty() || car.equals(Json.str(o, "CarCode")))) {
                    a.add(o);
                }
            }
            return Json.ok(a);
        });
        // ordercaches: the orders put aside (暂存), as OrderCache reads them: ID, CacheCode, Version (1 安心出库),
        // WCustId, Mobile, CarCode, CreateTime, NewCarOwner, NewBarCodeInputDto, ConsumerEntry, DeliveryBarCode, Remarks
        s.on("CarOwnerOrder/SaveOrderCache", r -> {
            String shop = shopOf(r);
            JsonObject row = shopRow(db, "ordercaches", "ID", r.param("ID"), shop);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("CacheCode", "ZC" + (db.table("ordercaches").size() + 1001));
                row.addProperty("WCustId", shop);
                row.addProperty("CreateTime", now());
                db.insert("ordercaches", "ID", row);
            }
            for (String f : r.json.keySet()) {
                if (!f.equals("ID") && !f.equals("CacheCode") && !f.equals("WCustId") && !f.equals("CreateTime")) {
                    row.add(f, r.json.get(f));
                }
            }
            return Json.ok(Json.str(row, "ID"));
        });
        s.on("CarOwnerOrder/GetOrderCacheList", r -> {
            String version = r.param("Version");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.where("ordercaches", "WCustId", shopOf(r))) {
                if (version.isEmpty() || version.equals(Json.str(o, "Version"))) {
                    rows.add(o);
                }
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
        s.on("CarOwnerOrder/GetOrderCache", r -> {
            JsonObject row = shopRow(db, "ordercaches", "ID", r.param("ID"), shopOf(r));
            return row == null ? Json.fail(400, "暂存单不存在") : Json.ok(row);
        });
        s.on("CarOwnerOrder/DeleteOrderCache", r -> {
            String shop = shopOf(r);
            String code = r.param("CacheCode");
            boolean all = code.equals("all"); // 清空: every staged order of the shop
            boolean gone = db.table("ordercaches").removeIf(c -> (all || code.equals(Json.str(c, "CacheCode"))) && shop.equals(Json.str(c, "WCustId")));
            return gone || all ? Json.ok(true) : Json.fail(400, "暂存单不存在");
        });

        // tyres: the tyres known by bar code, as the scan checks read them: BarCode, ProdItemId, ProdItemName,
        // LeadTime, UnitPrice, WCustId (the shop holding it), Out (true once it left with an order), Returned
        s.on("ReturnProduct/CheckBarCode", r -> {
            JsonObject t = shopRow(db, "tyres", "BarCode", r.param("barCode"), shopOf(r));
            if (t == null) {
                return Json.fail(400, "该条码不属于本店");
            }
            if ("true".equals(Json.str(t, "Returned"))) {
                return Json.fail(400, "该条码已退货");
            }
            return Json.ok(Json.str(t, "ProdItemName"));
        });
        StubServer.Handler outCheck = r -> {
            JsonObject t = shopRow(db, "tyres", "BarCode", r.param("barCode"), shopOf(r));
            if (t == null) {
                return Json.fail(400, "该条码不属于本店");
            }
            if ("true".equals(Json.str(t, "Out")) || "true".equals(Json.str(t, "Returned"))) {
                return Json.fail(400, "该条码已出库");
            }
            return Json.ok(t);
        };
        s.on("Scan/ScanOutputVerification", outCheck);
        // 安心出库's check reads the tyre as ProductName and its cycle as CyleNum
        s.on("AnXinPao/PostScanOutputVerification", r -> {
            Object out = outCheck.handle(r);
            JsonObject reply = (JsonObject) out;
            if (reply.get("Result").isJsonObject()) {
                JsonObject t = reply.getAsJsonObject("Result").deepCopy();
                t.addProperty("ProductName", Json.str(t, "ProdItemName"));
                t.addProperty("CyleNum", Json.str(t, "LeadTime"));
                reply.add("Result", t);
            }
            return reply;
        });
        // returns: the shop's return-goods records: ReturnCode, WCustId, ReturnUserName, ReturnTypeName, ReturnTime,
        // Remark, TotalReturnPrice, ProductItems [{BarCode, Specifications, Num, UnitPrice, TotalPrice, ReturnPrice,
        // ReturnStatus, ReturnStatusDesc, OrderID, ReturnCode}]
        s.on("ReturnProduct/SaveReturnProduct", r -> {
            JsonObject u = r.user();
            String shop = shopOf(r);
            JsonArray codes;
            try {
                codes = new com.google.gson.JsonParser().parse(r.param("BarCodeStr")).getAsJsonArray();
            } catch (RuntimeException e) {
                codes = new JsonArray();
            }
            if (codes.size() == 0) {
                return Json.fail(400, "请扫描退货条码");
            }
            JsonObject ret = new JsonObject();
            ret.addProperty("ReturnCode", "TH" + (db.table("returns").size() + 1001));
            JsonArray items = new JsonArray();
            double total = 0;
            List<JsonObject> tyres = new ArrayList<>();
            for (JsonElement c : codes) {
                String bar = Json.str(c.getAsJsonObject(), "BarCode");
                JsonObject t = shopRow(db, "tyres", "BarCode", bar, shop);
                if (t == null || "true".equals(Json.str(t, "Returned"))) {
                    return Json.fail(400, "条码" + bar + "不可退货");
                }
                tyres.add(t);
                double price = t.has("UnitPrice") ? t.get("UnitPrice").getAsDouble() : 0;
                total += price;
                JsonObject it = new JsonObject();
                it.addProperty("BarCode", bar);
                it.addProperty("Specifications", Json.str(t, "ProdItemName"));
                it.addProperty("Num", 1);
                it.addProperty("UnitPrice", String.valueOf(price));
                it.addProperty("TotalPrice", String.valueOf(price));
                it.addProperty("ReturnPrice", String.valueOf(price));
                it.addProperty("ReturnStatus", 1);
                it.addProperty("ReturnStatusDesc", "待审核");
                it.addProperty("OrderID", "0");
                it.addProperty("ReturnCode", Json.str(ret, "ReturnCode"));
                items.add(it);
            }
            for (JsonObject t : tyres) {
                t.addProperty("Returned", true);
            }
            ret.addProperty("WCustId", shop);
            ret.addProperty("ReturnUserName", Json.str(u, "RealName"));
            ret.addProperty("ReturnTypeName", "退货");
            ret.addProperty("ReturnTime", now());
            ret.addProperty("Remark", r.param("Remark"));
            ret.addProperty("TotalReturnPrice", String.valueOf(total));
            ret.add("ProductItems", items);
            db.table("returns").add(ret);
            return Json.ok(Json.str(ret, "ReturnCode"));
        });
        s.on("ReturnProduct/ReturnProductHistory", r -> {
            String kw = r.param("keyword");
            // the list sends "null" for a date not picked yet
            String from = "null".equals(r.param("startTime")) ? "" : r.param("startTime");
            String to = "null".equals(r.param("endTime")) ? "" : r.param("endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.where("returns", "WCustId", shopOf(r))) {
                String day = Json.str(o, "ReturnTime").length() >= 10 ? Json.str(o, "ReturnTime").substring(0, 10) : "";
                boolean hit = kw.isEmpty() || Json.str(o, "ReturnCode").contains(kw) || o.get("ProductItems").toString().contains(kw);
                if (hit && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    rows.add(o);
                }
            }
            return Json.ok(data(page(rows, r.param("page"), r.param("size"))));
        });
        s.on("ReturnProduct/ReturnProductDetail", r -> {
            JsonObject o = shopRow(db, "returns", "ReturnCode", r.param("returnCode"), shopOf(r));
            return o == null ? Json.fail(400, "退货单不存在") : Json.ok(o);
        });

        // Customer/Upload: a photo kept on the server and served under its path; the reply lists the stored paths (one a photo)
        s.on("Customer/Upload", r -> {
            r.user();
            JsonObject img = db.insert("images", "ImageCode", new JsonObject());
            img.addProperty("Size", r.body.length());
            img.addProperty("Path", "upload/" + Json.str(img, "ImageCode") + ".jpg");
            db.keepFile(Json.str(img, "Path"), r.file);
            JsonArray paths = new JsonArray();
            paths.add(Json.str(img, "Path"));
            return Json.ok(paths);
        });
        s.on("ShopInspection/AddImage", r -> {
            r.user();
            JsonObject img = db.insert("images", "ImageCode", new JsonObject());
            img.addProperty("Size", r.body.length());
            return Json.ok(Json.str(img, "ImageCode"));
        });

        // shopcoupons: the vouchers the shop holds (ShopCouponNew): WCustId, Source (1 from the mall, 2 the shop's
        // activity vouchers), Status, CouponNum, CouponName, DeAmount, EndTime ...
        s.on("CouponNew/ShopCouponList", r -> {
            String source = r.param("Source");
            String status = r.param("Status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.where("shopcoupons", "WCustId", shopOf(r))) {
                if ((source.isEmpty() || source.equals(Json.str(o, "Source"))) && (status.isEmpty() || status.equals(Json.str(o, "Status")))) {
                    rows.add(o);
                }
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
        s.on("CouponNew/ShopActivityCouponList", r -> {
            String status = r.param("Status");
            String num = r.param("CouponNum");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.where("shopcoupons", "WCustId", shopOf(r))) {
                if ("2".equals(Json.str(o, "Source")) && (status.isEmpty() || status.equals(Json.str(o, "Status")))
                        && (num.isEmpty() || Json.str(o, "CouponNum").contains(num))) {
                    rows.add(o);
                }
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });

        // 店检: inspections are the shop's inspection activities (ActivitieId, ActivitieName, WCustId, Status,
        // SubShopInspection: the monthly cycles {CycleId, CycleTime, Status (1 not submitted, 2 submitted),
        // AuditResult (0 none, 1 failed, 2 under review, 3 passed, 4 sent back), ActStatus, IsMonth, Score,
        // CouponName, CouponNum, CouponStatus}); inspectionprojects the photos each activity asks for (ActivityID,
        // ProjectID, ProjectName, ProjectImg: the sample); inspectionimages the photos sent (CycleId, ProjectID, Img, ImgId)
        s.on("ShopInspection/GetShopInspectionList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : db.where("inspections", "WCustId", shopOf(r))) {
                a.add(o);
            }
            return Json.ok(a);
        });
        s.on("ShopInspection/GetShopInspectionDetail", r -> {
            JsonObject cycle = inspectionCycle(db, shopOf(r), r.param("CycleId"));
            if (cycle == null) {
                return Json.fail(400, "店检周期不存在");
            }
            JsonObject m = new JsonObject();
            m.addProperty("ShopInspectionCycleId", Json.str(cycle, "CycleId"));
            for (String f : new String[]{"Status", "AuditResult", "Score", "Comment", "CouponName", "CouponNum",
                    "CouponStatus", "LastUpdateTime"}) {
                if (cycle.has(f)) {
                    m.add(f, cycle.get(f));
                }
            }
            JsonArray imgs = new JsonArray();
            for (JsonObject p : db.where("inspectionprojects", "ActivityID", r.param("ActivityID"))) {
                JsonObject it = new JsonObject();
                it.addProperty("ShopInspectionCycleId", Json.str(cycle, "CycleId"));
                it.addProperty("ProjectID", Json.str(p, "ProjectID"));
                it.addProperty("ProjectName", Json.str(p, "ProjectName"));
                it.addProperty("ProjectImg", Json.str(p, "ProjectImg"));
                it.addProperty("ProjectStatus", 0);
                it.addProperty("ImgId", 0);
                for (JsonObject img : db.where("inspectionimages", "CycleId", Json.str(cycle, "CycleId"))) {
                    if (Json.str(p, "ProjectID").equals(Json.str(img, "ProjectID"))) {
                        it.addProperty("Img", Json.str(img, "Img"));
                        it.addProperty("ImgId", img.get("ImgId").getAsInt());
                        it.addProperty("ProjectStatus", img.has("ProjectStatus") ? img.get("ProjectStatus").getAsInt() : 2);
                    }
                }
                imgs.add(it);
            }
            m.add("SubShopInspectionImg", imgs);
            return Json.ok(m);
        });
        s.on("ShopInspection/SetShopInspectionCycle", r -> {
            JsonObject cycle = inspectionCycle(db, shopOf(r), r.param("CycleId"));
            if (cycle == null) {
                return Json.fail(400, "店检周期不存在");
            }
            JsonArray list = r.json.has("InspectionList") && r.json.get("InspectionList").isJsonArray()
                    ? r.json.getAsJsonArray("InspectionList") : new JsonArray();
            if (list.size() == 0) {
                return Json.fail(400, "请拍照上传");
            }
            for (JsonElement e : list) {
                JsonObject in = e.getAsJsonObject();
                JsonObject img = null;
                for (JsonObject old : db.where("inspectionimages", "CycleId", Json.str(cycle, "CycleId"))) {
                    if (Json.str(old, "ProjectID").equals(Json.str(in, "ProjectID"))) {
                        img = old;
                    }
                }
                if (img == null) {
                    img = new JsonObject();
                    img.addProperty("CycleId", Json.str(cycle, "CycleId"));
                    img.addProperty("ProjectID", Json.str(in, "ProjectID"));
                    img.addProperty("ImgId", db.table("inspectionimages").size() + 1);
                    db.table("inspectionimages").add(img);
                }
                img.addProperty("Img", Json.str(in, "Img"));
                img.addProperty("ProjectStatus", 2);
            }
            cycle.addProperty("Status", 2);
            cycle.addProperty("AuditResult", 2);
            cycle.addProperty("LastUpdateTime", now());
            return Json.ok(true);
        });

        // 门店注册 (before any login): the photos of the licence, the shop and the principal's ID card, then the
        // registration itself (registrations: ShopRegistered's fields, given a ShopCode and the login account, the
        // phone number); a phone number registers once
        for (String up : new String[]{"Register/UploadShopLicense", "Register/UploadShop", "Register/UploadPrincipalDCard"}) {
            s.on(up, r -> {
                JsonObject img = db.insert("images", "ImageCode", new JsonObject());
                img.addProperty("Size", r.body.length());
                img.addProperty("Path", "register/" + Json.str(img, "ImageCode") + ".jpg");
                db.keepFile(Json.str(img, "Path"), r.file);
                JsonArray paths = new JsonArray();
                paths.add(Json.str(img, "Path"));
                return Json.ok(paths);
            });
        }
        // 安心出库's owner look-ups work on the shop's customers as the reception keeps them: consumers (ConsumerId = Id,
        // ConsumerName, Mobile, ShopId, Status "1" active) and cars (Id, ComsumerId, ComsumerName, CarCode, VINCode,
        // ShopId, Brand, Model, and here VINPhoto and CarType {Brand, Model, Year, Displacement, DrivingMode}); the
        // reply is a ConsumerEntry: ConsumerId, ConsumerMobile, ConsumerCars [{CarId, CarCode, VINCode, VINPhoto, CarType}]
        s.on("Customer/GetConsumerEntryByEntry", r -> {
            String shop = shopOf(r);
            String mobile = r.param("Mobile");
            String car = r.param("CarCode");
            // the screens send the text "null" for a phone they do not have
            JsonObject owner = ownerByMobile(db, shop, mobile);
            if (owner == null && !car.isEmpty()) {
                JsonObject c = carOf(db, shop, car);
                owner = c == null ? null : db.find("consumers", "ConsumerId", Json.str(c, "ComsumerId"));
            }
            return Json.ok(owner == null ? null : consumerEntry(db, owner));
        });
        // 安心出库 before its order: the owner and the car as the order screen has them (ConsumerEntrySave: ConsumerId
        // and CarId "0" for new ones, ConsumerMobile, CarCode, VINCode, VINPhoto, CarType, BarCodeList); a new owner
        // or car is added to the shop's customers, the car's VIN, photo and type are kept; the reply is the entry
        // with its ids; an empty Message lets the order go on
        s.on("Customer/SaveConsumerEntryByEntry", r -> {
            JsonObject user = r.user();
            String shop = shopOf(r);
            String mobile = r.param("ConsumerMobile");
            String carCode = r.param("CarCode");
            if (mobile.isEmpty() || carCode.isEmpty()) {
                return Json.fail(400, "手机号和车牌号不能为空");
            }
            JsonObject owner = db.find("consumers", "ConsumerId", r.param("ConsumerId"));
            if (owner == null || !shop.equals(Json.str(owner, "ShopId"))) {
                owner = ownerByMobile(db, shop, mobile);
            }
            if (owner == null) {
                owner = new JsonObject();
                owner.addProperty("ConsumerName", "");
                owner.addProperty("Mobile", mobile);
                owner.addProperty("ShopId", shop);
                owner.addProperty("ShopName", Json.str(user, "WCustName"));
                owner.addProperty("Status", "1");
                db.insert("consumers", "ConsumerId", owner);
                owner.addProperty("Id", Json.str(owner, "ConsumerId"));
            }
            String ownerId = Json.str(owner, "ConsumerId");
            JsonObject car = null;
            for (JsonObject c : db.where("cars", "ComsumerId", ownerId)) {
                if (Json.str(c, "Id").equals(r.param("CarId")) || carCode.equals(Json.str(c, "CarCode"))) {
                    car = c;
                }
            }
            if (car == null) {
                car = CustomerRoutes.addCar(db, owner, new JsonObject());
            }
            car.addProperty("CarCode", carCode);
            car.addProperty("VINCode", r.param("VINCode"));
            if (!r.param("VINPhoto").isEmpty()) {
                car.addProperty("VINPhoto", r.param("VINPhoto"));
            }
            if (r.json.has("CarType") && r.json.get("CarType").isJsonObject()) {
                JsonObject type = r.json.getAsJsonObject("CarType");
                car.add("CarType", type);
                car.addProperty("Brand", Json.str(type, "Brand"));
                car.addProperty("Model", Json.str(type, "Model"));
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("ConsumerId", ownerId);
            saved.addProperty("CarId", Json.str(car, "Id"));
            saved.addProperty("ConsumerMobile", Json.str(owner, "Mobile"));
            saved.addProperty("ConsumerName", Json.str(owner, "ConsumerName"));
            saved.addProperty("CarCode", carCode);
            saved.addProperty("VINCode", Json.str(car, "VINCode"));
            saved.addProperty("VINPhoto", Json.str(car, "VINPhoto"));
            if (car.has("CarType")) {
                saved.add("CarType", car.get("CarType"));
            }
            if (r.json.has("BarCodeList")) {
                saved.add("BarCodeList", r.json.get("BarCodeList"));
            }
            return Json.ok(saved);
        });
        // the warehouse page's owner of a plate (Type 2, Id the shop, Code the plate), as Customer reads it
        s.on("Customer/GetConsumerByShop", r -> {
            String shop = shopOf(r);
            JsonObject car = carOf(db, shop, r.param("Code"));
            JsonObject owner = car == null ? null : db.find("consumers", "ConsumerId", Json.str(car, "ComsumerId"));
            if (owner == null) {
                return Json.fail(400, "未查询到客户信息");
            }
            JsonObject out = owner.deepCopy();
            out.addProperty("CarCode", Json.str(car, "CarCode"));
            out.addProperty("CarId", Json.str(car, "Id"));
            return Json.ok(out);
        });
        s.on("Register/SubmitShopRegister", r -> {
            for (String f : new String[]{"ShopDealerCode", "ShopName", "Mobile", "Principal", "Address"}) {
                if (r.param(f).isEmpty()) {
                    return Json.fail(400, "请填写完整的注册信息");
                }
            }
            String mobile = r.param("Mobile");
            if (db.find("registrations", "Mobile", mobile) != null || db.find("users", "Mobile", mobile) != null) {
                return Json.fail(400, "该手机号已注册");
            }
            JsonObject reg = r.json.deepCopy();
            reg.addProperty("ShopCode", "SH" + (db.table("registrations").size() + 1001));
            reg.addProperty("LoginUserName", mobile);
            reg.addProperty("CreateTime", now());
            db.table("registrations").add(reg);
            return Json.ok(reg);
        });

        // scanactivities: the promotions a shop joins by scanning their code on the spot: ActId, Latitude,
        // Longitude, RangeKm; the reply says whether the shop stands within the range
        s.on("scan/ActJump", r -> {
            r.user();
            JsonObject act = db.find("scanactivities", "ActId", r.param("ActId"));
            if (act == null) {
                return Json.fail(400, "活动不存在");
            }
            double lat = Double.parseDouble(r.param("Latitude"));
            double lng = Double.parseDouble(r.param("Longitude"));
            double km = distanceKm(lat, lng, act.get("Latitude").getAsDouble(), act.get("Longitude").getAsDouble());
            return Json.ok(km <= act.get("RangeKm").getAsDouble());
        });

        // subshops: ShopId, ShopName, ParentShopId, Address, Mobile, UserName, Status
        s.on("Shop/GetSubShop", r -> {
            List<JsonObject> rows = db.where("subshops", "ParentShopId", shopOf(r));
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
        // usedcoupons: the vouchers used up at a shop, one row a use: ID, ShopId, ShopName, CarOwnerName,
        // Mobile, CarCode, DeAmount, UseUpTime, List [{CouponName, CouponNum}]
        s.on("CouponNew/ShopUseUpCouponList", r -> {
            List<String> shops = shopsFor(db, shopOf(r), r.param("ShopId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.table("usedcoupons")) {
                if (shops.contains(Json.str(o, "ShopId"))) {
                    rows.add(o);
                }
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
    }

    /** The shop's customer with this phone number, or null. */
    static JsonObject ownerByMobile(Store db, String shop, String mobile) {
        if (mobile.isEmpty()) {
            return null;
        }
        for (JsonObject c : db.where("consumers", "Mobile", mobile)) {
            if (Json.str(c, "ShopId").isEmpty() || shop.equals(Json.str(c, "ShopId"))) {
                return c;
            }
        }
        return null;
    }

    /** The shop's car with this plate, or null. */
    static JsonObject carOf(Store db, String shop, String code) {
        for (JsonObject c : db.where("cars", "CarCode", code)) {
            if (Json.str(c, "ShopId").isEmpty() || shop.equals(Json.str(c, "ShopId"))) {
                return c;
            }
        }
        return null;
    }

    /** A customer with the cars as ConsumerEntry reads them. */
    static JsonObject consumerEntry(Store db, JsonObject owner) {
        JsonObject e = new JsonObject();
        e.addProperty("ConsumerId", Json.str(owner, "ConsumerId"));
        e.addProperty("ConsumerMobile", Json.str(owner, "Mobile"));
        JsonArray cars = new JsonArray();
        for (JsonObject c : db.where("cars", "ComsumerId", Json.str(owner, "ConsumerId"))) {
            JsonObject car = new JsonObject();
            car.addProperty("CarId", Json.str(c, "Id"));
            car.addProperty("CarCode", Json.str(c, "CarCode"));
            car.addProperty("VINCode", Json.str(c, "VINCode"));
            car.addProperty("VINPhoto", Json.str(c, "VINPhoto"));
            if (c.has("CarType")) {
                car.add("CarType", c.get("CarType"));
            } else if (!Json.str(c, "Brand").isEmpty()) {
                JsonObject type = new JsonObject();
                type.addProperty("Brand", Json.str(c, "Brand"));
                type.addProperty("Model", Json.str(c, "Model"));
                car.add("CarType", type);
            }
            cars.add(car);
        }
        e.add("ConsumerCars", cars);
        return e;
    }

    /**
     * A warranty (安心出库) sale made as a consumption order (ConsumptionAPI/PostConsumptionByApp with BarCodeList
     * [{BarCode, ProductId, LeadTime}]): its tyres go out of the shop's stock and the order joins axporders under
     * review, under the consumption order's id, as the warranty order list and detail read it. An edit of the order
     * posts its bar codes again: only the tyres not yet recorded with the order go out and join its warranty order.
     */
    static void recordSale(Store db, JsonObject posted, JsonObject user, String orderId) {
        JsonArray codes = posted.has("BarCodeList") && posted.get("BarCodeList").isJsonArray()
                ? posted.getAsJsonArray("BarCodeList") : new JsonArray();
        if (codes.size() == 0) {
            return;
        }
        String shop = Json.str(user, "WCustId");
        JsonObject main = posted.has("Main") && posted.get("Main").isJsonObject() ? posted.getAsJsonObject("Main") : new JsonObject();
        JsonObject ext = posted.has("OrderExtend") && posted.get("OrderExtend").isJsonObject()
                ? posted.getAsJsonObject("OrderExtend") : new JsonObject();
        JsonObject consumer = db.find("consumers", "ConsumerId", Json.str(main, "CustomerCode"));
        String mobile = Json.str(ext, "SendMobile").isEmpty() && consumer != null ? Json.str(consumer, "Mobile") : Json.str(ext, "SendMobile");
        JsonObject car = carOf(db, shop, Json.str(main, "_srddc_CarCode"));
        String brand = car == null ? "" : !Json.str(car, "Brand").isEmpty() ? Json.str(car, "Brand")
                : car.has("CarType") && car.get("CarType").isJsonObject() ? Json.str(car.getAsJsonObject("CarType"), "Brand") : "";
        JsonObject order = shopRow(db, "axporders", "OrderId", orderId, shop);
        JsonArray bars = new JsonArray();
        for (JsonElement e : codes) {
            JsonObject c = e.getAsJsonObject();
            if (order != null && ShopSetupRoutes.byField(order.getAsJsonArray("BarCodeInfo"), "BarCode", Json.str(c, "BarCode")) != null) {
                continue;
            }
            JsonObject t = shopRow(db, "tyres", "BarCode", Json.str(c, "BarCode"), shop);
            JsonObject b = new JsonObject();
            b.addProperty("BarCode", Json.str(c, "BarCode"));
            b.addProperty("ProductId", Json.str(c, "ProductId"));
            b.addProperty("ProductName", t == null ? "" : Json.str(t, "ProdItemName"));
            b.addProperty("CyleNum", Json.str(c, "LeadTime"));
            bars.add(b);
        }
        if (bars.size() == 0) {
            return;
        }
        if (order != null) {
            JsonArray all = order.getAsJsonArray("BarCodeInfo").deepCopy();
            all.addAll(bars);
            order.add("BarCodeInfo", all);
            order.add("BarCodeList", all);
        } else {
            order = new JsonObject();
            order.addProperty("OrderId", orderId);
            order.addProperty("OrderCode", "AXP" + (db.table("axporders").size() + 1001));
            order.addProperty("WCustId", shop);
            order.addProperty("AuditStatus", 0);
            order.addProperty("CarCode", Json.str(main, "_srddc_CarCode"));
            order.addProperty("Mobile", mobile);
            order.addProperty("VinCode", Json.str(main, "VINCode"));
            order.addProperty("VINCode", Json.str(main, "VINCode"));
            order.addProperty("Brand", brand);
            order.addProperty("CreateTime", now());
            order.add("BarCodeInfo", bars);
            order.add("BarCodeList", bars);
            db.insert("axporders", "OrderId", order);
        }
        outWith(db, shop, bars, true);
        MallRoutes.outbound(db, shop, bars);
    }

    /** The tyres ({BarCode, ProductId, CyleNum}) that went out with the warranty order of the shop's consumption order. */
    static JsonArray soldTyres(Store db, String shop, String orderId) {
        JsonObject order = shopRow(db, "axporders", "OrderId", orderId, shop);
        return order == null ? new JsonArray() : order.getAsJsonArray("BarCodeInfo");
    }

    /** Marks the shop's tyres of these bar codes ({BarCode}) as gone out with an order, or back in. */
    static void outWith(Store db, String shop, JsonArray codes, boolean out) {
        if (codes == null) {
            return;
        }
        for (JsonElement c : codes) {
            JsonObject t = shopRow(db, "tyres", "BarCode", Json.str(c.getAsJsonObject(), "BarCode"), shop);
            if (t != null) {
                t.addProperty("Out", out);
            }
        }
    }

    /** The shop ids the user may see: the own shop and, for "0", also its sub shops. */
    static List<String> shopsFor(Store db, String own, String asked) {
        List<String> ids = new ArrayList<>();
        if ("0".equals(asked) || asked.isEmpty()) {
            ids.add(own);
            for (JsonObject sub : db.where("subshops", "ParentShopId", own)) {
                ids.add(Json.str(sub, "ShopId"));
            }
        } else if (asked.equals(own)
                || db.where("subshops", "ParentShopId", own).stream().anyMatch(x -> asked.equals(Json.str(x, "ShopId")))) {
            ids.add(asked);
        }
        return ids;
    }

    /** The shop's order (with cover or ordinary) whose Id or OrderId is the one given, or null. */
    static JsonObject coveredOrder(Store db, String shop, String id) {
        for (String t : new String[]{"anxinorders", "ordinaryorders"}) {
            for (String f : new String[]{"Id", "OrderId"}) {
                JsonObject o = shopRow(db, t, f, id, shop);
                if (o != null) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The shop's inspection cycle with that id, or null. */
    static JsonObject inspectionCycle(Store db, String shop, String cycleId) {
        for (JsonObject a : db.where("inspections", "WCustId", shop)) {
            if (a.has("SubShopInspection")) {
                for (JsonElement c : a.getAsJsonArray("SubShopInspection")) {
                    if (cycleId.equals(Json.str(c.getAsJsonObject(), "CycleId"))) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** {"Data":[...],"Total":n}: the list replies the claim screens read. */
    static JsonObject data(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("Data", rows);
        o.addProperty("Total", rows.size());
        return o;
    }

    /** The rows whose code, car, name or phone contains the keywords (all rows when there are none). */
    static List<JsonObject> keyword(List<JsonObject> rows, String kw) {
        if (kw == null || kw.isEmpty()) {
            return rows;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if (Json.str(o, "Code").contains(kw) || Json.str(o, "CarCode").contains(kw) || Json.str(o, "ConsumerName").contains(kw)
                    || Json.str(o, "Mobile").contains(kw) || Json.str(o, "OrderCode").contains(kw)) {
                out.add(o);
            }
        }
        return out;
    }

    static String shopOf(StubServer.Req r) {
        return r.user().get("WCustId").getAsString();
    }

    /** The row of the table with that key, when it belongs to the shop. */
    static JsonObject shopRow(Store db, String table, String field, String value, String shop) {
        JsonObject o = db.find(table, field, value);
        return o != null && shop.equals(Json.str(o, "WCustId")) ? o : null;
    }

    /** The shop's draft (暂存, ordercaches) whose field holds the value, finished as an order, leaves the drafts. */
    static void dropDraft(Store db, String shop, String field, String value) {
        if (!value.isEmpty()) {
            db.table("ordercaches").removeIf(c -> value.equals(Json.str(c, field)) && shop.equals(Json.str(c, "WCustId")));
        }
    }

    /** Page p (from 1) of size n of the rows; all of them when either is missing. */
    static JsonArray page(List<JsonObject> rows, String p, String n) {
        int from = 0;
        int to = rows.size();
        if (!p.isEmpty() && !n.isEmpty()) {
            int size = Integer.parseInt(n);
            from = Math.min(rows.size(), (Integer.parseInt(p) - 1) * size);
            to = Math.min(rows.size(), from + size);
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : rows.subList(from, to)) {
            a.add(o);
        }
        return a;
    }
}
