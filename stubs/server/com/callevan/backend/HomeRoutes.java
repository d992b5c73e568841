package com.callevan.backend;

import static com.callevan.backend.Store.i;
import static com.callevan.backend.Store.o;
import static com.callevan.backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Evaluations and articles (home, health feed, article lists and details, share records). */
final class HomeRoutes {
    /** Share records get ids from here on, so an article id and a share id never meet (the app sends either). */
    static final int SHARE_ID_BASE = 1000;

    private HomeRoutes() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;
        String H = "order_s2/housekeeper/";

        srv.on(H + "mine/comment", true, c -> {
            int id = c.i("id", c.myId());
            int type = c.i("type", 0);
            List<JsonObject> rows = st.where("evaluations", e -> i(e, "housekeeper_id") == id
                    && (type == 0 || (type == 1) == (Store.d(e, "score") >= 3)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : Store.page(Store.sorted(rows, Store.byText("create_time").reversed()), c.body)) {
                JsonObject u = st.user(i(e, "user_id"));
                out.add(o("user_id", i(e, "user_id"), "user_name", s(u, "username"), "user_image", s(u, "user_img"),
                        "comment", s(e, "comment"), "score", Store.d(e, "score"), "create_time", s(e, "create_time")));
            }
            return out;
        });

        srv.on(H + "article/list", true, c -> articles(st, st.where("articles", a -> true), c.body));
        srv.on(H + "articleList", true, c -> articles(st, st.where("articles", a -> true), c.body));
        srv.on(H + "goodsArticle", true, c -> articles(st, st.where("articles", a -> i(a, "goods_id") == c.i("id")), c.body));

        srv.on(H + "shareRecord", true, c -> {
            int id = c.i("id", c.myId());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : Store.page(Store.sorted(st.where("share_records", r -> i(r, "user_id") == id),
                    Store.byText("create_time").reversed()), c.body)) {
                JsonObject a = article(st, st.find("articles", "article_id", i(r, "article_id")));
                a.addProperty("shareId", i(r, "id"));
                a.addProperty("create_time", s(r, "create_time"));
                out.add(a);
            }
            return out;
        });

        srv.on(H + "saveShareRecord", true, c -> {
            JsonObject a = st.need("articles", "article_id", c.i("id"), "文章不存在");
            int shareId = Math.max(SHARE_ID_BASE, st.nextId("share_records", "id"));
            st.add("share_records", o("id", shareId, "user_id", c.myId(), "article_id", c.i("id"),
                    "frequency", c.i("frequency", 1), "create_time", Store.now()));
            JsonObject out = article(st, a);
            out.addProperty("shareId", shareId);
            return out;
        });

        srv.on(H + "article/one", true, c -> {
            JsonObject a = st.need("articles", "article_id", c.i("id"), "文章不存在");
            a.addProperty("read_count", i(a, "read_count") + 1);
            return o("article_title", s(a, "article_title"), "author_name", s(st.user(i(a, "author_id")), "username"),
                    "create_time", s(a, "create_time"), "content", body(a));
        });

        srv.on(H + "goodsArticleInfo", true, c -> {
            int id = c.i("id");
            JsonObject share = id > SHARE_ID_BASE ? st.find("share_records", "id", id) : null;
            JsonObject a = st.need("articles", "article_id", share != null ? i(share, "article_id") : id, "文章不存在");
            a.addProperty("read_count", i(a, "read_count") + 1);
            JsonObject goods = st.find("goods", "goods_id", i(a, "goods_id"));
            JsonObject author = st.user(i(a, "author_id"));
            JsonObject out = o("id", i(a, "article_id"), "type", i(a, "type"), "article_title", s(a, "article_title"),
                    "article_image", s(a, "article_image"), "share_url", shareUrl(st, a),
                    "text_images", a.has("text_images") ? a.get("text_images") : new JsonArray(),
                    "download_url", st.base + "html/appdownload",
                    "author", author == null ? new JsonObject() : st.publicUser(author));
            if (goods != null) {
                out.add("goods", GoodsRoutes.goods(st, goods, i(goods, "goods_id")));
            }
            return out;
        });
    }

    static String shareUrl(Store st, JsonObject a) {
        return st.base + "html/article/" + i(a, "article_id");
    }

    private static List<JsonObject> articles(Store st, List<JsonObject> rows, JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        String keyword = s(body, "keyword");
        rows.removeIf(a -> !Store.matches(a, keyword, "article_title"));
        for (JsonObject a : Store.page(Store.sorted(rows, Store.byText("create_time").reversed()), body)) {
            out.add(article(st, a));
        }
        return out;
    }

    /** An Article as the lists read it. */
    static JsonObject article(Store st, JsonObject a) {
        JsonObject author = st.user(i(a, "author_id"));
        JsonObject goods = st.find("goods", "goods_id", i(a, "goods_id"));
        return o("id", i(a, "article_id"), "article_id", i(a, "article_id"), "article_title", s(a, "article_title"),
                "article_image", s(a, "article_image"), "author_name", s(author, "username"),
                "create_time", s(a, "create_time"), "read_count", String.valueOf(i(a, "read_count")),
                "type", i(a, "type"), "type_desc", i(a, "type") == 1 ? "图文" : "文章",
                "goods_name", s(goods, "goods_name"), "goods_image", s(goods, "goods_image"));
    }

    /** The HTML page behind share_url (html/article/<id>). */
    static String articlePage(Store st, int id) {
        JsonObject a = st.find("articles", "article_id", id);
        if (a == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + s(a, "article_title") + "</title></head><body>" + body(a)
                + "</body></html>";
    }

    /** The article's HTML body: its text, or its images for an image article. */
    private static String body(JsonObject a) {
        if (a.has("html")) {
            return s(a, "html");
        }
        StringBuilder html = new StringBuilder("<h2>").append(s(a, "article_title")).append("</h2>");
        a.getAsJsonArray("text_images").forEach(img -> html.append("<img src=\"").append(img.getAsString()).append("\"/>"));
        return html.toString();
    }
}
