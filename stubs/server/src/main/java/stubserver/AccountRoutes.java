/* Part of the back-end stand-in (see StubServer): the endpoints of account, main screen, scan, mall and shop screens (issue 5). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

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
        s.on("ClientVersion/ClientVersionPlat", r -> {
            JsonObject v = db.find("clientversions", "PlatName", r.param("platName"));
            return Json.ok(v == null ? JsonNull.INSTANCE : v);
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
        JsonObject result = new JsonObject();
        result.addProperty("Authorization", db.login(user));
        result.addProperty("ExpiredTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + TOKEN_LIFE_MS)));
        result.add("Info", info);
        return Json.ok(result);
    }

    private static JsonElement codes(JsonObject user, String field) {
        return user.has(field) ? user.get(field) : new JsonArray();
    }
}
