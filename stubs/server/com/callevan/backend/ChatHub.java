package com.callevan.backend;

import static com.callevan.backend.Store.i;
import static com.callevan.backend.Store.o;
import static com.callevan.backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat websocket (/order_s2/app/websocket): login frame 101 with the token, echo to the sender
 * (tag 0), relay to the receiver or the group's other members (tag = server time), receipts, and
 * an offline queue (table "offline") kept until acked or confirmed through the REST routes.
 */
final class ChatHub {
    static final int CODE_SEND_REFUSED = 11000;
    private static final String[] SENDER_LOCAL = {"read", "played", "imageCachePath", "audioCachePath", "sendStatus",
            "chatId", "atIds", "contact", "showingSendFailureView", "messageType"};

    private final BackendServer srv;
    private final Map<WebSocket, Integer> socketUser = new ConcurrentHashMap<>();
    private long lastTag;

    ChatHub(BackendServer srv) {
        this.srv = srv;
    }

    WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                try {
                    synchronized (srv.store) {
                        handle(ws, JsonParser.parseString(text).getAsJsonObject());
                    }
                } catch (RuntimeException e) {
                    BackendServer.log("websocket frame refused: " + text + " (" + e + ")");
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                socketUser.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                socketUser.remove(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                socketUser.remove(ws);
            }
        };
    }

    private void handle(WebSocket ws, JsonObject frame) {
        int type = i(frame, "msg_type");
        Store st = srv.store;
        if (type == 101) {
            JsonObject u = st.session(s(frame, "token"));
            if (u == null) {
                ws.send(o("msg_type", 101, "code", BackendServer.CODE_LOGIN, "msg", "登录已失效").toString());
                return;
            }
            socketUser.put(ws, i(u, "id"));
            BackendServer.log("chat connection of user " + i(u, "id"));
            ws.send(o("msg_type", 101, "code", 0, "msg", "").toString());
            return;
        }
        if (type == 102) {
            socketUser.remove(ws);
            return;
        }
        JsonElement d = frame.get("data");
        if (d == null || !d.isJsonObject()) {
            return;
        }
        JsonObject data = d.getAsJsonObject();
        Integer me = socketUser.get(ws);
        if (me == null) {
            ws.send(error(type, s(data, "msg_id"), BackendServer.CODE_LOGIN, "未登录").toString());
            return;
        }
        if (data.size() == 1 && data.has("msg_id")) {
            // receipt: the message is delivered, drop it from the offline queue
            String msgId = s(data, "msg_id");
            st.remove("offline", r -> i(r, "to") == me && s(r.getAsJsonObject("data"), "msg_id").equals(msgId));
            return;
        }
        if (type >= 2000 && type <= 2002) {
            return;
        }
        relay(ws, me, type, data);
    }

    private void relay(WebSocket ws, int me, int type, JsonObject data) {
        Store st = srv.store;
        String msgId = s(data, "msg_id");
        if (msgId.isEmpty()) {
            ws.send(error(type, "", CODE_SEND_REFUSED, "消息缺少msg_id").toString());
            return;
        }
        int groupId = i(data, "group_id");
        List<Integer> targets = new ArrayList<>();
        if (groupId != 0) {
            JsonObject g = st.find("groups", "id", groupId);
            if (g == null || Store.b(g, "dissolved")) {
                ws.send(error(type, msgId, CODE_SEND_REFUSED, "群聊已被解散").toString());
                return;
            }
            JsonObject self = MessageRoutes.member(g, me);
            if (self == null) {
                ws.send(error(type, msgId, CODE_SEND_REFUSED, "你已不在该群聊中").toString());
                return;
            }
            if (Store.b(g.getAsJsonObject("group_admin"), "prohibit_chat") && i(self, "auth_type") == 0) {
                ws.send(error(type, msgId, CODE_SEND_REFUSED, "群聊已开启禁言").toString());
                return;
            }
            for (JsonElement m : g.getAsJsonArray("members")) {
                if (i(m.getAsJsonObject(), "id") != me) {
                    targets.add(i(m.getAsJsonObject(), "id"));
                }
            }
        } else {
            int to = i(data, "to_user_id");
            if (st.user(to) == null) {
                ws.send(error(type, msgId, CODE_SEND_REFUSED, "对方账号不存在").toString());
                return;
            }
            if (MessageRoutes.contactFlag(st, to, me, "shield")) {
                ws.send(error(type, msgId, CODE_SEND_REFUSED, "消息已发出，但被对方拒收了").toString());
                return;
            }
            targets.add(to);
        }
        JsonObject sender = st.user(me);
        JsonObject clean = data.deepCopy();
        for (String k : SENDER_LOCAL) {
            clean.remove(k);
        }
        clean.addProperty("msg_type", type);
        clean.addProperty("user_id", me);
        clean.addProperty("role_id", i(sender, "role_id"));
        clean.addProperty("username", s(sender, "username"));
        clean.addProperty("user_img", s(sender, "user_img"));
        JsonObject echo = clean.deepCopy();
        echo.addProperty("tag", 0);
        ws.send(o("msg_type", type, "code", 0, "msg", "", "data", echo).toString());
        for (int to : targets) {
            JsonObject copy = clean.deepCopy();
            copy.addProperty("is_stranger", groupId == 0 && !MessageRoutes.related(st, to, me));
            deliver(to, type, copy);
        }
    }

    /** Sends a message to every socket of the user and keeps it until acked or confirmed. */
    void deliver(int to, int type, JsonObject data) {
        Store st = srv.store;
        long tag = nextTag();
        data.addProperty("msg_type", type);
        data.addProperty("tag", tag);
        data.addProperty("time", tag);
        data.addProperty("to_user_id", to);
        data.addProperty("to_role_id", st.roleOf(to));
        if (!data.has("is_stranger")) {
            data.addProperty("is_stranger", false);
        }
        st.add("offline", o("to", to, "tag", tag, "msg_type", type, "data", data));
        String frame = o("msg_type", type, "code", 0, "msg", "", "data", data).toString();
        for (Map.Entry<WebSocket, Integer> e : socketUser.entrySet()) {
            if (e.getValue() == to) {
                e.getKey().send(frame);
            }
        }
    }

    /** A message the server itself sends (tips, verifications, notices) from the acting user. */
    void notify(int to, int type, int fromUser, int groupId, String content, JsonObject payload) {
        JsonObject from = srv.store.user(fromUser);
        JsonObject data = o("msg_id", "s_" + type + "_" + System.nanoTime(), "user_id", fromUser,
                "role_id", i(from, "role_id"), "username", s(from, "username"), "user_img", s(from, "user_img"),
                "group_id", groupId, "content", content);
        if (payload != null) {
            data.add("data", payload);
        }
        deliver(to, type, data);
    }

    /** A tip to every member of a group (including the one who acted). */
    void groupTip(JsonObject group, int type, int fromUser, String content, JsonObject payload) {
        for (JsonElement m : group.getAsJsonArray("members")) {
            notify(i(m.getAsJsonObject(), "id"), type, fromUser, i(group, "id"), content, payload);
        }
    }

    /** Offline queue of a user in tag order (REST getOffLineChatRecord). */
    JsonArray offline(int userId, JsonObject body) {
        List<JsonObject> rows = Store.sorted(srv.store.where("offline", r -> i(r, "to") == userId),
                java.util.Comparator.comparingLong(r -> Store.l(r, "tag")));
        JsonArray out = new JsonArray();
        for (JsonObject r : Store.page(rows, body)) {
            out.add(o("msg_type", i(r, "msg_type"), "data", r.get("data")));
        }
        return out;
    }

    void confirm(int userId, long tag) {
        srv.store.remove("offline", r -> i(r, "to") == userId && Store.l(r, "tag") <= tag);
    }

    private synchronized long nextTag() {
        lastTag = Math.max(System.currentTimeMillis(), lastTag + 1);
        return lastTag;
    }

    private static JsonObject error(int type, String msgId, int code, String msg) {
        return o("msg_type", type, "code", code, "msg", msg, "data", o("msg_id", msgId));
    }
}
