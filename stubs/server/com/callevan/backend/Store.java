/*
 * Keeps all of seed.json in memory as one JsonObject. Tables are JSON arrays, created empty on
 * first access, and rows are found by linear scan. New ids are the table's largest id plus one.
 * Sessions map random tokens to user ids in a plain map. The static helpers read missing or null
 * keys as 0, false or an empty string.
 */
package com.callevan.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's state: the tables of seed.json held as JSON in memory, plus sessions and SMS codes.
 * Callers hold the Store's lock (BackendServer.dispatch, ChatHub).
 */
final class Store {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DAY = Pattern.compile("@D(-?\\d+)");

    final JsonObject db;
    final String base;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();

    private Store(JsonObject db, String base) {
        this.db = db;
        this.base = base;
    }

    /**
     * Reads seed.json (system property backend.seed, else stubs/server/seed.json, else the class
     * path). "{base}" becomes the server's URL and "@D-n" the date n days from today.
     */
    static Store load(String base) {
        String text;
        try {
            String prop = System.getProperty("backend.seed");
            Path path = Path.of(prop != null ? prop : "stubs/server/seed.json");
            if (Files.exists(path)) {
                text = Files.readString(path);
            } else {
                try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                    if (in == null) {
                        throw new IllegalStateException("seed.json not found (set -Dbackend.seed=...)");
                    }
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        text = text.replace("{base}", base);
        Matcher m = DAY.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(sb);
        return new Store(JsonParser.parseString(sb.toString()).getAsJsonObject(), base);
    }

    // ---- tables

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject find(String name, String key, int value) {
        for (JsonElement e : table(name)) {
            if (i(e.getAsJsonObject(), key) == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject need(String name, String key, int value, String missing) {
        JsonObject o = find(name, key, value);
        if (o == null) {
            throw refuse(missing);
        }
        return o;
    }

    int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : table(name)) {
            max = Math.max(max, i(e.getAsJsonObject(), key));
        }
        return max + 1;
    }

    JsonObject add(String name, JsonObject row) {
        table(name).add(row);
        return row;
    }

    void remove(String name, Predicate<JsonObject> test) {
        JsonArray t = table(name);
        for (int k = t.size() - 1; k >= 0; k--) {
            if (test.test(t.get(k).getAsJsonObject())) {
                t.remove(k);
            }
        }
    }

    JsonObject user(int id) {
        return find("users", "id", id);
    }

    JsonObject needUser(int id) {
        return need("users", "id", id, "用户不存在");
    }

    JsonObject config() {
        return db.getAsJsonObject("config");
    }

    // ---- sessions

    String newSession(int userId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    JsonObject session(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    // ---- users as the app reads them (UserInfo keys)

    private static final String[] USER_KEYS = {"id", "role_id", "username", "user_img", "phone", "sex", "birthday",
            "brief", "roles", "organ_id", "organ_name", "height", "weight", "area_id", "create_datetime"};

    JsonObject publicUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) {
            if (u.has(k)) {
                o.add(k, u.get(k).deepCopy());
            }
        }
        int id = i(u, "id");
        o.addProperty("user_id", id);
        o.addProperty("user_name", s(u, "username"));
        o.addProperty("userimg", s(u, "user_img"));
        o.addProperty("user_image", s(u, "user_img"));
        o.addProperty("fans_number", where("follows", f -> i(f, "to") == id).size());
        o.addProperty("follows_number", where("follows", f -> i(f, "from") == id).size());
        o.addProperty("likes_number", i(u, "likes_number"));
        where("evaluations", e -> i(e, "housekeeper_id") == id).stream().mapToDouble(e -> d(e, "score")).average()
                .ifPresent(score -> o.addProperty("score", Math.round(score * 10) / 10.0));
        return o;
    }

    int roleOf(int userId) {
        JsonObject u = user(userId);
        return u == null ? 2 : i(u, "role_id");
    }

    // ---- JSON helpers

    static int i(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static long l(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    static double d(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static boolean b(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.isJsonObject() ? i(e.getAsJsonObject(), "id") : e.getAsInt());
            }
        }
        return out;
    }

    /** An object from key, value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(x instanceof JsonElement ? (JsonElement) x : GSON.toJsonTree(x));
        }
        return a;
    }

    /** The page of page_index (from 1) and page_size of the body; everything when they are absent. */
    static <T> List<T> page(List<T> items, JsonObject body) {
        int size = i(body, "page_size");
        if (size <= 0) {
            return items;
        }
        int index = Math.max(1, i(body, "page_index"));
        int from = Math.min(items.size(), (index - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static <T> List<T> sorted(List<T> items, Comparator<T> order) {
        List<T> out = new ArrayList<>(items);
        out.sort(order);
        return out;
    }

    static Comparator<JsonObject> byText(String key) {
        return Comparator.comparing(o -> s(o, key));
    }

    static boolean matches(JsonObject o, String keyword, String... keys) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (s(o, k).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDateTime time(String text) {
        return LocalDateTime.parse(text, TIME);
    }

    static BackendServer.Refused refuse(String msg) {
        return new BackendServer.Refused(BackendServer.CODE_REFUSED, msg);
    }
}
