/* Part of the back-end stand-in (see StubServer): the endpoints of the scan, scan history, rebate and mall screens. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class MallRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        Store db = s.store;
        registerMall(s);
        // scanrecords: ScanID, ShopId (the shop's WCustId), BarCode, Specifications, TireSize, ScanTime
        // ("yyyy-MM-ddTHH:mm:ss"), ValidateResult ("0" invalid, "1" rebate valid, "2" task valid), ValidateMessage,
        // CompanyEffective (true when the company tops the record up), Type (2 outbound, a tyre sold; inbound when
        // absent). The scan history and the month's task count the inbound ones.
        s.on("scan/GetScanRecordMonth", r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, int[]> m : counts(inbound(db, r), 7).entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("Date", m.getKey());
                counted(o, m.getValue());
                out.add(o);
            }
            return Json.ok(out);
        });
        s.on("scan/scanrecord", r -> {
            List<JsonObject> found = new ArrayList<>();
            String validate = r.param("ValidateResult");
            String keywords = r.param("Keywords");
            String sizes = r.param("TireSize");
            for (JsonObject rec : inbound(db, r)) {
                String time = Json.str(rec, "ScanTime");
                String day = time.length() >= 10 ? time.substring(0, 10) : time;
                if (!r.param("YearMonth").isEmpty() && !time.startsWith(r.param("YearMonth"))) continue;
                if (!r.param("StartTime").isEmpty() && day.compareTo(r.param("StartTime")) < 0) continue;
                if (!r.param("EndTime").isEmpty() && day.compareTo(r.param("EndTime")) > 0) continue;
                // 2 = every result; 0 = invalid; 1 = valid (rebate or task)
                if ("0".equals(validate) && !"0".equals(Json.str(rec, "ValidateResult"))) continue;
                if ("1".equals(validate) && "0".equals(Json.str(rec, "ValidateResult"))) continue;
                if (!keywords.isEmpty() && !Json.str(rec, "BarCode").contains(keywords)
                        && !Json.str(rec, "Specifications").contains(keywords)) continue;
                if (!sizes.isEmpty() && !anyOf(sizes.split("\\$"), Json.str(rec, "TireSize"))) continue;
                found.add(rec);
            }
            found.sort((a, b) -> Json.str(b, "ScanTime").compareTo(Json.str(a, "ScanTime")));
            JsonArray out = new JsonArray();
            Map<String, int[]> months = counts(found, 7);
            for (JsonElement e : page(found, r)) {
                // Date: the month of the scan (yyyy-MM), by which the app groups the records, with the month's counts
                JsonObject rec = e.getAsJsonObject().deepCopy();
                rec.addProperty("Date", Json.str(rec, "ScanTime").length() >= 7 ? Json.str(rec, "ScanTime").substring(0, 7) : "");
                counted(rec, months.get(Json.str(rec, "Date")));
                out.add(rec);
            }
            return Json.ok(out);
        });
        s.on("scan/GetEffectiveScanRecordList", r -> {
            List<JsonObject> month = new ArrayList<>();
            String type = r.param("Type").isEmpty() ? "1" : r.param("Type");
            for (JsonObject rec : shopRows(db, "scanrecords", r)) {
                if (Json.str(rec, "ScanTime").startsWith(r.param("YearMonth")) && type.equals(Json.str(rec, "Type").isEmpty() ? "1" : Json.str(rec, "Type"))) {
                    month.add(rec);
                }
            }
            int effective = 0;
            int company = 0;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rec : month) {
                if (!"0".equals(Json.str(rec, "ValidateResult"))) {
                    effective++;
                    boolean topUp = rec.has("CompanyEffective") && rec.get("CompanyEffective").getAsBoolean();
                    if (topUp) company++;
                    // IsUpdate=true lists only the records the company topped up
                    if (!"true".equalsIgnoreCase(r.param("IsUpdate")) || topUp) found.add(rec);
                }
            }
            found.sort((a, b) -> Json.str(b, "ScanTime").compareTo(Json.str(a, "ScanTime")));
            JsonArray out = page(found, r);
            for (JsonElement e : out) {
                e.getAsJsonObject().addProperty("EffectiveNum", String.valueOf(effective));
                e.getAsJsonObject().addProperty("CompanyEffectiveNum", String.valueOf(company));
            }
            return Json.ok(out);
        });
        // barcodes: BarCode, ShopId (the shop the tyre was delivered to), Specifications, TireSize.
        // A scan is checked against them and kept as a scan record; the reply carries the message of a failed check.
        s.on("scan/barcodeverification", r -> {
            JsonObject user = r.user();
            JsonObject code = db.find("barcodes", "BarCode", r.param("BarCode"));
            JsonObject rec = new JsonObject();
            rec.addProperty("ShopId", Json.str(user, "WCustId"));
            rec.addProperty("BarCode", r.param("BarCode"));
            rec.addProperty("Longitude", r.param("Longitude"));
            rec.addProperty("Latitude", r.param("Latitude"));
            // The scan time is always this server's current clock in the app's
            // "yyyy-MM-ddTHH:mm:ss" form. The stub ignores any time the client sends.
            rec.addProperty("ScanTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
            if (code == null) {
                rec.addProperty("ValidateResult", "0");
                rec.addProperty("ValidateMessage", "条码不存在");
            } else if (!Json.str(code, "ShopId").equals(Json.str(user, "WCustId"))) {
                rec.addProperty("ValidateResult", "0");
                rec.addProperty("ValidateMessage", "非本店条码");
            } else if (db.where("scanrecords", "BarCode", r.param("BarCode")).stream().anyMatch(x -> !"2".equals(Json.str(x, "Type")))) {
                rec.addProperty("ValidateResult", "0");
                rec.addProperty("ValidateMessage", "条码已扫描");
            } else {
                rec.addProperty("ValidateResult", "1");
                rec.addProperty("ValidateMessage", "");
            }
            if (code != null) {
                rec.addProperty("Specifications", Json.str(code, "Specifications"));
                rec.addProperty("TireSize", Json.str(code, "TireSize"));
            }
            db.insert("scanrecords", "ScanID", rec);
            return Json.ok(rec);
        });
        // rebates: ShopId, Type (1 or 2), SYear, SMonth, SValue, GValue, STuning, GTuning, STotal, GTotal, remarks
        s.on("scan/GetRebateList", r -> {
            JsonArray out = new JsonArray();
            // the main screen's rebate tab sends no Type: the inbound rebates (Type 1), whose details it opens
            String type = r.param("Type").isEmpty() ? "1" : r.param("Type");
            for (JsonObject row : shopRows(db, "rebates", r)) {
                if (Json.str(row, "SYear").equals(r.param("Years")) && Json.str(row, "Type").equals(type)) {
                    out.add(row);
                }
            }
            return Json.ok(out);
        });
    }

    /** The mall: activity products, the shopping cart, orders made from it, their payment and refund. */
    private void registerMall(StubServer s) {
        Store db = s.store;
        // products: ProductId, ActId, Type (activity type), ActPrice, UnitPrice, ProductName, Specifications,
        // TreadPattern, TireSize, RestrictionNum, ActTotal, ActSaleNum, PayMethod (1 = online)
        // acttypes: Id, ActivityTypeName; actinfo: ActRuleImg, ActImg
        s.on("scan/GetActivityProductList", r -> {
            r.user();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : db.table("products")) {
                if (!r.param("Type").isEmpty() && !"-1".equals(r.param("Type")) && !Json.str(p, "Type").equals(r.param("Type"))) continue;
                if (!r.param("TireSize").isEmpty() && !Json.str(p, "TireSize").equals(r.param("TireSize"))) continue;
                if (!r.param("TreadPattern").isEmpty() && !Json.str(p, "TreadPattern").equals(r.param("TreadPattern"))) continue;
                String k = r.param("Keyword");
                if (!k.isEmpty() && !(Json.str(p, "ProductName") + Json.str(p, "Specifications") + Json.str(p, "TreadPattern")).contains(k)) continue;
                found.add(p);
            }
            JsonObject result = new JsonObject();
            JsonObject info = db.table("actinfo").isEmpty() ? new JsonObject() : db.table("actinfo").get(0);
            result.addProperty("ActRuleImg", Json.str(info, "ActRuleImg"));
            result.addProperty("ActImg", Json.str(info, "ActImg"));
            result.add("Data", page(found, r));
            return Json.ok(result);
        });
        s.on("scan/GetScanActivityType", r -> {
            r.user();
            JsonArray out = new JsonArray();
            db.table("acttypes").forEach(out::add);
            return Json.ok(out);
        });
        s.on("Scan/GetTreadPatternList", r -> Json.ok(distinct(db, r, "TreadPattern")));
        s.on("scan/GetTireSizeList", r -> Json.ok(distinct(db, r, "TireSize")));

        // cart: CustomerId, ProductId, ActId, Num
        s.on("scan/AddShoppingCart", r -> {
            String customer = Json.str(r.user(), "CustomerId");
            for (JsonElement e : r.json.getAsJsonArray("CarList")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = db.find("products", "ProductId", Json.str(item, "ProductId"));
                if (product == null) {
                    return Json.fail(400, "商品不存在");
                }
                JsonObject row = cartRow(db, customer, Json.str(item, "ProductId"));
                int num = Integer.parseInt(Json.str(item, "Num").isEmpty() ? "1" : Json.str(item, "Num"));
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("CustomerId", customer);
                    row.addProperty("ProductId", Json.str(item, "ProductId"));
                    row.addProperty("ActId", Json.str(product, "ActId"));
                    row.addProperty("Num", 0);
                    db.insert("cart", "Id", row);
                }
                row.addProperty("Num", row.get("Num").getAsInt() + num);
            }
            return Json.ok(true);
        });
        s.on("scan/GetScanShoppingCartList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : db.where("cart", "CustomerId", Json.str(r.user(), "CustomerId"))) {
                JsonObject item = withProduct(db, row);
                item.addProperty("UnitPrice", Json.str(item, "ActPrice"));
                rows.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("Data", page(rows, r));
            return Json.ok(result);
        });
        s.on("scan/UpdateShoppingCart", r -> {
            JsonObject row = cartRow(db, Json.str(r.user(), "CustomerId"), r.param("ProductId"));
            if (row == null) {
                return Json.fail(400, "购物车中没有该商品");
            }
            row.addProperty("Num", Integer.parseInt(r.param("Num")));
            return Json.ok(true);
        });
        s.on("scan/DeleteShoppingCart", r -> {
            String customer = Json.str(r.user(), "CustomerId");
            List<String> ids = java.util.Arrays.asList(r.param("model").split(","));
            db.table("cart").removeIf(c -> Json.str(c, "CustomerId").equals(customer) && ids.contains(Json.str(c, "ProductId")));
            return Json.ok(true);
        });

        // orders: OrderId, OrderCode, CustomerId, ShopId, Status, PayStatus, IsCanCancel and their texts (see state),
        // ReturnProductStatus (1 refund asked), TotalPrice, PayPrice, CreateTime, OrderProductDetail
        s.on("Scan/CreateScanOrder", r -> {
            JsonObject user = r.user();
            JsonArray lines = r.json.has("OrderProductList") ? r.json.getAsJsonArray("OrderProductList") : new JsonArray();
            if (lines.size() == 0) {
                return Json.fail(400, "请选择商品");
            }
            JsonArray detail = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = db.find("products", "ProductId", Json.str(line, "ProductId"));
                if (product == null) {
                    return Json.fail(400, "商品不存在");
                }
                int num = Integer.parseInt(Json.str(line, "Num"));
                int limit = product.has("RestrictionNum") ? product.get("RestrictionNum").getAsInt() : 0;
                if (limit > 0 && num > limit) {
                    return Json.fail(400, Json.str(product, "Specifications") + " 超出限购数量" + limit);
                }
                JsonObject d = product.deepCopy();
                d.addProperty("Num", num);
                d.addProperty("UnitPrice", Json.str(line, "UnitPrice"));
                d.addProperty("TotalPrice", Json.str(line, "TotalPrice"));
                d.addProperty("Status", 1); // 1 = not yet taken into stock (no bar code)
                detail.add(d);
            }
            JsonObject order = new JsonObject();
            order.addProperty("CustomerId", Json.str(user, "CustomerId"));
            order.addProperty("ShopId", Json.str(user, "WCustId"));
            order.addProperty("ShopName", Json.str(user, "WCustName"));
            state(order, 1, 1);
            order.addProperty("ReturnProductStatus", 0);
            order.addProperty("Total", Json.str(r.json, "Total"));
            order.addProperty("TotalPrice", Json.str(r.json, "TotalPrice"));
            order.addProperty("PayPrice", Json.str(r.json, "RealPrice"));
            order.addProperty("Remake", Json.str(r.json, "Remake"));
            order.addProperty("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
            order.addProperty("CreateTimeStr", Json.str(order, "CreateTime"));
            order.add("OrderProductDetail", detail);
            db.insert("orders", "OrderId", order);
            order.addProperty("OrderCode", "SO" + Json.str(order, "OrderId"));
            if (r.json.has("IsShoppingCart") && r.json.get("IsShoppingCart").getAsBoolean()) {
                for (JsonElement e : detail) {
                    JsonObject row = cartRow(db, Json.str(user, "CustomerId"), Json.str(e.getAsJsonObject(), "ProductId"));
                    db.table("cart").remove(row);
                }
            }
            JsonArray ids = new JsonArray();
            ids.add(Integer.parseInt(Json.str(order, "OrderId")));
            JsonObject result = new JsonObject();
            result.add("OrderIds", ids);
            return Json.ok(result);
        });
        s.on("scan/GetScanOrderList", r -> {
            List<JsonObject> found = new ArrayList<>();
            // the 待付款 tab asks for Status 0 / PayStatus 0: the unpaid orders (Status 1, PayStatus 1)
            String status = "0".equals(r.param("Status")) ? "1" : r.param("Status");
            String pay = "0".equals(r.param("PayStatus")) ? "1" : r.param("PayStatus");
            for (JsonObject o : db.where("orders", "CustomerId", Json.str(r.user(), "CustomerId"))) {
                if (!status.isEmpty() && !Json.str(o, "Status").equals(status)) continue;
                if (!pay.isEmpty() && !Json.str(o, "PayStatus").equals(pay)) continue;
                if (!r.param("YearMonth").isEmpty() && !Json.str(o, "CreateTime").startsWith(r.param("YearMonth"))) continue;
                if (!anyLine(o, "Type", r.param("ActType")) || !anyLine(o, "TreadPattern", r.param("TreadPattern"))
                        || !anyLine(o, "TireSize", r.param("TireSize"))) continue;
                // Keyword: part of the order code or of a line's product name or specification
                String k = r.param("Keyword");
                if (!k.isEmpty() && !Json.str(o, "OrderCode").contains(k) && !lineContains(o, k)) continue;
                found.add(0, o);
            }
            JsonObject result = new JsonObject();
            result.add("Data", page(found, r));
            return Json.ok(result);
        });
        s.on("scan/GetScanOrderDetail", r -> Json.ok(order(db, r)));
        s.on("scan/UpdateScanOrderStatus", r -> {
            JsonObject o = order(db, r);
            int status = Integer.parseInt(r.param("Status"));
            // cancel (2) only while it may be cancelled, receive (3) only once paid
            if ((status == 2 && o.get("IsCanCancel").getAsInt() != 1) || (status == 3 && o.get("PayStatus").getAsInt() != 2)) {
                return Json.fail(400, "订单状态不允许此操作");
            }
            state(o, status, o.get("PayStatus").getAsInt());
            return Json.ok(true);
        });
        s.on("Scan/DrawbackOrder", r -> {
            JsonObject o = order(db, r);
            if (o.get("IsCanCancel").getAsInt() != 2) {
                return Json.fail(400, "订单未支付，无法退款");
            }
            o.addProperty("ReturnProductStatus", 1);
            state(o, o.get("Status").getAsInt(), o.get("PayStatus").getAsInt());
            return Json.ok(true);
        });
        // coupons: ShopId, ID, CouponName, DeAmount, FullAmount, Status; usable when FullAmount <= OrderAmount
        s.on("CouponNew/GetShopCouponList", r -> {
            double amount = r.param("OrderAmount").isEmpty() ? 0 : Double.parseDouble(r.param("OrderAmount"));
            JsonArray out = new JsonArray();
            for (JsonObject c : shopRows(db, "coupons", r)) {
                JsonObject x = c.deepCopy();
                double full = Json.str(c, "FullAmount").isEmpty() ? 0 : Double.parseDouble(Json.str(c, "FullAmount"));
                x.addProperty("IsAvailable", full <= amount ? 1 : 0);
                out.add(x);
            }
            return Json.ok(out);
        });
        // the person page's voucher counts, over the shop's vouchers (shopcoupons: WCustId, Status 1 to activate,
        // 2 to use, 3 used, 4 overdue)
        s.on("CouponNew/GetShopCouponCount", r -> {
            int[] n = new int[5];
            for (JsonObject o : db.where("shopcoupons", "WCustId", r.user().get("WCustId").getAsString())) {
                int st = Json.str(o, "Status").isEmpty() ? 0 : Integer.parseInt(Json.str(o, "Status"));
                n[st >= 1 && st <= 4 ? st : 0]++;
            }
            JsonObject c = new JsonObject();
            c.addProperty("Activated", n[1]);
            c.addProperty("Use", n[2]);
            c.addProperty("AlreadyUse", n[3]);
            c.addProperty("Beoverdue", n[4]);
            return Json.ok(c);
        });
        // points exchange (点数使用): shoppoints: WCustId, Point; exchangeitems: GroupName, ItemId, ItemName, ItemCost,
        // ItemImage; exchangerules: ExchangeRuleDesc; pointexchanges: one row an item exchanged (WCustId, ItemId,
        // ItemName, ItemNumber, Cost)
        s.on("ActivityPoints/GetShopPointsDetail", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("Point", points(db, r.user().get("WCustId").getAsString()));
            return Json.ok(p);
        });
        s.on("ActivityPoints/GetExchangeItem", r -> {
            r.user();
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (JsonObject item : db.table("exchangeitems")) {
                JsonObject x = item.deepCopy();
                x.remove("GroupName");
                if (!x.has("ItemNumber")) {
                    x.addProperty("ItemNumber", 0);
                }
                groups.computeIfAbsent(Json.str(item, "GroupName"), k -> new JsonArray()).add(x);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("GroupName", g.getKey());
                group.add("ExchangeItem", g.getValue());
                out.add(group);
            }
            JsonObject result = new JsonObject();
            result.addProperty("ExchangeRuleDesc", db.table("exchangerules").isEmpty() ? ""
                    : Json.str(db.table("exchangerules").get(0), "ExchangeRuleDesc"));
            result.add("ExchangeItemGroup", out);
            return Json.ok(result);
        });
        s.on("ActivityPoints/SaveShopPointExchange", r -> {
            String shop = r.user().get("WCustId").getAsString();
            JsonArray wanted = new com.google.gson.JsonParser().parse(r.param("ExchangeItems")).getAsJsonArray();
            int cost = 0;
            for (JsonElement e : wanted) {
                JsonObject item = db.find("exchangeitems", "ItemId", Json.str(e.getAsJsonObject(), "ItemId"));
                if (item == null) {
                    return Json.fail(400, "兑换商品不存在");
                }
                cost += item.get("ItemCost").getAsInt() * e.getAsJsonObject().get("ItemNumber").getAsInt();
            }
            int held = points(db, shop);
            if (cost > held) {
                return Json.fail(400, "点数不足");
            }
            JsonObject account = db.find("shoppoints", "WCustId", shop);
            account.addProperty("Point", held - cost);
            for (JsonElement e : wanted) {
                JsonObject item = db.find("exchangeitems", "ItemId", Json.str(e.getAsJsonObject(), "ItemId"));
                JsonObject row = new JsonObject();
                row.addProperty("WCustId", shop);
                row.addProperty("ItemId", Json.str(item, "ItemId"));
                row.addProperty("ItemName", Json.str(item, "ItemName"));
                row.addProperty("ItemNumber", e.getAsJsonObject().get("ItemNumber").getAsInt());
                row.addProperty("Cost", item.get("ItemCost").getAsInt() * e.getAsJsonObject().get("ItemNumber").getAsInt());
                db.table("pointexchanges").add(row);
            }
            return Json.ok(true);
        });
        // coupons sent to a shop by hand (手工赠送): manualcoupons: WCustId, ManualSendId, GetStatus (1 to receive,
        // 2 received, 3 timed out), CouponName, DeAmount, FullAmount, Num, CreateTime, GetValidateTime,
        // ValidateTimeStr; received ones join the shop's vouchers (shopcoupons, Source 2, Status 2 to use)
        s.on("CouponNew/GetManualSendCouponInfo", r -> {
            String shop = r.user().get("WCustId").getAsString();
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("manualcoupons", "WCustId", shop)) {
                if ((r.param("GetStatus").isEmpty() || r.param("GetStatus").equals(Json.str(c, "GetStatus")))
                        && (r.param("ManualSendId").isEmpty() || r.param("ManualSendId").equals(Json.str(c, "ManualSendId")))) {
                    out.add(c);
                }
            }
            return Json.ok(out);
        });
        s.on("CouponNew/ReceiveManualSendCouponInfoNews", r -> {
            String shop = r.user().get("WCustId").getAsString();
            String send = r.param("manualSendId");
            int got = 0;
            for (JsonObject c : db.where("manualcoupons", "WCustId", shop)) {
                if ("1".equals(Json.str(c, "GetStatus")) && ("0".equals(send) || send.equals(Json.str(c, "ManualSendId")))) {
                    c.addProperty("GetStatus", 2);
                    int num = Json.str(c, "Num").isEmpty() ? 1 : c.get("Num").getAsInt();
                    for (int i = 0; i < num; i++) {
                        JsonObject v = new JsonObject();
                        v.addProperty("WCustId", shop);
                        v.addProperty("Source", 2);
                        v.addProperty("Status", 2);
                        v.addProperty("CouponName", Json.str(c, "CouponName"));
                        v.addProperty("DeAmount", Json.str(c, "DeAmount"));
                        v.addProperty("FullAmount", Json.str(c, "FullAmount"));
                        db.insert("shopcoupons", "CouponNum", v);
                    }
                    got++;
                }
            }
            return got == 0 ? Json.fail(400, "没有可领取的优惠券") : Json.ok(true);
        });
        // the home page's running activities: countdowns: ActType, ActivityTypeName, IsShowAcitivity, StartUnix,
        // EndUnix (ms), ActivitieInletImg; the time left to their start and end is reckoned from now
        s.on("scan/GetActivityCountdownNew", r -> {
            r.user();
            long now = System.currentTimeMillis();
            JsonArray out = new JsonArray();
            for (JsonObject c : db.table("countdowns")) {
                if (c.get("EndUnix").getAsLong() <= now) {
                    continue;
                }
                JsonObject x = c.deepCopy();
                x.addProperty("ActivitieStartCountdown", Math.max(0, c.get("StartUnix").getAsLong() - now));
                x.addProperty("ActivitieEndCountdown", c.get("EndUnix").getAsLong() - now);
                x.addProperty("ServiceTimeUnix", now);
                out.add(x);
            }
            return Json.ok(out);
        });
        // the home page's month: the task (shoptasks: ShopId, Month "yyyy-MM", LowNum), the valid scans in so far
        // (scanrecords) and the month's rebate (rebates of Type 1)
        s.on("scan/GetCurrentRebateDetail", r -> {
            String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.ROOT).format(new java.util.Date());
            int low = 0;
            for (JsonObject t : shopRows(db, "shoptasks", r)) {
                low = month.equals(Json.str(t, "Month")) ? t.get("LowNum").getAsInt() : low;
            }
            int done = 0;
            for (JsonObject rec : inbound(db, r)) {
                done += Json.str(rec, "ScanTime").startsWith(month) && !"0".equals(Json.str(rec, "ValidateResult")) ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("LowNum", low);
            out.addProperty("DoneNum", done);
            out.addProperty("DiffNum", Math.max(0, low - done));
            // With no Type 1 rebate row for the current month, this stub answers GValue and SValue
            // as "0" rather than leaving them out.
            out.addProperty("GValue", "0");
            out.addProperty("SValue", "0");
            for (JsonObject rb : shopRows(db, "rebates", r)) {
                if ("1".equals(Json.str(rb, "Type")) && month.equals(Json.str(rb, "SYear") + "-"
                        + (Json.str(rb, "SMonth").length() == 1 ? "0" : "") + Json.str(rb, "SMonth"))) {
                    out.addProperty("GValue", Json.str(rb, "GValue"));
                    out.addProperty("SValue", Json.str(rb, "SValue"));
                }
            }
            return Json.ok(out);
        });
        // the home page's task activities the shop signed up to: taskactivities: ShopId, ActivityId, ActivityName,
        // StartDate, EndDate ("yyyy-MM-ddTHH:mm:ss"), TaskNum, IsSign, SignItemName, GetPoint and the titles; the
        // valid scans within the dates count as done, the shop's points (shoppoints) as its total
        s.on("TaskActivity/GetShopActivityPointInfoAsync", r -> {
            String shop = r.user().get("WCustId").getAsString();
            JsonArray out = new JsonArray();
            for (JsonObject a : shopRows(db, "taskactivities", r)) {
                int done = 0;
                for (JsonObject rec : inbound(db, r)) {
                    String t = Json.str(rec, "ScanTime");
                    done += !"0".equals(Json.str(rec, "ValidateResult")) && t.compareTo(Json.str(a, "StartDate")) >= 0
                            && t.compareTo(Json.str(a, "EndDate")) <= 0 ? 1 : 0;
                }
                JsonObject x = a.deepCopy();
                x.addProperty("CompletionNum", String.valueOf(done));
                x.addProperty("UnfinishedNum", Math.max(0, Integer.parseInt(Json.str(a, "TaskNum")) - done));
                x.addProperty("TotalPoint", String.valueOf(points(db, shop)));
                out.add(x);
            }
            return Json.ok(out);
        });
        // payment: the order is paid only by the POS / payment stand-ins; here it stays unpaid
        s.on("Scan/NewOrderInfo", r -> {
            JsonObject o = order(db, r);
            JsonObject info = new JsonObject();
            info.addProperty("OrderId", Json.str(o, "OrderId"));
            info.addProperty("OrderCode", Json.str(o, "OrderCode"));
            info.addProperty("PayAmount", Json.str(o, "PayPrice"));
            // This stub always reports online payment as open and offers the same three pay types,
            // numbered 1 to 3 and all with Status 1, whatever the shop or order.
            info.addProperty("IsOnlinePayOpen", 1);
            JsonArray types = new JsonArray();
            String[] names = {"支付宝", "微信", "银联"};
            for (int i = 0; i < names.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("PayId", i + 1);
                t.addProperty("PayName", names[i]);
                t.addProperty("Status", 1);
                types.add(t);
            }
            info.add("PayTypLst", types);
            return Json.ok(info);
        });
        s.on("scan/GetScanOrderResult", r -> {
            r.user();
            double total = 0;
            double pay = 0;
            // the app's org.json sends its id list as the list's text ("[12]") or as an array
            JsonElement ids = r.json.get("OrderIdStr");
            if (ids != null && ids.isJsonPrimitive()) {
                ids = new com.google.gson.JsonParser().parse(ids.getAsString());
            }
            for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                JsonObject o = db.find("orders", "OrderId", id.getAsString());
                if (o != null) {
                    total += Double.parseDouble(Json.str(o, "TotalPrice").isEmpty() ? "0" : Json.str(o, "TotalPrice"));
                    pay += Double.parseDouble(Json.str(o, "PayPrice").isEmpty() ? "0" : Json.str(o, "PayPrice"));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("TotalAmount", String.valueOf(total));
            result.addProperty("RealAmount", String.valueOf(pay));
            result.addProperty("FavorAmount", String.valueOf(total - pay));
            return Json.ok(result);
        });
        s.on("Scan/PayOrder", r -> {
            JsonObject o = order(db, r);
            JsonObject pre = new JsonObject();
            pre.addProperty("OrderId", Json.str(o, "OrderId"));
            pre.addProperty("Amount", Json.str(o, "PayPrice"));
            // the UnionPay page (PayType 3): a plain page of the stand-in, where no payment is made
            pre.addProperty("PayUrl", s.url() + "pay/unionpay.html?OrderId=" + Json.str(o, "OrderId"));
            JsonObject result = new JsonObject();
            result.addProperty("PreOrderResponse", pre.toString());
            return Json.ok(result);
        });
        s.on("pay/unionpay.html", r -> {
            JsonObject o = db.find("orders", "OrderId", r.param("OrderId"));
            String text = o == null ? "订单不存在" : Json.str(o, "OrderCode") + " ￥" + Json.str(o, "PayPrice");
            return new StubServer.Raw("text/html; charset=utf-8", ("<html><body><h1>银联支付</h1><p>" + text
                    + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.on("Scan/OrderPayResult", r -> {
            JsonObject o = order(db, r);
            JsonObject result = new JsonObject();
            // Nothing in this file sets PayStatus to 2. Orders start at 1 through state(o, 1, 1),
            // and later calls pass the stored value back, so here IsPay stays 1.
            result.addProperty("IsPay", o.get("PayStatus").getAsInt());
            return Json.ok(result);
        });
    }

    private static JsonObject order(Store db, StubServer.Req r) {
        JsonObject o = db.find("orders", "OrderId", r.param("OrderId"));
        if (o == null || !Json.str(o, "CustomerId").equals(Json.str(r.user(), "CustomerId"))) {
            throw new StubServer.HttpError(400, "订单不存在");
        }
        return o;
    }

    /**
     * Status 1 open, 2 cancelled, 3 received; PayStatus 1 unpaid, 2 paid; IsCanCancel 1 may cancel, 2 may refund.
     * Once a refund is asked (ReturnProductStatus 1) it is not offered again, and the texts say 退款中.
     */
    private static void state(JsonObject o, int status, int pay) {
        boolean refund = "1".equals(Json.str(o, "ReturnProductStatus"));
        o.addProperty("Status", status);
        o.addProperty("OrderStatus", status);
        o.addProperty("PayStatus", pay);
        o.addProperty("IsCanCancel", status == 1 && !refund ? pay : 0);
        o.addProperty("PayStatusStr", refund ? "退款中" : pay == 2 ? "已支付" : "待支付");
        o.addProperty("OrderStatusStr", refund ? "退款中" : status == 2 ? "已取消" : status == 3 ? "已完成" : pay == 2 ? "待收货" : "待付款");
    }

    private static boolean anyLine(JsonObject order, String field, String value) {
        if (value.isEmpty()) return true;
        for (JsonElement e : order.getAsJsonArray("OrderProductDetail")) {
            if (value.equals(Json.str(e.getAsJsonObject(), field))) return true;
        }
        return false;
    }

    private static boolean lineContains(JsonObject order, String keyword) {
        for (JsonElement e : order.getAsJsonArray("OrderProductDetail")) {
            if ((Json.str(e.getAsJsonObject(), "ProductName") + Json.str(e.getAsJsonObject(), "Specifications")).contains(keyword)) return true;
        }
        return false;
    }

    private static JsonObject cartRow(Store db, String customer, String productId) {
        for (JsonObject c : db.where("cart", "CustomerId", customer)) {
            if (Json.str(c, "ProductId").equals(productId)) return c;
        }
        return null;
    }

    private static JsonObject withProduct(Store db, JsonObject row) {
        JsonObject p = db.find("products", "ProductId", Json.str(row, "ProductId"));
        JsonObject out = p == null ? new JsonObject() : p.deepCopy();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** The distinct values of a product field, of one activity type (Actitytype) or all. */
    private static JsonArray distinct(Store db, StubServer.Req r, String field) {
        r.user();
        java.util.LinkedHashSet<String> values = new java.util.LinkedHashSet<>();
        for (JsonObject p : db.table("products")) {
            String t = r.param("Actitytype");
            if (t.isEmpty() || "-1".equals(t) || t.equals(Json.str(p, "Type"))) values.add(Json.str(p, field));
        }
        JsonArray out = new JsonArray();
        values.forEach(out::add);
        return out;
    }

    private static int points(Store db, String shop) {
        JsonObject account = db.find("shoppoints", "WCustId", shop);
        return account == null ? 0 : account.get("Point").getAsInt();
    }

    /** The rows of the logged-in user's shop. */
    static List<JsonObject> shopRows(Store db, String table, StubServer.Req r) {
        return db.where(table, "ShopId", r.user().get("WCustId").getAsString());
    }

    /** The shop's inbound scan records (outbound ones, Type 2, are the tyres it sold). */
    private static List<JsonObject> inbound(Store db, StubServer.Req r) {
        List<JsonObject> out = shopRows(db, "scanrecords", r);
        out.removeIf(rec -> "2".equals(Json.str(rec, "Type")));
        return out;
    }

    /**
     * The tyres ({BarCode}) that left the shop with an order, kept as its outbound (Type 2) scan records, checked
     * as a scan is against the tyres delivered (barcodes).
     */
    static void outbound(Store db, String shop, JsonArray codes) {
        for (JsonElement c : codes) {
            String bar = Json.str(c.getAsJsonObject(), "BarCode");
            JsonObject code = db.find("barcodes", "BarCode", bar);
            boolean ours = code != null && Json.str(code, "ShopId").equals(shop);
            JsonObject rec = new JsonObject();
            rec.addProperty("ShopId", shop);
            rec.addProperty("Type", 2);
            rec.addProperty("BarCode", bar);
            rec.addProperty("Specifications", code == null ? "" : Json.str(code, "Specifications"));
            rec.addProperty("TireSize", code == null ? "" : Json.str(code, "TireSize"));
            rec.addProperty("ScanTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
            rec.addProperty("ValidateResult", ours ? "1" : "0");
            rec.addProperty("ValidateMessage", ours ? "" : code == null ? "条码不存在" : "非本店条码");
            db.insert("scanrecords", "ScanID", rec);
        }
    }

    /** Total, valid and invalid scans by the first len characters of their ScanTime, newest first. */
    private static Map<String, int[]> counts(List<JsonObject> recs, int len) {
        Map<String, int[]> out = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject rec : recs) {
            int[] c = out.computeIfAbsent(Json.str(rec, "ScanTime").substring(0, len), k -> new int[3]);
            c[0]++;
            c["0".equals(Json.str(rec, "ValidateResult")) ? 2 : 1]++;
        }
        return out;
    }

    private static void counted(JsonObject o, int[] c) {
        o.addProperty("Total", c[0]);
        o.addProperty("EffectiveNum", c[1]);
        o.addProperty("InvalidNum", c[2]);
    }

    private static boolean anyOf(String[] values, String v) {
        for (String x : values) {
            if (!x.isEmpty() && v.startsWith(x)) return true;
        }
        return false;
    }

    /** Page (1-based) of Size rows, from the Page and Size parameters (all rows when absent). */
    static JsonArray page(List<JsonObject> rows, StubServer.Req r) {
        int size = r.param("Size").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.param("Size"));
        int pageNo = r.param("Page").isEmpty() ? 1 : Integer.parseInt(r.param("Page"));
        JsonArray out = new JsonArray();
        long from = (long) (pageNo - 1) * size;
        for (int i = 0; i < rows.size(); i++) {
            if (i >= from && i < from + size) out.add(rows.get(i));
        }
        return out;
    }
}
