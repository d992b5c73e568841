package com.callevan.backend;

import static com.callevan.backend.Store.d;
import static com.callevan.backend.Store.i;
import static com.callevan.backend.Store.o;
import static com.callevan.backend.Store.refuse;
import static com.callevan.backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/** Customers, subordinates, partner shops, health readings and the weekly blood-pressure reports built from them. */
final class CustomerRoutes {
    static final String[] TYPE_NAMES = {"心率", "睡眠", "步数", "血压", "血氧", "体温", "", "体重"};
    static final String[] UNITS = {"次/分钟", "小时", "步", "mmHg", "%", "℃", "", "kg"};

    private CustomerRoutes() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;
        String H = "order_s2/housekeeper/";

        srv.on(H + "relationUserList", true, c -> {
            LocalDate[] range = range(c.body);
            List<JsonObject> rows = customersOf(st, c.myId()).stream()
                    .filter(u -> Store.matches(u, c.s("keyword").trim(), "username", "phone"))
                    .filter(u -> !day(u, "relation_time").isAfter(range[1]))
                    .collect(Collectors.toList());
            Comparator<JsonObject> order = switch (c.i("sort", 1)) {
                case 0 -> Comparator.comparing((JsonObject u) -> healthy(st, i(u, "id")));
                case 2 -> Comparator.comparing((JsonObject u) -> !Store.b(u, "health_follow"));
                default -> Store.byText("relation_time").reversed();
            };
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : Store.page(Store.sorted(rows, order), c.body)) {
                JsonObject x = st.publicUser(u);
                x.addProperty("is_health", healthy(st, i(u, "id")));
                x.addProperty("health_follow", Store.b(u, "health_follow"));
                out.add(x);
            }
            return out;
        });

        srv.on(H + "lowerLevelList", true, c -> {
            LocalDate[] range = range(c.body);
            List<JsonObject> rows = st.where("users", u -> i(u, "parent_id") == c.myId()
                    && Store.matches(u, c.s("keyword").trim(), "username", "phone")
                    && !day(u, "relation_time").isAfter(range[1]));
            ToIntFunction<JsonObject> users = u -> customersOf(st, i(u, "id")).size();
            ToIntFunction<JsonObject> deals = u -> (int) dealMoney(st, i(u, "id"), LocalDate.MIN, LocalDate.MAX);
            Comparator<JsonObject> order = switch (c.i("sort", 0)) {
                case 1 -> Comparator.comparingInt(users).reversed();
                case 2 -> Comparator.comparingInt(deals).reversed();
                default -> Store.byText("relation_time").reversed();
            };
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : Store.page(Store.sorted(rows, order), c.body)) {
                out.add(st.publicUser(u));
            }
            return out;
        });

        srv.on(H + "relationProviderList", true, c -> {
            LocalDate[] range = range(c.body);
            List<JsonObject> rows = st.where("shops", x -> i(x, "housekeeper_id") == c.myId()
                    && Store.matches(x, c.s("keyword").trim(), "name", "user_name")
                    && !day(x, "relation_time").isAfter(range[1]));
            ToIntFunction<JsonObject> orders = x -> st.where("orders", r -> i(r, "shop_id") == i(x, "shop_id")).size();
            ToIntFunction<JsonObject> revenue = x -> (int) st.where("orders", r -> i(r, "shop_id") == i(x, "shop_id"))
                    .stream().mapToDouble(r -> d(r, "total_money")).sum();
            Comparator<JsonObject> order = switch (c.i("sort", 0)) {
                case 1 -> Comparator.comparingInt(revenue).reversed();
                case 2 -> Comparator.comparingInt(orders).reversed();
                default -> Store.byText("relation_time").reversed();
            };
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Store.page(Store.sorted(rows, order), c.body)) {
                // role_id 3 marks a shop for the app's adapters
                out.add(o("id", i(x, "id"), "shop_id", i(x, "shop_id"), "role_id", 3, "shop_name", s(x, "name"),
                        "shop_image", x.getAsJsonArray("imgs").size() > 0 ? x.getAsJsonArray("imgs").get(0).getAsString() : "",
                        "user_name", s(x, "user_name"), "phone", s(x, "phone"), "tags", x.get("tags")));
            }
            return out;
        });

        srv.on(H + "relationUserInfo", true, c -> {
            JsonObject u = st.needUser(c.i("id"));
            JsonArray health = new JsonArray();
            for (JsonObject r : latestReadings(st, i(u, "id"))) {
                int type = i(r, "type");
                boolean ok = normal(r);
                health.add(o("type", type, "type_desc", TYPE_NAMES[type], "wear_id", i(u, "wear_id"),
                        "value", o("value", value(r), "value_color", ok ? "#30C159" : "#FF604E", "font_color", "#333333",
                                "background_color", ok ? "#E8F7EB" : "#FFECEA")));
            }
            JsonObject out = o("id", i(u, "id"), "user_image", s(u, "user_img"), "user_name", s(u, "username"),
                    "sex", i(u, "sex") == 2 ? "女" : "男", "age", age(u), "phone", s(u, "phone"),
                    "member_level_desc", s(u, "member_level_desc"), "roleId", i(u, "role_id"),
                    "testDate", latestReadings(st, i(u, "id")).stream().map(r -> s(r, "dt")).max(String::compareTo).orElse(""),
                    "healthData", health, "otherInfo", u.has("other_info") ? u.get("other_info") : new JsonArray());
            JsonObject last = Store.sorted(st.where("orders", r -> i(r, "user_id") == i(u, "id")),
                    Store.byText("pay_time").reversed()).stream().findFirst().orElse(null);
            JsonArray bought = new JsonArray();
            if (last != null) {
                for (JsonElement e : last.getAsJsonArray("items")) {
                    JsonObject g = st.find("goods", "goods_id", i(e.getAsJsonObject(), "goods_id"));
                    if (g != null) {
                        bought.add(GoodsRoutes.goods(st, g, i(g, "goods_id")));
                    }
                }
                out.addProperty("purchaseTime", s(last, "pay_time"));
            }
            out.add("purchaseRecord", bought);
            return out;
        });

        srv.on(H + "lowerLevelListInfo", true, c -> {
            JsonObject u = st.needUser(c.i("id"));
            LocalDate now = LocalDate.now();
            LocalDate from = LocalDate.of(c.i("year", now.getYear()), c.i("month", now.getMonthValue()), 1);
            LocalDate to = from.plusMonths(1).minusDays(1);
            int id = i(u, "id");
            long shares = st.where("share_records", r -> i(r, "user_id") == id
                    && within(Store.time(s(r, "create_time")).toLocalDate(), from, to)).size();
            return o("id", id, "associated_count", related(st, id, to), "lastMonth_associated_count", related(st, id, from.minusDays(1)),
                    "share_article_count", shares, "deal_money", (int) dealMoney(st, id, from, to));
        });

        srv.on(H + "data/statistics", true, c -> {
            LocalDate[] r = range(c.body);
            int me = c.myId();
            String key = c.s("keyword").trim();
            JsonObject out = o("new_count", 0, "orders_count", 0, "total_pay", 0, "associated_count", 0, "new_associated", 0, "total_orders", 0);
            switch (c.i("type", 1)) {
                case 1 -> {
                    List<JsonObject> customers = customersOf(st, me).stream()
                            .filter(u -> Store.matches(u, key, "username", "phone")).collect(Collectors.toList());
                    out.addProperty("new_count", customers.stream().filter(u -> within(day(u, "relation_time"), r[0], r[1])).count());
                    out.addProperty("orders_count", st.where("orders", x -> customers.contains(st.user(i(x, "user_id")))
                            && within(day(x, "pay_time"), r[0], r[1])).size());
                }
                case 2 -> {
                    List<JsonObject> subs = st.where("users", u -> i(u, "parent_id") == me && Store.matches(u, key, "username", "phone"));
                    out.addProperty("total_pay", (int) subs.stream().mapToDouble(u -> dealMoney(st, i(u, "id"), r[0], r[1])).sum());
                    out.addProperty("associated_count", subs.stream().mapToInt(u -> customersOf(st, i(u, "id")).size()).sum());
                }
                default -> {
                    List<JsonObject> shops = st.where("shops", x -> i(x, "housekeeper_id") == me && Store.matches(x, key, "name", "user_name"));
                    out.addProperty("new_associated", shops.stream().filter(x -> within(day(x, "relation_time"), r[0], r[1])).count());
                    out.addProperty("total_orders", st.where("orders", x -> shops.stream().anyMatch(p -> i(p, "shop_id") == i(x, "shop_id"))
                            && within(day(x, "pay_time"), r[0], r[1])).size());
                }
            }
            return out;
        });

        srv.on(H + "health/follow", true, c -> {
            JsonObject u = st.needUser(c.i("id"));
            if (i(u, "housekeeper_id") != c.myId()) {
                throw refuse("该用户不是您的客户");
            }
            u.addProperty("health_follow", c.i("flag") == 1);
            return new JsonObject();
        });

        srv.on(H + "health/data", true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : customersOf(st, c.myId())) {
                List<JsonObject> latest = latestReadings(st, i(u, "id"));
                if (latest.isEmpty()) {
                    continue;
                }
                JsonArray data = new JsonArray();
                String newest = "";
                for (JsonObject r : latest) {
                    int type = i(r, "type");
                    newest = s(r, "dt").compareTo(newest) > 0 ? s(r, "dt") : newest;
                    if (type == 0 || type == 3 || type == 4 || type == 5) {
                        int index = index(r);
                        String color = index == 2 ? "#30C159" : "#FF604E";
                        data.add(o("type", type, "index", index, "index_desc", INDEX_DESC[index], "unit", UNITS[type],
                                "tag", o("content", TYPE_NAMES[type], "value", value(r), "value_color", color,
                                        "font_color", "#333333", "background_color", index == 2 ? "#E8F7EB" : "#FFECEA")));
                    }
                }
                rows.add(o("user_id", i(u, "id"), "user_name", s(u, "username"), "user_image", s(u, "user_img"),
                        "phone", s(u, "phone"), "is_health", healthy(st, i(u, "id")), "health_data", data, "_newest", newest));
            }
            List<JsonObject> out = Store.page(Store.sorted(rows, Store.byText("_newest").reversed()), c.body);
            out.forEach(x -> x.remove("_newest"));
            return out;
        });

        srv.on("order_s2/app/health/data", true, c -> {
            JsonObject u = st.where("users", x -> i(x, "wear_id") == c.i("wear_id")).stream().findFirst()
                    .orElseThrow(() -> refuse("设备不存在"));
            int type = c.i("type");
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(c.i("index", 0));
            Map<LocalDate, List<JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject r : Store.sorted(st.where("readings", r -> i(r, "user_id") == i(u, "id") && i(r, "type") == type),
                    Store.byText("dt"))) {
                LocalDate day = day(r, "dt");
                if (within(day, monday, monday.plusDays(6))) {
                    days.computeIfAbsent(day, k -> new ArrayList<>()).add(r);
                }
            }
            JsonArray list = new JsonArray();
            days.forEach((day, rs) -> list.add(o("dt", day + " 00:00:00", "item", type == 3
                    ? o("high", stats(rs, "high"), "low", stats(rs, "low")) : stats(rs, "value"))));
            return type == 3 ? o("list", list) : o("datas", list);
        });

        srv.on("order_s2/health/getBloodPressureWeekly", true, c -> {
            if (c.body.has("id")) {
                JsonObject w = st.need("weeklies", "id", c.i("id"), "周报不存在");
                return weekly(st, w);
            }
            // the latest report (1); without one, 3 (one can be generated) when the last 7 days hold
            // blood-pressure readings, else 0 (nothing to report)
            JsonObject u = st.needUser(c.i("user_id"));
            JsonObject latest = latestWeekly(st, i(u, "id"));
            if (latest != null) {
                return weekly(st, latest);
            }
            int status = bp(st, i(u, "id"), LocalDate.now().minusDays(6)).isEmpty() ? 0 : 3;
            return o("id", 0, "username", s(u, "username"), "user_img", s(u, "user_img"), "status", status);
        });

        srv.on("order_s2/health/generateBloodPressureWeekly", true, c -> {
            JsonObject u = st.needUser(c.i("user_id"));
            LocalDate start = LocalDate.now().minusDays(6);
            if (bp(st, i(u, "id"), start).isEmpty()) {
                throw refuse("最近7天没有血压数据，无法生成周报");
            }
            st.remove("weeklies", w -> i(w, "user_id") == i(u, "id") && s(w, "start").equals(start.toString()));
            st.add("weeklies", o("id", st.nextId("weeklies", "id"), "user_id", i(u, "id"), "start", start.toString(),
                    "create_time", Store.now()));
            return new JsonObject();
        });

        srv.on("order_s2/health/getBloodPressureWeeklyHistory", true, c -> {
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (JsonObject w : Store.sorted(st.where("weeklies", w -> i(w, "user_id") == c.i("user_id")),
                    Store.byText("start").reversed())) {
                LocalDate start = LocalDate.parse(s(w, "start"));
                String month = start.getYear() + "年" + start.getMonthValue() + "月";
                months.computeIfAbsent(month, k -> new JsonArray()).add(o("id", i(w, "id"),
                        "content", start.getMonthValue() + "月" + start.getDayOfMonth() + "日-" + start.plusDays(6).getMonthValue()
                                + "月" + start.plusDays(6).getDayOfMonth() + "日血压周报"));
            }
            List<JsonObject> out = new ArrayList<>();
            months.forEach((m, l) -> out.add(o("month", m, "list", l)));
            return out;
        });
    }

    static List<JsonObject> customersOf(Store st, int housekeeperId) {
        return st.where("users", u -> i(u, "housekeeper_id") == housekeeperId);
    }

    private static long related(Store st, int housekeeperId, LocalDate until) {
        return customersOf(st, housekeeperId).stream().filter(u -> !day(u, "relation_time").isAfter(until)).count();
    }

    /** Money of the orders of a housekeeper's customers paid in [from, to]. */
    static double dealMoney(Store st, int housekeeperId, LocalDate from, LocalDate to) {
        return st.where("orders", x -> i(st.user(i(x, "user_id")), "housekeeper_id") == housekeeperId
                && within(day(x, "pay_time"), from, to)).stream().mapToDouble(x -> d(x, "total_money")).sum();
    }

    /** date_type 1 today, 2 yesterday, 3 this month, 4 start_date..end_date; everything when absent. */
    static LocalDate[] range(JsonObject body) {
        LocalDate today = LocalDate.now();
        return switch (i(body, "date_type")) {
            case 1 -> new LocalDate[]{today, today};
            case 2 -> new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case 3 -> new LocalDate[]{today.withDayOfMonth(1), today};
            case 4 -> new LocalDate[]{LocalDate.parse(s(body, "start_date")), LocalDate.parse(s(body, "end_date"))};
            default -> new LocalDate[]{LocalDate.MIN, LocalDate.MAX};
        };
    }

    static boolean within(LocalDate day, LocalDate from, LocalDate to) {
        return !day.isBefore(from) && !day.isAfter(to);
    }

    static LocalDate day(JsonObject o, String key) {
        String text = s(o, key);
        return text.isEmpty() ? LocalDate.MIN : Store.time(text).toLocalDate();
    }

    private static int age(JsonObject u) {
        String birthday = s(u, "birthday");
        return birthday.isEmpty() ? 0 : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    }

    /** The newest reading of each type of a user. */
    static List<JsonObject> latestReadings(Store st, int userId) {
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject r : Store.sorted(st.where("readings", r -> i(r, "user_id") == userId), Store.byText("dt"))) {
            latest.put(i(r, "type"), r);
        }
        return Store.sorted(new ArrayList<>(latest.values()), Comparator.comparingInt(r -> i(r, "type")));
    }

    static boolean healthy(Store st, int userId) {
        return latestReadings(st, userId).stream().allMatch(CustomerRoutes::normal);
    }

    static final String[] INDEX_DESC = {"", "偏低", "正常", "偏高", "过高"};

    /** 1 low, 2 normal, 3 high, 4 very high. */
    static int index(JsonObject r) {
        double v = d(r, "value");
        return switch (i(r, "type")) {
            case 3 -> i(r, "high") >= 160 || i(r, "low") >= 100 ? 4 : i(r, "high") >= 140 || i(r, "low") >= 90 ? 3
                    : i(r, "high") < 90 || i(r, "low") < 60 ? 1 : 2;
            case 0 -> v > 120 ? 4 : v > 100 ? 3 : v < 60 ? 1 : 2;
            case 4 -> v < 90 ? 1 : 2;
            case 5 -> v >= 38.5 ? 4 : v >= 37.3 ? 3 : v < 36 ? 1 : 2;
            default -> 2;
        };
    }

    static boolean normal(JsonObject r) {
        return index(r) == 2;
    }

    static String value(JsonObject r) {
        if (i(r, "type") == 3) {
            return i(r, "high") + "/" + i(r, "low");
        }
        double v = d(r, "value");
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static JsonObject stats(List<JsonObject> rs, String key) {
        int max = rs.stream().mapToInt(r -> (int) Math.round(d(r, key))).max().orElse(0);
        int min = rs.stream().mapToInt(r -> (int) Math.round(d(r, key))).min().orElse(0);
        int avg = (int) Math.round(rs.stream().mapToDouble(r -> d(r, key)).average().orElse(0));
        return o("avg", avg, "max", max, "min", min);
    }

    // ---- weekly blood-pressure report

    private static JsonObject latestWeekly(Store st, int userId) {
        return Store.sorted(st.where("weeklies", w -> i(w, "user_id") == userId), Store.byText("start").reversed())
                .stream().findFirst().orElse(null);
    }

    private static List<JsonObject> bp(Store st, int userId, LocalDate start) {
        return Store.sorted(st.where("readings", r -> i(r, "user_id") == userId && i(r, "type") == 3
                && within(day(r, "dt"), start, start.plusDays(6))), Store.byText("dt"));
    }

    /** The report of a week, computed from the blood-pressure readings it covers. */
    static JsonObject weekly(Store st, JsonObject w) {
        JsonObject u = st.user(i(w, "user_id"));
        LocalDate start = LocalDate.parse(s(w, "start"));
        List<JsonObject> rs = bp(st, i(u, "id"), start);
        JsonArray trend = new JsonArray();
        JsonArray scope = new JsonArray();
        for (int k = 0; k < 7; k++) {
            LocalDate day = start.plusDays(k);
            List<JsonObject> of = rs.stream().filter(r -> day(r, "dt").equals(day)).collect(Collectors.toList());
            JsonObject hs = stats(of, "high");
            JsonObject ls = stats(of, "low");
            trend.add(o("create_datetime", day + " 00:00:00", "high_value", i(hs, "avg"), "low_value", i(ls, "avg")));
            if (!of.isEmpty()) {
                scope.add(o("create_datetime", day + " 00:00:00", "high", range(of, "high"), "low", range(of, "low")));
            }
        }
        int high = 0, sideHigh = 0, normal = 0, sideLow = 0;
        int[] warn = new int[4];   // day high, day low, night high, night low
        for (JsonObject r : rs) {
            int h = i(r, "high"), l = i(r, "low");
            if (h >= 140 || l >= 90) high++;
            else if (h >= 130 || l >= 85) sideHigh++;
            else if (h < 90 || l < 60) sideLow++;
            else normal++;
            int hour = Store.time(s(r, "dt")).getHour();
            int base = hour >= 6 && hour < 22 ? 0 : 2;
            if (h >= 140 || l >= 90) warn[base]++;
            if (h < 90 || l < 60) warn[base + 1]++;
        }
        int grade = rs.isEmpty() ? 0 : (int) Math.round(100.0 * (normal + sideHigh) / rs.size());
        String advice = high > 0 ? "本周有" + high + "次血压超标，请遵医嘱按时服药，低盐饮食，如持续偏高请及时就医。"
                : "本周血压控制良好，请继续保持规律作息和适量运动。";
        JsonObject keeper = st.user(i(u, "housekeeper_id"));
        JsonObject detail = o("id", i(w, "id"), "day_trend", trend, "day_scope", scope,
                "blood_press_range", o("high", range(rs, "high"), "low", range(rs, "low")),
                "blood_press_warn", o(
                        "daytime", o("high", o("desc", "日间血压高于140/90mmHg", "count", warn[0]),
                                "low", o("desc", "日间血压低于90/60mmHg", "count", warn[1])),
                        "night", o("high", o("desc", "夜间血压高于140/90mmHg", "count", warn[2]),
                                "low", o("desc", "夜间血压低于90/60mmHg", "count", warn[3]))),
                "doctor_info", o("name", s(keeper, "username"), "month", start.getMonthValue() + "月", "brief", s(keeper, "organ_name"),
                        "img", s(keeper, "user_img"), "content", advice, "tags", Store.arr(List.of("血压管理", "慢病随访"))),
                "general_info", o("grade", grade, "count", rs.size(), "high_count", high, "side_high_count", sideHigh,
                        "normal_count", normal, "side_low_count", sideLow));
        return o("id", i(w, "id"), "username", s(u, "username"), "user_img", s(u, "user_img"), "status", 1,
                "start_datetime", start + " 00:00:00", "end_datetime", start.plusDays(6) + " 23:59:59",
                "hwr_phrase", o("b_phrase", "周报已生成", "grey_phrase", "每周一汇总上周血压数据"),
                "official_qrcode", st.base + "img/qrcode.png", "official_title", "关注公众号查看更多健康资讯",
                "warm_prompt", "本报告根据设备测量数据生成，仅供参考。", "hwr_bg_img", st.base + "img/weekly_bg.png",
                "hq_status", 1, "share", true, "hwr_detail", detail);
    }

    /** BloodPressureRange of one measure: max, min and when they were taken. */
    private static JsonObject range(List<JsonObject> rs, String key) {
        JsonObject max = rs.stream().max(Comparator.comparingInt(r -> i(r, key))).orElse(null);
        JsonObject min = rs.stream().min(Comparator.comparingInt(r -> i(r, key))).orElse(null);
        return o("max", i(max, key), "min", i(min, key), "max_dt", s(max, "dt"), "min_dt", s(min, "dt"));
    }
}
