/* Part of the back-end stand-in (see StubServer): the reply envelope the app parses. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** {"Success":true,"Code":200,"Message":"","Result":result}. */
    public static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        o.addProperty("Code", 200);
        o.addProperty("Message", "");
        o.add("Result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return o;
    }

    /** {"Success":false,"Code":code,"Message":message,"Result":null}. */
    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", false);
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.add("Result", null);
        return o;
    }

    public static JsonObject fail(String message) {
        return fail(500, message);
    }

    /** The same JSON as text: for replies whose Result the app parses a second time. */
    public static String text(JsonElement e) {
        return e.toString();
    }

    /** A field of a stored row as text: "" when missing or null, an object or array as its JSON. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    /** A number the app sent or a row holds, as a double: 0 when it is none. */
    public static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A whole number the app sent, or dflt when it is none. */
    public static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
