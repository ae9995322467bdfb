/* Part of the back-end stand-in (see StubServer): the endpoints of the scan, scan history, rebate and mall screens (issue 5). */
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
        // scanrecords: ScanID, ShopId (the shop's WCustId), BarCode, Specifications, TireSize, ScanTime
        // ("yyyy-MM-ddTHH:mm:ss"), ValidateResult ("0" invalid, "1" rebate valid, "2" task valid), ValidateMessage,
        // CompanyEffective (true when the company tops the record up)
        s.on("scan/GetScanRecordMonth", r -> {
            Map<String, int[]> months = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject rec : shopRows(db, "scanrecords", r)) {
                int[] c = months.computeIfAbsent(str(rec, "ScanTime").substring(0, 7), k -> new int[3]);
                c[0]++;
                c["0".equals(str(rec, "ValidateResult")) ? 2 : 1]++;
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, int[]> m : months.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("Date", m.getKey());
                o.addProperty("Total", m.getValue()[0]);
                o.addProperty("EffectiveNum", m.getValue()[1]);
                o.addProperty("InvalidNum", m.getValue()[2]);
                out.add(o);
            }
            return Json.ok(out);
        });
        s.on("scan/scanrecord", r -> {
            List<JsonObject> found = new ArrayList<>();
            String validate = r.param("ValidateResult");
            String keywords = r.param("Keywords");
            String sizes = r.param("TireSize");
            for (JsonObject rec : shopRows(db, "scanrecords", r)) {
                String time = str(rec, "ScanTime");
                String day = time.length() >= 10 ? time.substring(0, 10) : time;
                if (!r.param("YearMonth").isEmpty() && !time.startsWith(r.param("YearMonth"))) continue;
                if (!r.param("StartTime").isEmpty() && day.compareTo(r.param("StartTime")) < 0) continue;
                if (!r.param("EndTime").isEmpty() && day.compareTo(r.param("EndTime")) > 0) continue;
                // 2 = every result; 0 = invalid; 1 = valid (rebate or task)
                if ("0".equals(validate) && !"0".equals(str(rec, "ValidateResult"))) continue;
                if ("1".equals(validate) && "0".equals(str(rec, "ValidateResult"))) continue;
                if (!keywords.isEmpty() && !str(rec, "BarCode").contains(keywords)
                        && !str(rec, "Specifications").contains(keywords)) continue;
                if (!sizes.isEmpty() && !anyOf(sizes.split("\\$"), str(rec, "TireSize"))) continue;
                found.add(rec);
            }
            found.sort((a, b) -> str(b, "ScanTime").compareTo(str(a, "ScanTime")));
            return Json.ok(page(found, r));
        });
        s.on("scan/GetEffectiveScanRecordList", r -> {
            List<JsonObject> month = new ArrayList<>();
            for (JsonObject rec : shopRows(db, "scanrecords", r)) {
                if (str(rec, "ScanTime").startsWith(r.param("YearMonth"))) {
                    month.add(rec);
                }
            }
            int effective = 0;
            int company = 0;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rec : month) {
                if (!"0".equals(str(rec, "ValidateResult"))) {
                    effective++;
                    boolean topUp = rec.has("CompanyEffective") && rec.get("CompanyEffective").getAsBoolean();
                    if (topUp) company++;
                    // IsUpdate=true lists only the records the company topped up
                    if (!"true".equalsIgnoreCase(r.param("IsUpdate")) || topUp) found.add(rec);
                }
            }
            found.sort((a, b) -> str(b, "ScanTime").compareTo(str(a, "ScanTime")));
            JsonArray out = page(found, r);
            for (JsonElement e : out) {
                e.getAsJsonObject().addProperty("EffectiveNum", String.valueOf(effective));
                e.getAsJsonObject().addProperty("CompanyEffectiveNum", String.valueOf(company));
            }
            return Json.ok(out);
        });
        // rebates: ShopId, Type (1 or 2), SYear, SMonth, SValue, GValue, STuning, GTuning, STotal, GTotal, remarks
        s.on("scan/GetRebateList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : shopRows(db, "rebates", r)) {
                if (str(row, "SYear").equals(r.param("Years")) && str(row, "Type").equals(r.param("Type"))) {
                    out.add(row);
                }
            }
            return Json.ok(out);
        });
    }

    /** The rows of the logged-in user's shop. */
    static List<JsonObject> shopRows(Store db, String table, StubServer.Req r) {
        return db.where(table, "ShopId", r.user().get("WCustId").getAsString());
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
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
