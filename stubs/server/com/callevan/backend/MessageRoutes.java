package com.callevan.backend;

import static com.callevan.backend.Store.b;
import static com.callevan.backend.Store.i;
import static com.callevan.backend.Store.o;
import static com.callevan.backend.Store.refuse;
import static com.callevan.backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Chat REST (order_s2/message/...): contacts, follows, groups with managers, votes and activities, offline records; share codes. */
final class MessageRoutes {
    static final int LEADER = 1;
    static final int MANAGER = 2;
    /** The most managers (besides the leader) a group may have. */
    static final int ADMIN_LIMIT = 3;

    private MessageRoutes() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;
        ChatHub hub = srv.hub;
        String M = "order_s2/message/";

        srv.on(M + "getOffLineChatRecord", true, c -> hub.offline(c.myId(), c.body));
        srv.on(M + "confirmOffLineChatRecord", true, c -> {
            hub.confirm(c.myId(), Store.l(c.body, "tag"));
            return new JsonObject();
        });

        // ---- people

        srv.on(M + "getPrivateChatSetting", true, c -> contactUser(st, c.myId(), st.needUser(c.i("id"))));
        srv.on(M + "getUserHomepage", true, c -> contactUser(st, c.myId(), st.needUser(c.i("id"))));

        srv.on(M + "getFriendList", true, c -> users(st, c.myId(), friends(st, c.myId())));

        srv.on(M + "getFamilyList", true, c -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonObject g : groupsOf(st, c.myId())) {
                if (i(g, "group_type") == 1) {
                    g.getAsJsonArray("members").forEach(m -> ids.add(i(m.getAsJsonObject(), "id")));
                }
            }
            ids.remove(c.myId());
            return users(st, c.myId(), ids);
        });

        srv.on(M + "getHousekeeperUsers", true, c -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonObject u : st.where("users", u -> i(u, "role_id") == 4 && i(u, "id") != c.myId()
                    && Store.matches(u, c.s("keyword"), "username", "phone"))) {
                ids.add(i(u, "id"));
            }
            return users(st, c.myId(), ids);
        });

        srv.on(M + "editContactUser", true, c -> {
            JsonObject peer = st.needUser(c.i("id"));
            follow(st, hub, c.myId(), i(peer, "id"), b(c.body, "followed"));
            JsonObject set = setting(st, c.myId(), i(peer, "id"));
            for (String k : new String[]{"no_disturb", "topping", "shield"}) {
                set.addProperty(k, b(c.body, k));
            }
            return new JsonObject();
        });

        srv.on(M + "focusOrNot", true, c -> {
            if (c.i("id") == c.myId()) {
                throw refuse("不能关注自己");
            }
            follow(st, hub, c.myId(), i(st.needUser(c.i("id")), "id"), c.i("act") == 1);
            return new JsonObject();
        });

        srv.on(M + "getFocusList", true, c -> users(st, c.myId(),
                st.where("follows", f -> i(f, "from") == c.i("id", c.myId())).stream().map(f -> i(f, "to")).toList()));
        srv.on(M + "getFansList", true, c -> users(st, c.myId(),
                st.where("follows", f -> i(f, "to") == c.i("id", c.myId())).stream().map(f -> i(f, "from")).toList()));

        srv.on(M + "getChatContacts", true, c -> {
            int type = c.i("type", 1);
            List<Integer> ids = new ArrayList<>();
            if (type == 2) {
                // phone-book friends: users whose phone is in the address book; an empty list (the app sends one
                // once it holds the permission) means the book uploaded last time
                Set<String> phones = new LinkedHashSet<>();
                if (c.body.has("address_book_list")) {
                    c.body.getAsJsonArray("address_book_list").forEach(p -> phones.add(p.getAsString().replaceAll("[^0-9]", "")));
                }
                JsonObject book = st.where("address_books", b -> i(b, "owner") == c.myId()).stream().findFirst()
                        .orElseGet(() -> st.add("address_books", o("owner", c.myId(), "phones", new JsonArray())));
                if (phones.isEmpty()) {
                    book.getAsJsonArray("phones").forEach(p -> phones.add(p.getAsString()));
                } else {
                    book.add("phones", Store.arr(phones));
                }
                st.where("users", u -> phones.contains(s(u, "phone")) && i(u, "id") != c.myId()).forEach(u -> ids.add(i(u, "id")));
            } else {
                // new fans
                Store.sorted(st.where("follows", f -> i(f, "to") == c.myId()), Store.byText("time").reversed())
                        .forEach(f -> ids.add(i(f, "from")));
            }
            ids.removeIf(id -> !st.where("removed_contacts", r -> i(r, "owner") == c.myId() && i(r, "peer") == id
                    && i(r, "type") == type).isEmpty());
            JsonArray out = users(st, c.myId(), ids);
            out.forEach(u -> u.getAsJsonObject().addProperty("status", b(u.getAsJsonObject(), "followed") ? 1 : 2));
            return out;
        });

        srv.on(M + "removeChatContacts", true, c -> {
            st.add("removed_contacts", o("owner", c.myId(), "peer", c.i("id"), "type", c.i("type")));
            return new JsonObject();
        });

        srv.on(M + "reportChat", true, c -> {
            if (!c.body.has("type_list") || c.body.getAsJsonArray("type_list").size() == 0) {
                throw refuse("请选择举报原因");
            }
            if (c.i("flag") == 1) {
                group(st, c.i("id"));
            } else {
                st.needUser(c.i("id"));
            }
            JsonObject report = c.body.deepCopy();
            report.addProperty("reporter", c.myId());
            report.addProperty("create_time", Store.now());
            st.add("reports", report);
            return new JsonObject();
        });

        // ---- groups

        srv.on(M + "getGroupList", true, c -> {
            JsonArray out = new JsonArray();
            groupsOf(st, c.myId()).forEach(g -> out.add(contactGroup(st, c.myId(), g)));
            return out;
        });

        srv.on(M + "createGroupChat", true, c -> {
            List<Integer> ids = Store.ints(c.body, "users");
            ids.remove((Integer) c.myId());
            if (ids.isEmpty()) {
                throw refuse("请至少选择一位群成员");
            }
            JsonArray members = new JsonArray();
            members.add(o("id", c.myId(), "auth_type", LEADER));
            for (int id : new LinkedHashSet<>(ids)) {
                st.needUser(id);
                members.add(o("id", id, "auth_type", 0));
            }
            String name = c.s("group_name");
            if (name.isEmpty()) {
                List<String> names = new ArrayList<>();
                members.forEach(m -> names.add(s(st.user(i(m.getAsJsonObject(), "id")), "username")));
                name = String.join("、", names.subList(0, Math.min(3, names.size())));
            }
            JsonObject g = st.add("groups", o("id", st.nextId("groups", "id"), "group_name", name, "group_type", 2,
                    "leader_id", c.myId(), "group_board", "", "is_open", true, "wear_id", 0, "imei", "", "dissolved", false,
                    "create_time", Store.now(), "group_admin", o("enter_confirm", false, "auth_rename", false, "prohibit_chat", false),
                    "dynamic_list", new JsonArray(), "members", members));
            hub.groupTip(g, 1, c.myId(), s(c.me, "username") + "创建了群聊", null);
            return contactGroup(st, c.myId(), g);
        });

        srv.on(M + "getGroupChatSetting", true, c -> {
            JsonObject g = group(st, c.i("id"));
            JsonObject self = member(g, c.myId());
            JsonArray users = new JsonArray();
            if (!b(g, "dissolved")) {
                for (JsonElement e : g.getAsJsonArray("members")) {
                    JsonObject m = contactUser(st, c.myId(), st.user(i(e.getAsJsonObject(), "id")));
                    m.addProperty("auth_type", i(e.getAsJsonObject(), "auth_type"));
                    users.add(m);
                }
            }
            JsonObject admin = g.getAsJsonObject("group_admin").deepCopy();
            admin.addProperty("admin_number", ADMIN_LIMIT); // the most managers a group may have (the app shows count/limit)
            return o("id", i(g, "id"), "wear_id", i(g, "wear_id"), "imei", s(g, "imei"), "auth_type", i(self, "auth_type"),
                    "group_type", i(g, "group_type"), "group_name", s(g, "group_name"), "group_board", s(g, "group_board"),
                    "no_disturb", b(self, "no_disturb"), "is_stick", b(self, "is_stick"), "group_admin", admin,
                    "user_list", users, "dynamic_list", g.get("dynamic_list"));
        });

        srv.on(M + "editGroupChatSetting", true, c -> {
            JsonObject g = liveGroup(st, c.i("id"));
            JsonObject self = needMember(g, c.myId());
            String actor = s(c.me, "username");
            if (c.body.has("no_disturb") || c.body.has("is_stick") || c.body.has("is_open")) {
                for (String k : new String[]{"no_disturb", "is_stick", "is_open"}) {
                    if (c.body.has(k)) {
                        self.addProperty(k, b(c.body, k));
                    }
                }
            } else if (c.body.has("group_name")) {
                if (!b(g.getAsJsonObject("group_admin"), "auth_rename") && i(self, "auth_type") == 0) {
                    throw refuse("只有群主或管理员可以修改群名称");
                }
                if (c.s("group_name").trim().isEmpty()) {
                    throw refuse("群名称不能为空");
                }
                g.addProperty("group_name", c.s("group_name").trim());
                hub.groupTip(g, 4006, c.myId(), actor + "修改群名为“" + s(g, "group_name") + "”", null);
            } else if (c.body.has("group_board")) {
                needManager(self);
                g.addProperty("group_board", c.s("group_board"));
                hub.groupTip(g, 4007, c.myId(), c.s("group_board"), null);
            } else if (c.body.has("dynamic_list")) {
                needManager(self);
                g.add("dynamic_list", c.body.get("dynamic_list"));
            } else if (c.body.has("group_admin")) {
                if (i(self, "auth_type") != LEADER) {
                    throw refuse("只有群主可以管理群");
                }
                JsonObject admin = g.getAsJsonObject("group_admin");
                boolean wasMuted = b(admin, "prohibit_chat");
                for (String k : c.body.getAsJsonObject("group_admin").keySet()) {
                    admin.addProperty(k, b(c.body.getAsJsonObject("group_admin"), k));
                }
                if (wasMuted != b(admin, "prohibit_chat")) {
                    hub.groupTip(g, wasMuted ? 4019 : 4018, c.myId(), wasMuted ? actor + "关闭了全员禁言" : actor + "开启了全员禁言", null);
                }
            } else {
                throw refuse("没有要修改的设置");
            }
            return new JsonObject();
        });

        srv.on(M + "addGroupChatMember", true, c -> {
            JsonObject g = liveGroup(st, c.i("id"));
            needMember(g, c.myId());
            List<String> added = new ArrayList<>();
            for (int id : Store.ints(c.body, "users")) {
                if (member(g, id) == null) {
                    g.getAsJsonArray("members").add(o("id", i(st.needUser(id), "id"), "auth_type", 0));
                    added.add(s(st.user(id), "username"));
                }
            }
            if (added.isEmpty()) {
                throw refuse("所选用户已在群聊中");
            }
            hub.groupTip(g, 4003, c.myId(), s(c.me, "username") + "邀请" + String.join("、", added) + "加入了群聊", null);
            return new JsonObject();
        });

        srv.on(M + "removeGroupChatMember", true, c -> {
            JsonObject g = liveGroup(st, c.i("id"));
            JsonObject self = needManager(needMember(g, c.myId()));
            List<String> removed = new ArrayList<>();
            for (int id : Store.ints(c.body, "users")) {
                JsonObject m = member(g, id);
                if (m == null || id == c.myId()) {
                    continue;
                }
                if (i(m, "auth_type") == LEADER || i(m, "auth_type") == MANAGER && i(self, "auth_type") != LEADER) {
                    throw refuse("不能移除群主或管理员");
                }
                removed.add(s(st.user(id), "username"));
                hub.notify(id, 4004, c.myId(), i(g, "id"), "你已被移出群聊", null);
                removeMember(g, id);
            }
            if (!removed.isEmpty()) {
                hub.groupTip(g, 4004, c.myId(), s(c.me, "username") + "将" + String.join("、", removed) + "移出了群聊", null);
            }
            return new JsonObject();
        });

        srv.on(M + "addGroupChatManager", true, c -> setManagers(st, hub, c, MANAGER));
        srv.on(M + "removeGroupChatManager", true, c -> setManagers(st, hub, c, 0));

        srv.on(M + "exiteGroupChat", true, c -> {
            JsonObject g = liveGroup(st, c.i("id"));
            if (i(needMember(g, c.myId()), "auth_type") == LEADER) {
                throw refuse("群主不能退出群聊，请解散群聊");
            }
            removeMember(g, c.myId());
            hub.groupTip(g, 4004, c.myId(), s(c.me, "username") + "退出了群聊", null);
            return new JsonObject();
        });

        srv.on(M + "dismissGroupChat", true, c -> {
            JsonObject g = liveGroup(st, c.i("id"));
            if (i(needMember(g, c.myId()), "auth_type") != LEADER) {
                throw refuse("只有群主可以解散群聊");
            }
            hub.groupTip(g, 4005, c.myId(), "群聊已被解散", null);
            g.addProperty("dissolved", true);
            return new JsonObject();
        });

        srv.on(M + "getGroupChatDetail", true, c -> {
            JsonObject g = group(st, c.i("id"));
            JsonObject leader = st.user(i(g, "leader_id"));
            int status = status(st, g, c.myId());
            return o("id", i(g, "id"), "group_name", s(g, "group_name"), "memberCount", g.getAsJsonArray("members").size(),
                    "user_img", s(leader, "user_img"), "username", s(leader, "username"), "user_id", i(leader, "id"),
                    "role_id", i(leader, "role_id"), "status", status, "status_name", STATUS_NAMES[status]);
        });

        srv.on(M + "getNewGroupChats", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : st.where("groups", g -> !b(g, "dissolved") && b(g, "is_open") && i(g, "group_type") == 2
                    && member(g, c.myId()) == null && Store.matches(g, c.s("keyword"), "group_name"))) {
                int status = status(st, g, c.myId());
                out.add(o("id", i(g, "id"), "group_name", s(g, "group_name"), "member_number", g.getAsJsonArray("members").size(),
                        "imgs", imgs(st, g), "status", status, "status_name", STATUS_NAMES[status]));
            }
            return Store.page(out, c.body);
        });

        srv.on(M + "requestEnterGroupChat", true, c -> {
            JsonObject g = liveGroup(st, c.i("id"));
            if (member(g, c.myId()) != null) {
                return o("content", "你已在群聊中", "enter_group", true);
            }
            String who = s(c.me, "username");
            if (!b(g.getAsJsonObject("group_admin"), "enter_confirm")) {
                g.getAsJsonArray("members").add(o("id", c.myId(), "auth_type", 0));
                hub.groupTip(g, 4003, c.myId(), who + "加入了群聊", null);
                return o("content", "已加入群聊", "enter_group", true);
            }
            if (pending(st, g, c.myId()) == null) {
                int enterId = st.nextId("enter_requests", "enter_id");
                st.add("enter_requests", o("enter_id", enterId, "group_id", i(g, "id"), "user_id", c.myId(), "status", 0,
                        "create_time", Store.now()));
                for (JsonObject m : managers(g)) {
                    hub.notify(i(m, "id"), 4015, c.myId(), 0, who + "申请加入群聊“" + s(g, "group_name") + "”",
                            o("enter_id", enterId, "status", 0));
                }
            }
            return o("content", "已发送入群申请，请等待群主或管理员审核", "enter_group", false);
        });

        srv.on(M + "verify", true, c -> {
            JsonObject req = st.need("enter_requests", "enter_id", c.i("enter_id"), "申请不存在");
            JsonObject g = liveGroup(st, i(req, "group_id"));
            needManager(needMember(g, c.myId()));
            if (i(req, "status") != 0) {
                return o("enter_id", i(req, "enter_id"), "status", i(req, "status"));
            }
            int status = c.i("status");
            if (status != 1 && status != 2) {
                throw refuse("参数错误");
            }
            req.addProperty("status", status);
            if (status == 1 && member(g, i(req, "user_id")) == null) {
                g.getAsJsonArray("members").add(o("id", i(req, "user_id"), "auth_type", 0));
                hub.groupTip(g, 4003, c.myId(), s(c.me, "username") + "同意" + s(st.user(i(req, "user_id")), "username") + "加入了群聊", null);
            }
            return o("enter_id", i(req, "enter_id"), "status", status);
        });

        // ---- votes and activities

        srv.on(M + "createGroupChatVote", true, c -> {
            JsonObject g = liveGroup(st, c.i("id"));
            needMember(g, c.myId());
            JsonArray options = new JsonArray();
            int next = st.table("votes").size() == 0 ? 1 : maxOptionId(st) + 1;
            for (JsonElement e : c.body.has("options_str") ? c.body.getAsJsonArray("options_str") : new JsonArray()) {
                if (!e.getAsString().trim().isEmpty()) {
                    options.add(o("id", next++, "content", e.getAsString().trim()));
                }
            }
            if (c.s("subject").trim().isEmpty() || options.size() < 2) {
                throw refuse("请填写投票主题和至少两个选项");
            }
            JsonObject v = st.add("votes", o("vote_id", st.nextId("votes", "vote_id"), "group_id", i(g, "id"), "user_id", c.myId(),
                    "subject", c.s("subject").trim(), "is_multiple", b(c.body, "is_multiple"), "datetime", Store.now(),
                    "options", options, "ballots", new JsonArray()));
            hub.groupTip(g, 4029, c.myId(), "[投票]" + s(v, "subject"),
                    o("vote_id", i(v, "vote_id"), "title", "群投票", "subject", s(v, "subject")));
            return vote(st, c.myId(), v);
        });

        srv.on(M + "getGroupChatVoteList", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Store.page(Store.sorted(st.where("votes", v -> i(v, "group_id") == c.i("id")),
                    Store.byText("datetime").reversed()), c.body)) {
                out.add(vote(st, c.myId(), v));
            }
            return out;
        });

        srv.on(M + "getGroupChatVoteDetail", true, c -> {
            JsonObject v = st.need("votes", "vote_id", c.i("vote_id"), "投票不存在");
            JsonObject mine = ballot(v, c.myId());
            List<Integer> chosen = mine == null ? List.of() : Store.ints(mine, "ids");
            JsonArray options = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("options")) {
                int id = i(e.getAsJsonObject(), "id");
                long n = 0;
                for (JsonElement x : v.getAsJsonArray("ballots")) {
                    n += Store.ints(x.getAsJsonObject(), "ids").contains(id) ? 1 : 0;
                }
                options.add(o("id", id, "content", s(e.getAsJsonObject(), "content"), "number", n, "is_select", chosen.contains(id)));
            }
            JsonObject author = st.user(i(v, "user_id"));
            return o("subject", s(v, "subject"), "user_img", s(author, "user_img"), "username", s(author, "username"),
                    "datetime", s(v, "datetime"), "is_multiple", b(v, "is_multiple"), "voted", mine != null, "options", options);
        });

        srv.on(M + "GroupChatVoteVoting", true, c -> {
            JsonObject v = st.need("votes", "vote_id", c.i("vote_id"), "投票不存在");
            needMember(liveGroup(st, i(v, "group_id")), c.myId());
            if (ballot(v, c.myId()) != null) {
                throw refuse("你已经投过票了");
            }
            List<Integer> ids = Store.ints(c.body, "ids");
            List<Integer> valid = new ArrayList<>();
            v.getAsJsonArray("options").forEach(e -> valid.add(i(e.getAsJsonObject(), "id")));
            if (ids.isEmpty() || !valid.containsAll(ids) || !b(v, "is_multiple") && ids.size() > 1) {
                throw refuse(b(v, "is_multiple") ? "请选择投票选项" : "请选择一个选项");
            }
            v.getAsJsonArray("ballots").add(o("user_id", c.myId(), "ids", Store.arr(ids)));
            return new JsonObject();
        });

        srv.on(M + "getGroupChatActivityList", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : Store.page(Store.sorted(st.where("activities", a -> i(a, "group_id") == c.i("id")),
                    Store.byText("datetime").reversed()), c.body)) {
                JsonObject author = st.user(i(a, "user_id"));
                out.add(o("activity_id", i(a, "activity_id"), "user_img", s(author, "user_img"), "username", s(author, "username"),
                        "subject", s(a, "subject"), "number", a.getAsJsonArray("joined").size(), "datetime", s(a, "datetime"),
                        "joined", Store.ints(a, "joined").contains(c.myId())));
            }
            return out;
        });

        srv.on(M + "getGroupChatActivityDetail", true, c -> {
            JsonObject a = st.need("activities", "activity_id", c.i("activity_id"), "活动不存在");
            JsonObject author = st.user(i(a, "user_id"));
            JsonArray people = new JsonArray();
            for (int id : Store.ints(a, "joined")) {
                JsonObject u = st.user(id);
                people.add(o("user_id", id, "roleId", i(u, "role_id"), "user_img", s(u, "user_img"), "username", s(u, "username")));
            }
            return o("subject", s(a, "subject"), "user_img", s(author, "user_img"), "username", s(author, "username"),
                    "datetime", s(a, "datetime"), "number", people.size(), "joined", Store.ints(a, "joined").contains(c.myId()),
                    "userInfos", people);
        });

        srv.on(M + "joinGroupChatActivity", true, c -> {
            JsonObject a = st.need("activities", "activity_id", c.i("activity_id"), "活动不存在");
            needMember(liveGroup(st, i(a, "group_id")), c.myId());
            if (Store.time(s(a, "datetime")).isBefore(LocalDateTime.now())) {
                throw refuse("活动已结束");
            }
            List<Integer> joined = Store.ints(a, "joined");
            joined.remove((Integer) c.myId());
            if (b(c.body, "is_activity")) {
                joined.add(c.myId());
            }
            a.add("joined", Store.arr(joined));
            return new JsonObject();
        });

        // ---- share codes (QR) and their scan

        srv.on("order_s2/comms/share", true, c -> {
            int type = c.i("type");
            if (type == 1) {
                needMember(liveGroup(st, c.i("group_id")), c.myId());
            } else if (type == 2) {
                st.needUser(c.i("user_id"));
            } else {
                throw refuse("参数错误");
            }
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String edt = LocalDateTime.now().plusDays(i(st.config(), "share_days")).format(Store.TIME);
            st.add("shares", o("code", code, "type", type, "group_id", c.i("group_id"), "user_id", c.i("user_id"), "edt", edt));
            return o("url", "https://www.medical-app.example/html/h5/#/appdownload3?share_code=" + code + "&type=" + type, "edt", edt);
        });

        srv.on("order_s2/comms/share/scan", true, c -> {
            JsonObject share = st.where("shares", x -> s(x, "code").equals(c.s("share_code"))).stream().findFirst()
                    .orElseThrow(() -> refuse("无效的二维码"));
            if (Store.time(s(share, "edt")).isBefore(LocalDateTime.now())) {
                throw refuse("二维码已过期");
            }
            if (i(share, "type") == 1) {
                return o("group_id", i(share, "group_id"));
            }
            return o("user_id", i(share, "user_id"), "role_id", st.roleOf(i(share, "user_id")));
        });
    }

    // ---- helpers

    static final String[] STATUS_NAMES = {"", "申请加入", "进入群聊", "已申请", "群聊已解散"};

    private static int status(Store st, JsonObject g, int me) {
        if (b(g, "dissolved")) return 4;
        if (member(g, me) != null) return 2;
        return pending(st, g, me) != null ? 3 : 1;
    }

    private static JsonObject pending(Store st, JsonObject g, int userId) {
        return st.where("enter_requests", r -> i(r, "group_id") == i(g, "id") && i(r, "user_id") == userId && i(r, "status") == 0)
                .stream().findFirst().orElse(null);
    }

    static JsonObject member(JsonObject g, int userId) {
        if (g == null) {
            return null;
        }
        for (JsonElement e : g.getAsJsonArray("members")) {
            if (i(e.getAsJsonObject(), "id") == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void removeMember(JsonObject g, int userId) {
        JsonArray members = g.getAsJsonArray("members");
        for (int k = members.size() - 1; k >= 0; k--) {
            if (i(members.get(k).getAsJsonObject(), "id") == userId) {
                members.remove(k);
            }
        }
    }

    /** Leader and managers. */
    private static List<JsonObject> managers(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        g.getAsJsonArray("members").forEach(m -> {
            if (i(m.getAsJsonObject(), "auth_type") != 0) out.add(m.getAsJsonObject());
        });
        return out;
    }

    private static JsonObject group(Store st, int id) {
        return st.need("groups", "id", id, "群聊不存在");
    }

    private static JsonObject liveGroup(Store st, int id) {
        JsonObject g = group(st, id);
        if (b(g, "dissolved")) {
            throw refuse("群聊已被解散");
        }
        return g;
    }

    private static JsonObject needMember(JsonObject g, int userId) {
        JsonObject m = member(g, userId);
        if (m == null) {
            throw refuse("你不在该群聊中");
        }
        return m;
    }

    private static JsonObject needManager(JsonObject self) {
        if (i(self, "auth_type") == 0) {
            throw refuse("只有群主或管理员可以操作");
        }
        return self;
    }

    private static Object setManagers(Store st, ChatHub hub, BackendServer.Call c, int authType) {
        JsonObject g = liveGroup(st, c.i("id"));
        if (i(needMember(g, c.myId()), "auth_type") != LEADER) {
            throw refuse("只有群主可以设置管理员");
        }
        for (int id : Store.ints(c.body, "users")) {
            JsonObject m = member(g, id);
            if (m == null || i(m, "auth_type") == LEADER || i(m, "auth_type") == authType) {
                continue;
            }
            if (authType == MANAGER && managers(g).size() - 1 >= ADMIN_LIMIT) {
                throw refuse("群管理员最多" + ADMIN_LIMIT + "人");
            }
            m.addProperty("auth_type", authType);
            String name = s(st.user(id), "username");
            hub.groupTip(g, authType == MANAGER ? 4016 : 4017, c.myId(),
                    authType == MANAGER ? name + "成为了管理员" : name + "不再是管理员", null);
        }
        return new JsonObject();
    }

    static List<JsonObject> groupsOf(Store st, int userId) {
        return st.where("groups", g -> !b(g, "dissolved") && member(g, userId) != null);
    }

    private static JsonArray imgs(Store st, JsonObject g) {
        JsonArray imgs = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("members")) {
            if (imgs.size() < 4) {
                imgs.add(s(st.user(i(m.getAsJsonObject(), "id")), "user_img"));
            }
        }
        return imgs;
    }

    static JsonObject contactGroup(Store st, int me, JsonObject g) {
        JsonObject self = member(g, me);
        JsonArray imgs = imgs(st, g);
        return o("id", i(g, "id"), "group_name", s(g, "group_name"), "username", s(g, "group_name"),
                "user_img", imgs.size() > 0 ? imgs.get(0).getAsString() : "", "imgs", imgs, "group_type", i(g, "group_type"),
                "auth_type", i(self, "auth_type"), "is_open", self == null || !self.has("is_open") || b(self, "is_open"));
    }

    /** A ContactUser: the user plus the viewer's follow and chat flags for them. */
    static JsonObject contactUser(Store st, int me, JsonObject u) {
        JsonObject x = st.publicUser(u);
        int id = i(u, "id");
        x.addProperty("followed", follows(st, me, id));
        JsonObject set = st.where("contact_settings", r -> i(r, "owner") == me && i(r, "peer") == id).stream().findFirst().orElse(null);
        x.addProperty("no_disturb", b(set, "no_disturb"));
        x.addProperty("topping", b(set, "topping"));
        x.addProperty("shield", b(set, "shield"));
        return x;
    }

    private static JsonArray users(Store st, int me, Iterable<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject u = st.user(id);
            if (u != null) {
                out.add(contactUser(st, me, u));
            }
        }
        return out;
    }

    private static JsonObject setting(Store st, int owner, int peer) {
        JsonObject set = st.where("contact_settings", r -> i(r, "owner") == owner && i(r, "peer") == peer).stream().findFirst().orElse(null);
        return set != null ? set : st.add("contact_settings", o("owner", owner, "peer", peer));
    }

    static boolean contactFlag(Store st, int owner, int peer, String flag) {
        return !st.where("contact_settings", r -> i(r, "owner") == owner && i(r, "peer") == peer && b(r, flag)).isEmpty();
    }

    static boolean follows(Store st, int from, int to) {
        return !st.where("follows", f -> i(f, "from") == from && i(f, "to") == to).isEmpty();
    }

    private static void follow(Store st, ChatHub hub, int from, int to, boolean on) {
        boolean was = follows(st, from, to);
        if (on && !was) {
            st.add("follows", o("from", from, "to", to, "time", Store.now()));
            st.remove("removed_contacts", r -> i(r, "owner") == to && i(r, "peer") == from && i(r, "type") == 1);
            hub.notify(to, 4023, from, 0, s(st.user(from), "username") + "关注了你", null);
        } else if (!on && was) {
            st.remove("follows", f -> i(f, "from") == from && i(f, "to") == to);
        }
    }

    /** Customers, own housekeeper, subordinates, upper housekeeper and the people one follows. */
    static Set<Integer> friends(Store st, int me) {
        JsonObject u = st.user(me);
        Set<Integer> ids = new LinkedHashSet<>();
        CustomerRoutes.customersOf(st, me).forEach(x -> ids.add(i(x, "id")));
        st.where("users", x -> i(x, "parent_id") == me).forEach(x -> ids.add(i(x, "id")));
        for (String k : new String[]{"housekeeper_id", "parent_id"}) {
            if (i(u, k) != 0) {
                ids.add(i(u, k));
            }
        }
        st.where("follows", f -> i(f, "from") == me).forEach(f -> ids.add(i(f, "to")));
        ids.remove(me);
        return ids;
    }

    /** Whether a message from b to a comes from someone a knows (else it goes to a's stranger list). */
    static boolean related(Store st, int a, int b) {
        return friends(st, a).contains(b) || friends(st, b).contains(a)
                || groupsOf(st, a).stream().anyMatch(g -> member(g, b) != null);
    }

    private static JsonObject ballot(JsonObject v, int userId) {
        for (JsonElement e : v.getAsJsonArray("ballots")) {
            if (i(e.getAsJsonObject(), "user_id") == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int maxOptionId(Store st) {
        int max = 0;
        for (JsonElement v : st.table("votes")) {
            for (JsonElement e : v.getAsJsonObject().getAsJsonArray("options")) {
                max = Math.max(max, i(e.getAsJsonObject(), "id"));
            }
        }
        return max;
    }

    private static JsonObject vote(Store st, int me, JsonObject v) {
        JsonObject author = st.user(i(v, "user_id"));
        return o("vote_id", i(v, "vote_id"), "subject", s(v, "subject"), "user_img", s(author, "user_img"),
                "username", s(author, "username"), "number", v.getAsJsonArray("ballots").size(),
                "datetime", s(v, "datetime"), "voted", ballot(v, me) != null);
    }
}
