/* Part of the back-end stand-in (see StubServer): the data it keeps, in memory, as tables of JSON rows. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {
    // read by the tests' thread while the server's thread writes
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, StubServer.Raw> files = new HashMap<>();
    private long nextId = 1;

    /** Forgets everything: each test starts from an empty store. */
    public void clear() {
        tables.clear();
        tokens.clear();
        files.clear();
    }

    /** The rows of a table, made empty on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** Adds a row, giving it the next id under idField when it has none; returns the row. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        if (!row.has(idField) || row.get(idField).getAsString().isEmpty()) {
            row.addProperty(idField, String.valueOf(nextId++));
        }
        table(table).add(row);
        return row;
    }

    /** The first row whose field has the given value (compared as text, case kept), or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field has the given value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Keeps an uploaded file under its path (e.g. "upload/7.jpg"), to be served at any address ending with it. */
    public void keepFile(String path, StubServer.Raw file) {
        files.put(path.toLowerCase(), file);
    }

    /** The kept file whose path the address (lower case) ends with, or null. */
    public StubServer.Raw file(String address) {
        for (Map.Entry<String, StubServer.Raw> f : files.entrySet()) {
            if (address.endsWith("/" + f.getKey())) {
                return f.getValue();
            }
        }
        return null;
    }

    /** A new token for the user row. */
    public String login(JsonObject user) {
        String token = "Bearer " + UUID.randomUUID();
        tokens.put(token, user);
        return token;
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }
}
