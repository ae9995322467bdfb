/* Part of the back-end stand-in (see StubServer): the endpoints of account, main screen, scan, mall and shop screens. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

class AccountRoutes implements StubServer.Routes {
    private static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;
    private final Random random = new Random();

    @Override
    public void register(StubServer s) {
        Store db = s.store;
        // users: UserName, PassWord, Mobile, the "Info" fields the app reads (CustomerId, WCustId, WCustName,
        // CompanyId, RealName, Position, ShopAddress, InserShopLoctionCount, ParentShopID ...), Powers,
        // PowerAlias (permission codes), MustChangePassword
        s.on("Account/Login", r -> {
            JsonObject user = db.find("users", "UserName", r.param("UserName"));
            if (user == null || !user.get("PassWord").getAsString().equals(r.param("PassWord"))) {
                return Json.fail(400, "用户名或密码错误");
            }
            return loginReply(db, user);
        });
        s.on("scan/SendVerificationMsgAndCheck", r -> {
            String mobile = r.param("Mobile");
            if (db.find("users", "Mobile", mobile) == null) {
                return Json.fail(400, "该手机号未绑定账号");
            }
            // the SMS itself is not sent: the code is kept for the login that follows
            JsonObject code = new JsonObject();
            code.addProperty("Mobile", mobile);
            code.addProperty("Code", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
            db.table("smscodes").removeIf(c -> c.get("Mobile").getAsString().equals(mobile));
            db.table("smscodes").add(code);
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("Account/MoblieLogin", r -> {
            JsonObject code = db.find("smscodes", "Mobile", r.param("Mobile"));
            if (code == null || !code.get("Code").getAsString().equals(r.param("VerificationCode"))) {
                return Json.fail(400, "验证码错误");
            }
            db.table("smscodes").remove(code);
            return loginReply(db, db.find("users", "Mobile", r.param("Mobile")));
        });
        // one-tap sign-in needs the carrier's verification, which cannot be had here
        s.on("Account/MoblieLoginByToken", r -> Json.fail(400, "一键登录不可用"));
        s.on("account/GetPower", r -> Json.ok(codes(r.user(), "Powers")));
        s.on("Account/GetPowerAlias", r -> Json.ok(codes(r.user(), "PowerAlias")));
        s.on("Questionnaire/GetQuestionnaireStatus", r -> {
            JsonObject q = db.find("questionnaires", "CustomerId", r.user().get("CustomerId").getAsString());
            return Json.ok(q == null ? JsonNull.INSTANCE : q);
        });
        s.on("Advert/GetAdvertLayout", r -> {
            r.user();
            JsonObject layout = db.table("adverts").isEmpty() ? new JsonObject() : db.table("adverts").get(0);
            return Json.ok(layout);
        });
        s.on("scan/location", r -> Json.ok(!db.where("shoplocations", "WCustId", r.param("id")).isEmpty()));
        s.on("Shop/ShopLicense", r ->
                Json.ok(db.find("licenses", "WCustId", r.user().get("WCustId").getAsString()) != null));
        // the person page's avatar: the photo uploaded first (Car/AddCarImages), its path bound to the user as the
        // address the page loads
        s.on("Account/BindUserImg", r -> {
            if (r.param("UserImg").isEmpty()) {
                return Json.fail(400, "请选择头像");
            }
            r.user().addProperty("UserImg", s.url() + r.param("UserImg"));
            return Json.ok(true);
        });
        // a third-level shop files its business licence (the photo uploaded first with Register/UploadShopLicense)
        s.on("Shop/AddLicense", r -> {
            if (r.param("ShopLicenseUrl").isEmpty()) {
                return Json.fail(400, "请上传营业执照");
            }
            String shop = r.user().get("WCustId").getAsString();
            JsonObject licence = db.find("licenses", "WCustId", shop);
            if (licence == null) {
                licence = new JsonObject();
                licence.addProperty("WCustId", shop);
                db.table("licenses").add(licence);
            }
            licence.addProperty("ShopLicenseUrl", r.param("ShopLicenseUrl"));
            return Json.ok(true);
        });
        s.on("ClientVersion/ClientVersionPlat", r -> {
            JsonObject v = db.find("clientversions", "PlatName", r.param("platName"));
            return Json.ok(v == null ? JsonNull.INSTANCE : v);
        });

        // --- passwords, phone binding (forget / reset / update password, change the bound phone) ---
        s.on("scan/SendVerificationMsg", r -> {
            String mobile = r.param("Mobile");
            if (mobile.length() != 11) {
                return Json.fail(400, "手机号格式有误");
            }
            newCode(db, mobile);
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("scan/FindPasswordValidateMobile", r -> {
            JsonObject user = db.find("users", "UserName", r.param("UserName"));
            if (user == null || !r.param("Mobile").equals(Json.str(user, "Mobile"))) {
                return Json.fail(400, "用户名与手机号不匹配");
            }
            if (!takeCode(db, r.param("Mobile"), r.param("ValidateCode"))) {
                return Json.fail(400, "验证码错误");
            }
            JsonObject token = new JsonObject();
            token.addProperty("Mobile", r.param("Mobile"));
            token.addProperty("UserName", r.param("UserName"));
            token.addProperty("Token", UUID.randomUUID().toString());
            db.table("resettokens").add(token);
            return Json.ok(new JsonPrimitive(token.get("Token").getAsString()));
        });
        s.on("scan/FindPassword", r -> {
            JsonObject token = db.find("resettokens", "Token", r.param("Token"));
            if (token == null || !Json.str(token, "Mobile").equals(r.param("Mobile"))) {
                return Json.fail(400, "验证已失效，请重新获取验证码");
            }
            db.table("resettokens").remove(token);
            JsonObject user = db.find("users", "UserName", Json.str(token, "UserName"));
            user.addProperty("PassWord", r.param("NewPassword"));
            user.addProperty("MustChangePassword", false);
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("scan/ChangePassword", r -> {
            JsonObject user = db.find("users", "Mobile", r.param("Mobile"));
            if (user == null) {
                return Json.fail(400, "该手机号未绑定账号");
            }
            if (!takeCode(db, r.param("Mobile"), r.param("ValidateCode"))) {
                return Json.fail(400, "验证码错误");
            }
            if (r.param("NewPassword").equals(Json.str(user, "PassWord"))) {
                return Json.fail(400, "新密码不能与原密码相同");
            }
            user.addProperty("PassWord", r.param("NewPassword"));
            user.addProperty("MustChangePassword", false);
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("scan/UpdateBindMobile", r -> {
            JsonObject user = r.user();
            String mobile = r.param("Mobile");
            JsonObject other = db.find("users", "Mobile", mobile);
            if (other != null && other != user) {
                return Json.fail(400, "该手机号已绑定其他账号");
            }
            if (!takeCode(db, mobile, r.param("VerificationCode"))) {
                return Json.fail(400, "验证码错误");
            }
            user.addProperty("Mobile", mobile);
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("scan/BindUserMobile", r -> {
            JsonObject user = r.user();
            String mobile = r.param("Mobile");
            JsonObject other = db.find("users", "Mobile", mobile);
            if (other != null && other != user) {
                return Json.fail(400, "该手机号已绑定其他账号");
            }
            if (!takeCode(db, mobile, r.param("VerificationCode"))) {
                return Json.fail(400, "验证码错误");
            }
            user.addProperty("Mobile", mobile);
            return Json.ok(JsonNull.INSTANCE);
        });

        // --- staff of the shop: the shop's user accounts (list, add/edit, permissions) ---
        // one list for both callers: the staff screen (no query; Employees, Status an int) and the reception
        // screens' consultant pickers (?companyCode=&shopCode=, the shop's WCustId; EShop_Employee, Status read
        // as text "1"/"2"); a bare array for both. Only the caller's own shop is listed.
        s.on("Employee/GetEmployeeAll", r -> {
            JsonArray list = new JsonArray();
            String shop = Json.str(r.user(), "WCustId");
            String asked = r.param("shopCode");
            if (!asked.isEmpty() && !asked.equals(shop)) {
                return list;
            }
            for (JsonObject u : db.where("users", "WCustId", shop)) {
                list.add(employee(u));
            }
            return list;
        });
        s.on("Employee/SaveEmployee", r -> {
            JsonObject shop = r.user();
            String id = r.param("EmployeeId");
            JsonObject sameName = db.find("users", "UserName", r.param("UserName"));
            JsonObject u;
            if (id.isEmpty() || "0".equals(id)) {
                if (sameName != null) {
                    return Json.fail(400, "用户名已存在");
                }
                u = new JsonObject();
                u.addProperty("CustomerId", "E" + UUID.randomUUID().toString().substring(0, 8));
                for (String f : new String[]{"WCustId", "WCustName", "CompanyId", "ShopAddress", "ShopCode", "ParentShopID", "InserShopLoctionCount"}) {
                    if (shop.has(f)) {
                        u.add(f, shop.get(f));
                    }
                }
                u.add("Powers", new JsonArray());
                u.add("PowerAlias", new JsonArray());
                db.table("users").add(u);
            } else {
                u = db.find("users", "CustomerId", id);
                if (u == null || !Json.str(u, "WCustId").equals(Json.str(shop, "WCustId"))) {
                    return Json.fail(400, "员工不存在");
                }
                if (sameName != null && sameName != u) {
                    return Json.fail(400, "用户名已存在");
                }
            }
            u.addProperty("RealName", r.param("EmployeeName"));
            u.addProperty("Mobile", r.param("Mobile"));
            u.addProperty("Position", r.param("Position"));
            u.addProperty("UserName", r.param("UserName"));
            if (!r.param("Password").isEmpty()) {
                u.addProperty("PassWord", r.param("Password"));
            }
            u.addProperty("Status", Integer.parseInt(r.param("Status").isEmpty() ? "0" : r.param("Status")));
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("account/GetScanBarCodePower", r -> {
            JsonObject u = staff(db, r);
            JsonObject root = new JsonObject();
            root.add("ChildPower", powerTree(POWER_TREE, codes(u, "Powers").getAsJsonArray()));
            return Json.ok(root);
        });
        s.on("account/SaveCustOfPower", r -> {
            JsonObject u = staff(db, r);
            JsonArray powers = new JsonArray();
            for (String id : r.param("IDs").split(",")) {
                if (!id.trim().isEmpty()) {
                    powers.add(Integer.parseInt(id.trim()));
                }
            }
            u.add("Powers", powers);
            return Json.ok(JsonNull.INSTANCE);
        });

        // --- main screen on opening: texts read, notices, shop settings and powers, shop locations ---
        // true while the text is still unread
        s.on("scan/GetIsNonReadTxt", r -> Json.ok(!read(db, r.user(), "text", r.param("id"))));
        s.on("scan/SaveNonReadTxt", r -> {
            markRead(db, r.user(), "text", r.param("id"));
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("scan/GetNewClientNotice", r -> {
            JsonObject user = r.user();
            for (JsonObject n : db.table("notices")) {
                if (!read(db, user, "notice", Json.str(n, "ClientNoticeID"))) {
                    return Json.ok(n);
                }
            }
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("scan/InsertClientNoticeRecord", r -> {
            markRead(db, r.user(), "notice", r.param("id"));
            return Json.ok(JsonNull.INSTANCE);
        });
        s.on("scan/GetClientNoticeReadList", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject n : db.table("notices")) {
                list.add(n);
            }
            return Json.ok(list);
        });
        s.on("Shop/BussinessSetting", r -> {
            JsonObject setting = db.find("shopsettings", "WCustId", Json.str(r.user(), "WCustId"));
            return Json.ok(setting == null ? new JsonObject() : setting);
        });
        s.on("Account/IsSetNegativeStock", r -> {
            JsonObject setting = db.find("shopsettings", "WCustId", Json.str(r.user(), "WCustId"));
            return Json.ok(setting != null && setting.has("InventoryOrder") && setting.get("InventoryOrder").getAsBoolean());
        });
        s.on("Account/HasPower", r -> Json.ok(codes(r.user(), "ShopPowers").getAsJsonArray()
                .contains(new JsonPrimitive(Integer.parseInt(r.param("powerKey"))))));
        s.on("scan/GetShopLoctionList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : db.where("shoplocations", "WCustId", Json.str(r.user(), "WCustId"))) {
                list.add(l);
            }
            return Json.ok(list);
        });
        // the person page's 帮助中心 and the small program page's code: a plain page and a plain image
        s.on("PDF/web/viewer.html", r -> new StubServer.Raw("text/html; charset=utf-8",
                "<html><body><h1>帮助中心</h1></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        s.on("Resource/MiniAppUserInfo.png", r -> new StubServer.Raw("image/png", java.util.Base64.getDecoder()
                .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGP4DwABAQEAsTj2FAAAAABJRU5ErkJggg==")));

        // --- feedback: its types, and the feedback itself, which the shop finds back in its messages ---
        s.on("scan/GetFeedbackType", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject t : db.table("feedbacktypes")) {
                list.add(t);
            }
            return Json.ok(list);
        });
        s.on("scan/InsertFeedback", r -> {
            JsonObject user = r.user();
            JsonObject content = new JsonObject();
            content.addProperty("FeedbackContent", r.param("FeedbackContent"));
            JsonArray kinds = new JsonArray();
            for (String k : r.param("FeedbackType").split(",")) {
                kinds.add(k);
            }
            content.add("FeedbackType", kinds);
            String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
            content.addProperty("FeedbackTime", now);
            JsonObject m = new JsonObject();
            m.addProperty("ShopId", r.param("ShopId").isEmpty() ? Json.str(user, "WCustId") : r.param("ShopId"));
            m.addProperty("CustomerId", Json.str(user, "CustomerId"));
            m.addProperty("Title", "意见反馈");
            m.addProperty("MsgTime", now);
            m.addProperty("IsRead", "false");
            m.add("Content", content);
            db.insert("messages", "MsgId", m);
            return Json.ok(JsonNull.INSTANCE);
        });

        // --- the shop's located addresses (confirm the address after login, move the shop) ---
        s.on("scan/AddShopLoctionDetial", r -> {
            JsonObject place = new JsonObject();
            place.addProperty("WCustId", Json.str(r.user(), "WCustId"));
            for (String f : new String[]{"Title", "Address", "Longitude", "Latitude"}) {
                place.addProperty(f, r.param(f));
            }
            db.insert("shoplocations", "ShopLoctionID", place);
            // Total: how many more locations the shop may add (the users' InserShopLoctionCount), one fewer now
            int left = Math.max(0, Json.toInt(Json.str(r.user(), "InserShopLoctionCount"), 0) - 1);
            for (JsonObject u : db.where("users", "WCustId", Json.str(r.user(), "WCustId"))) {
                u.addProperty("InserShopLoctionCount", left);
            }
            JsonObject result = new JsonObject();
            result.addProperty("Data", true);
            result.addProperty("Total", left);
            return Json.ok(result);
        });
        s.on("scan/updateshoplocation", r -> {
            String shop = r.param("ShopId").isEmpty() ? Json.str(r.user(), "WCustId") : r.param("ShopId");
            r.user();
            JsonObject place = r.param("ShopLoctionID").isEmpty() ? null : db.find("shoplocations", "ShopLoctionID", r.param("ShopLoctionID"));
            if (place == null) {
                List<JsonObject> mine = db.where("shoplocations", "WCustId", shop);
                place = mine.isEmpty() ? null : mine.get(0);
            }
            if (place == null) {
                place = new JsonObject();
                place.addProperty("WCustId", shop);
                db.insert("shoplocations", "ShopLoctionID", place);
            }
            for (String f : new String[]{"Title", "Address", "Longitude", "Latitude", "ShopReason", "LocationType"}) {
                // the move sends title and address in lower case
                String v = r.param(f).isEmpty() ? r.param(f.toLowerCase()) : r.param(f);
                if (!v.isEmpty()) {
                    place.addProperty(f, v);
                }
            }
            return Json.ok(true);
        });

        // --- the shop's sub shops (门店管理; the list is served with the vouchers' shop picker, Shop/GetSubShop):
        // subshops: ShopId, ShopName, ParentShopId, Address, Longitude, Latitude, Mobile, UserName, Status
        // (1 open, 3 cancelled, 4 stopped) ---
        s.on("Shop/CreateSubShop", r -> {
            String parent = Json.str(r.user(), "WCustId");
            for (JsonObject o : db.where("subshops", "ParentShopId", parent)) {
                if (r.param("ShopName").equals(Json.str(o, "ShopName"))) {
                    return Json.fail(400, "门店名称已存在");
                }
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("ParentShopId", parent);
            for (String f : new String[]{"ShopName", "Address", "Longitude", "Latitude"}) {
                shop.addProperty(f, r.param(f));
            }
            shop.addProperty("Status", 1);
            db.insert("subshops", "ShopId", shop);
            return Json.ok(true);
        });
        s.on("Shop/GetSubShopDetail", r -> {
            JsonObject shop = subShop(db, r);
            return shop == null ? Json.fail(400, "门店不存在") : Json.ok(shop);
        });
        s.on("Shop/EditSubShop", r -> {
            JsonObject shop = subShop(db, r);
            if (shop != null) {
                shop.addProperty("ShopName", r.param("ShopName"));
            }
            return Json.ok(shop != null);
        });
        s.on("Shop/StopSubShop", r -> {
            JsonObject shop = subShop(db, r);
            if (shop != null) {
                shop.addProperty("Status", Integer.parseInt(r.param("Status")));
            }
            return Json.ok(shop != null);
        });

        // --- the shop's information (门店信息), sent for review: shopinfos: WCustId, Mobile, Tel, BankingHoursStart,
        // BankingHoursEnd, Province, City, Area, Address, Longitude, Latitude, WxPayImg, AliPayImg, CheckStatus
        // (0 not sent, 1 passed, 2 under review, 3 refused), CheckRemark ---
        s.on("Shop/GetScanAppShopInfo", r -> {
            JsonObject info = db.find("shopinfos", "WCustId", Json.str(r.user(), "WCustId"));
            return Json.ok(info == null ? JsonNull.INSTANCE : info);
        });
        s.on("shop/SaveScanAppShopInfo", r -> {
            String shop = Json.str(r.user(), "WCustId");
            JsonObject info = db.find("shopinfos", "WCustId", shop);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("WCustId", shop);
                db.table("shopinfos").add(info);
            }
            for (String f : new String[]{"Mobile", "Tel", "BankingHoursStart", "BankingHoursEnd", "Province", "City",
                    "Area", "Address", "Longitude", "Latitude", "WxPayImg", "AliPayImg"}) {
                if (!r.param(f).isEmpty()) {
                    info.addProperty(f, r.param(f));
                }
            }
            info.addProperty("CheckStatus", 2);
            info.addProperty("CheckRemark", "");
            return Json.ok(true);
        });

        // --- messages of the shop ---
        s.on("scan/GetMsgListNew", r -> {
            r.user();
            JsonArray data = new JsonArray();
            int unread = 0;
            for (JsonObject m : db.where("messages", "ShopId", r.param("ShopId"))) {
                data.add(m);
                unread += m.has("IsRead") && "true".equals(m.get("IsRead").getAsString()) ? 0 : 1;
            }
            JsonObject page = new JsonObject();
            page.add("Data", data);
            page.addProperty("NoReadTotal", unread);
            return Json.ok(new JsonPrimitive(page.toString()));
        });
        s.on("scan/UpdateMsgRead", r -> {
            r.user();
            for (String id : r.param("MsgIds").split(",")) {
                JsonObject m = db.find("messages", "MsgId", id.trim());
                if (m != null) {
                    m.addProperty("IsRead", "true");
                }
            }
            return Json.ok(JsonNull.INSTANCE);
        });
    }

    /** The reply of a successful login: the token, when it runs out, and the user's Info; 401 when the password must change first. */
    private static JsonObject loginReply(Store db, JsonObject user) {
        if (user.has("MustChangePassword") && user.get("MustChangePassword").getAsBoolean()) {
            return Json.fail(401, "请先修改密码");
        }
        JsonObject info = user.deepCopy();
        info.remove("PassWord");
        info.remove("Powers");
        info.remove("PowerAlias");
        // the account name the password change sends back with its SMS request (Employee.AccountName)
        info.addProperty("AccountName", Json.str(user, "UserName"));
        JsonObject result = new JsonObject();
        result.addProperty("Authorization", db.login(user));
        result.addProperty("ExpiredTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + TOKEN_LIFE_MS)));
        result.add("Info", info);
        return Json.ok(result);
    }

    /** A new SMS code for the number (the SMS itself is not sent; the code is kept for the check that follows). */
    private String newCode(Store db, String mobile) {
        JsonObject code = new JsonObject();
        code.addProperty("Mobile", mobile);
        code.addProperty("Code", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        db.table("smscodes").removeIf(c -> c.get("Mobile").getAsString().equals(mobile));
        db.table("smscodes").add(code);
        return code.get("Code").getAsString();
    }

    /** Whether the code is the one sent to the number; a right code is used up. */
    private static boolean takeCode(Store db, String mobile, String code) {
        JsonObject c = db.find("smscodes", "Mobile", mobile);
        if (c == null || !c.get("Code").getAsString().equals(code)) {
            return false;
        }
        db.table("smscodes").remove(c);
        return true;
    }

    /** The sub shop named by ShopId, when it belongs to the user's shop. */
    private static JsonObject subShop(Store db, StubServer.Req r) {
        JsonObject shop = db.find("subshops", "ShopId", r.param("ShopId"));
        return shop != null && Json.str(r.user(), "WCustId").equals(Json.str(shop, "ParentShopId")) ? shop : null;
    }

    /** A user row as the staff screens read it (Employees). */
    private static JsonObject employee(JsonObject u) {
        JsonObject e = new JsonObject();
        e.addProperty("EmployeeId", Json.str(u, "CustomerId"));
        e.addProperty("EmployeeName", Json.str(u, "RealName"));
        e.addProperty("Mobile", Json.str(u, "Mobile"));
        e.addProperty("Position", Json.str(u, "Position"));
        e.addProperty("UserName", Json.str(u, "UserName"));
        e.addProperty("Status", u.has("Status") ? u.get("Status").getAsInt() : 1);
        return e;
    }

    /** The staff member named by ?employeeId=, of the caller's own shop. */
    private static JsonObject staff(Store db, StubServer.Req r) {
        JsonObject shop = r.user();
        JsonObject u = db.find("users", "CustomerId", r.param("employeeId"));
        if (u == null || !Json.str(u, "WCustId").equals(Json.str(shop, "WCustId"))) {
            throw new StubServer.HttpError(400, "员工不存在");
        }
        return u;
    }

    /** The permissions a shop can hand out: code, name, children (codes of the app's PermissionMsf). */
    private static final String[][] POWER_TREE = {
            {"9100", "登录", "91001:POS登录", "91003:换绑手机"},
            {"9200", "首页", "92001:保养检验", "92002:公告", "92003:活动", "92004:我的资产", "92005:扫码", "92006:门店管理", "92007:订单管理"},
            {"90300", "扫码历史", "903001:查看"},
            {"90400", "返利", "904001:查看"},
            {"90500", "系统设置", "905001:修改密码", "905002:定位管理", "905003:意见反馈"},
            {"90600", "权限管理", "906001:查看", "906002:修改"},
            {"90700", "安心出库", "907001:下单", "907002:新增客户", "907003:拍照", "907004:查看", "907005:结算", "907006:支付", "907007:质保金"},
            {"90800", "申购管理", "908001:查看"},
            {"90900", "换新申请", "909001:查看", "909002:申请"},
    };

    private static JsonArray powerTree(String[][] tree, JsonArray held) {
        JsonArray out = new JsonArray();
        for (String[] group : tree) {
            JsonObject g = power(group[0], group[1], held);
            JsonArray children = new JsonArray();
            for (int i = 2; i < group.length; i++) {
                String[] c = group[i].split(":");
                children.add(power(c[0], c[1], held));
            }
            g.add("ChildPower", children);
            out.add(g);
        }
        return out;
    }

    private static JsonObject power(String value, String name, JsonArray held) {
        JsonObject p = new JsonObject();
        p.addProperty("Value", value);
        p.addProperty("Text", name);
        p.addProperty("Selected", held.contains(new JsonPrimitive(Integer.parseInt(value))));
        return p;
    }

    /** Whether the user has read the text / seen the notice with the id. */
    private static boolean read(Store db, JsonObject user, String kind, String id) {
        for (JsonObject rec : db.where("readrecords", "CustomerId", Json.str(user, "CustomerId"))) {
            if (kind.equals(Json.str(rec, "Kind")) && id.equals(Json.str(rec, "Id"))) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(Store db, JsonObject user, String kind, String id) {
        if (!read(db, user, kind, id)) {
            JsonObject rec = new JsonObject();
            rec.addProperty("CustomerId", Json.str(user, "CustomerId"));
            rec.addProperty("Kind", kind);
            rec.addProperty("Id", id);
            db.table("readrecords").add(rec);
        }
    }

    private static JsonElement codes(JsonObject user, String field) {
        return user.has(field) ? user.get(field) : new JsonArray();
    }
}
