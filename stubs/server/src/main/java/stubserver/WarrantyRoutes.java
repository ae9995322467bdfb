/* Part of the back-end stand-in (see StubServer): the endpoints of warranty, orders, return goods, inspection, registration and vouchers (issue 6). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
                if (!status.isEmpty() && !"9".equals(status) && !status.equals(str(o, "AuditStatus"))) {
                    continue;
                }
                if (!kw.isEmpty() && !(str(o, "OrderCode").contains(kw) || str(o, "CarCode").contains(kw)
                        || str(o, "Mobile").contains(kw))) {
                    continue;
                }
                rows.add(o);
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
        s.on("AnXinPao/PostOrderDetail", r -> {
            JsonObject o = shopRow(db, "axporders", "OrderId", r.param("OrderId"), shopOf(r));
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
            return Json.ok(true);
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
                if (shops.contains(str(o, "ShopId"))) {
                    rows.add(o);
                }
            }
            return Json.ok(page(rows, r.param("Page"), r.param("Size")));
        });
    }

    /** The shop ids the user may see: the own shop and, for "0", also its sub shops. */
    static List<String> shopsFor(Store db, String own, String asked) {
        List<String> ids = new ArrayList<>();
        if ("0".equals(asked) || asked.isEmpty()) {
            ids.add(own);
            for (JsonObject sub : db.where("subshops", "ParentShopId", own)) {
                ids.add(str(sub, "ShopId"));
            }
        } else if (asked.equals(own)
                || db.where("subshops", "ParentShopId", own).stream().anyMatch(x -> asked.equals(str(x, "ShopId")))) {
            ids.add(asked);
        }
        return ids;
    }

    static String shopOf(StubServer.Req r) {
        return r.user().get("WCustId").getAsString();
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The row of the table with that key, when it belongs to the shop. */
    static JsonObject shopRow(Store db, String table, String field, String value, String shop) {
        JsonObject o = db.find(table, field, value);
        return o != null && shop.equals(str(o, "WCustId")) ? o : null;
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
