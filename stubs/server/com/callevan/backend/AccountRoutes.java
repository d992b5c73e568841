package com.callevan.backend;

import static com.callevan.backend.Store.d;
import static com.callevan.backend.Store.i;
import static com.callevan.backend.Store.o;
import static com.callevan.backend.Store.refuse;
import static com.callevan.backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/** Session, version, global params, uploads, and the "mine" account routes (profile, income, bank cards, withdraw). */
final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;
        String O = "order_s2/";

        srv.on(O + "app/sms_code", false, c -> {
            String phone = c.s("phone");
            if (phone.length() != 11) {
                throw refuse("请输入正确的手机号");
            }
            // The app's login screen takes a 4-character code (LoginActivity checks length 4).
            String code = String.format("%04d", RANDOM.nextInt(10000));
            st.smsCodes.put(phone, code);
            // No message is sent here: the code is only printed to standard output and kept in
            // memory in smsCodes, which is where lastSmsCode reads it from.
            BackendServer.log("SMS code for " + phone + ": " + code);
            return new JsonObject();
        });

        srv.on(O + "app/login", false, c -> {
            String phone = c.s("phone");
            if (phone.isEmpty()) {
                throw refuse("请先获取验证码");
            }
            String code = st.smsCodes.get(phone);
            if (code == null || !code.equals(c.s("code"))) {
                throw refuse("验证码错误");
            }
            JsonObject u = st.where("users", x -> s(x, "phone").equals(phone)).stream().findFirst().orElse(null);
            if (u == null) {
                throw refuse("该手机号未注册");
            }
            if (c.body.has("role_id") && !hasRole(u, c.i("role_id"))) {
                throw refuse("该账号不是医养管家");
            }
            st.smsCodes.remove(phone);
            return userReply(st, u, st.newSession(i(u, "id")));
        });

        srv.on(O + "app/flush", true, c -> userReply(st, c.me, BackendServer.token(c.request)));

        srv.on(O + "app/logout", true, c -> {
            st.sessions.remove(BackendServer.token(c.request));
            return new JsonObject();
        });

        srv.on(O + "comms/get_global_params", false, c -> st.db.getAsJsonObject("global_params"));

        srv.on(O + "app/version", false, c -> {
            JsonObject cfg = st.config();
            String latest = s(cfg, "latest_version");
            boolean behind = compareVersions(c.s("app_version"), latest) < 0;
            return o("force_upgrade_level", behind ? i(cfg, "force_upgrade_level") : 0,
                    "version", behind ? latest : c.s("app_version"),
                    "desc", behind ? s(cfg, "update_desc") : "",
                    "download_url", s(cfg, "download_url"));
        });

        // uploads: the multipart parts are kept by the server (Multipart) and served at these URLs
        srv.on("serve/comms/uploads", true, c -> o("fiels", uploaded(c)));
        srv.on(O + "comms/upload/image", true, c -> o("url", uploaded(c).get(0)));

        srv.on(O + "housekeeper/mine", true, c -> mine(st, st.needUser(c.i("id", c.myId()))));

        srv.on(O + "housekeeper/saveIntroduce", true, c -> {
            c.me.addProperty("introduce", c.s("introduce"));
            return new JsonObject();
        });

        srv.on(O + "housekeeper/profitInfo", true, c -> {
            int year = c.i("year", LocalDate.now().getYear());
            int month = c.i("month", LocalDate.now().getMonthValue());
            double direct = 0;
            double indirect = 0;
            for (JsonObject order : st.where("orders", x -> true)) {
                LocalDateTime t = Store.time(s(order, "pay_time"));
                if (t.getYear() == year && t.getMonthValue() == month) {
                    direct += profit(st, c.myId(), order, true);
                    indirect += profit(st, c.myId(), order, false);
                }
            }
            return o("profit", round(direct + indirect), "direct_user_profit", round(direct),
                    "no_direct_user_profit", round(indirect), "total", d(c.me, "total_money"));
        });

        srv.on(O + "housekeeper/mine/bank", true, c -> bankCards(c.me));

        srv.on(O + "housekeeper/mine/addBank", true, c -> {
            String no = c.s("bank_card_no").replace(" ", "");
            if (c.s("bank_name").isEmpty() || !no.matches("\\d{12,19}")) {
                throw refuse("请填写正确的银行名称和卡号");
            }
            for (JsonElement e : bankCards(c.me)) {
                if (s(e.getAsJsonObject(), "bank_card_no").equals(no)) {
                    throw refuse("该银行卡已添加");
                }
            }
            bankCards(c.me).add(o("bank_name", c.s("bank_name"), "bank_card_no", no));
            return new JsonObject();
        });

        srv.on(O + "housekeeper/mine/withdraw", true, c -> {
            String raw = c.body.has("money") ? c.s("money") : c.s("amount");
            double amount;
            try {
                amount = Double.parseDouble(raw);
            } catch (NumberFormatException e) {
                throw refuse("请输入提现金额");
            }
            double balance = d(c.me, "withdrawal_money");
            if (amount <= 0) {
                throw refuse("提现金额必须大于0");
            }
            if (amount > balance + 1e-9) {
                throw refuse("提现金额不能超过可提现余额" + balance + "元");
            }
            if (bankCards(c.me).size() == 0) {
                throw refuse("请先添加银行卡");
            }
            c.me.addProperty("withdrawal_money", round(balance - amount));
            st.add("withdrawals", o("user_id", c.myId(), "money", amount, "bank_card_no", c.s("bank_card_no"),
                    "create_time", Store.now()));
            return o("withdrawal_money", d(c.me, "withdrawal_money"));
        });
    }

    static boolean hasRole(JsonObject u, int roleId) {
        if (i(u, "role_id") == roleId) {
            return true;
        }
        for (JsonElement r : u.getAsJsonArray("roles")) {
            if (i(r.getAsJsonObject(), "id") == roleId) {
                return true;
            }
        }
        return false;
    }

    /** The User the app reads: sid plus the UserInfo (roles non-null). */
    static JsonObject userReply(Store st, JsonObject u, String sid) {
        return o("sid", sid, "userInfo", st.publicUser(u));
    }

    private static JsonArray uploaded(BackendServer.Call c) {
        JsonArray files = c.body.getAsJsonArray("files");
        if (files == null || files.size() == 0) {
            throw refuse("没有收到文件");
        }
        return files;
    }

    private static JsonArray bankCards(JsonObject u) {
        if (!u.has("bank_cards")) {
            u.add("bank_cards", new JsonArray());
        }
        return u.getAsJsonArray("bank_cards");
    }

    /** The share of an order that goes to the housekeeper: direct customers, or customers of a direct subordinate. */
    static double profit(Store st, int housekeeperId, JsonObject order, boolean direct) {
        JsonObject buyer = st.user(i(order, "user_id"));
        if (buyer == null) {
            return 0;
        }
        int keeper = i(buyer, "housekeeper_id");
        JsonObject cfg = st.config();
        if (direct) {
            return keeper == housekeeperId ? d(order, "total_money") * d(cfg, "direct_rate") : 0;
        }
        JsonObject k = st.user(keeper);
        return k != null && i(k, "parent_id") == housekeeperId ? d(order, "total_money") * d(cfg, "indirect_rate") : 0;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject mine(Store st, JsonObject u) {
        int id = i(u, "id");
        LocalDate today = LocalDate.now();
        List<JsonObject> customers = CustomerRoutes.customersOf(st, id);
        List<JsonObject> subs = st.where("users", x -> i(x, "parent_id") == id);
        List<JsonObject> shops = st.where("shops", x -> i(x, "housekeeper_id") == id);
        double moneyToday = 0;
        double moneyYesterday = 0;
        int ordersToday = 0;
        java.util.Set<Integer> buyersToday = new java.util.HashSet<>();
        for (JsonElement e : st.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            double p = profit(st, id, order, true) + profit(st, id, order, false);
            LocalDate day = Store.time(s(order, "pay_time")).toLocalDate();
            if (day.equals(today) && p > 0) {
                moneyToday += p;
                ordersToday++;
                buyersToday.add(i(order, "user_id"));
            } else if (day.equals(today.minusDays(1))) {
                moneyYesterday += p;
            }
        }
        double percentage = moneyYesterday == 0 ? (moneyToday > 0 ? 100 : 0)
                : round((moneyToday - moneyYesterday) * 100 / moneyYesterday);
        String month = today.toString().substring(0, 7);
        JsonObject todayMsg = o("date", today.toString(), "money", round(moneyToday), "percentage", percentage,
                "orders_count", ordersToday, "orders_user_count", buyersToday.size());
        JsonObject monthMsg = o("month", today.getMonthValue(),
                "user_count", customers.stream().filter(x -> s(x, "relation_time").startsWith(month)).count(),
                "housekeeper_count", subs.stream().filter(x -> s(x, "relation_time").startsWith(month)).count(),
                "service_provider_count", shops.stream().filter(x -> s(x, "relation_time").startsWith(month)).count());
        double score = st.where("evaluations", x -> i(x, "housekeeper_id") == id).stream()
                .mapToDouble(x -> d(x, "score")).average().orElse(0);
        String recruit = st.base + "html/h5/#/";
        return o("id", id, "user_image", s(u, "user_img"), "name", s(u, "username"), "phone", s(u, "phone"),
                "organ_name", s(u, "organ_name"), "address", s(u, "address"), "introduce", s(u, "introduce"),
                "credentials", u.has("credentials") ? u.get("credentials") : new JsonArray(),
                "service_person_count", customers.size(), "child_housekeeper_count", subs.size(),
                "collect_count", st.where("collects", x -> i(x, "user_id") == id).size(),
                "service_score", round(score),
                "withdrawal_money", d(u, "withdrawal_money"), "frozen_money", d(u, "frozen_money"),
                "total_money", d(u, "total_money"),
                "user_recruit_url", recruit + "userRecruit?id=" + id,
                "housekeeper_recruit_url", recruit + "housekeeperRecruit?id=" + id,
                "provider_recruit_url", recruit + "merchantRecruit?id=" + id,
                "today_msg", todayMsg, "month_msg", monthMsg);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
