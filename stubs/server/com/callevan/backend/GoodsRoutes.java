package com.callevan.backend;

import static com.callevan.backend.Store.d;
import static com.callevan.backend.Store.i;
import static com.callevan.backend.Store.o;
import static com.callevan.backend.Store.refuse;
import static com.callevan.backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Goods, shops, a customer's orders and the collections. */
final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;
        String H = "order_s2/housekeeper/";
        String A = "order_s2/app/";

        srv.on(H + "goods", true, c -> {
            boolean service = c.i("type", 1) != 1;
            int classify = c.i("second_classify", 0);
            String keyword = c.s("keyword");
            List<JsonObject> rows = st.where("goods", g -> (i(g, "type") != 1) == service
                    && (classify == 0 || i(g, "classify_id") == classify) && Store.matches(g, keyword, "goods_name"));
            Comparator<JsonObject> order = switch (c.i("sort", 1)) {
                case 2 -> Comparator.comparingDouble((JsonObject g) -> d(g, "price")).reversed();
                case 3 -> Comparator.comparingDouble((JsonObject g) -> d(g, "price"));
                default -> Store.byText("create_time").reversed();
            };
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : Store.page(Store.sorted(rows, order), c.body)) {
                // in this list id is the row of the housekeeper's own goods list (removeGoods sends it), 0 if none
                JsonObject rel = relation(st, c.myId(), i(g, "goods_id"));
                out.add(goods(st, g, rel == null ? 0 : i(rel, "id")));
            }
            return out;
        });

        srv.on(H + "classify", true, c -> st.db.get("classify"));

        srv.on(H + "recommend/goods", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rel : st.where("relation_goods", r -> i(r, "user_id") == c.myId())) {
                JsonObject g = st.find("goods", "goods_id", i(rel, "goods_id"));
                if (g != null) {
                    out.add(goods(st, g, i(g, "goods_id")));
                }
            }
            return out;
        });

        srv.on(H + "addRelationGoods", true, c -> {
            List<Integer> ids = Store.ints(c.body, "goods_ids");
            ids.addAll(Store.ints(c.body, "service_goods_ids"));
            for (int goodsId : ids) {
                st.need("goods", "goods_id", goodsId, "商品不存在");
                if (relation(st, c.myId(), goodsId) == null) {
                    st.add("relation_goods", o("id", st.nextId("relation_goods", "id"), "user_id", c.myId(), "goods_id", goodsId));
                }
            }
            return new JsonObject();
        });

        srv.on(H + "delRelationGoods", true, c -> {
            List<Integer> ids = Store.ints(c.body, "ids");
            st.remove("relation_goods", r -> i(r, "user_id") == c.myId() && ids.contains(i(r, "id")));
            return new JsonObject();
        });

        srv.on(A + "shop/goodsDesc", true, c -> {
            JsonObject g = st.need("goods", "goods_id", c.i("goods_id"), "商品不存在");
            return o("goods_id", i(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_image", s(g, "goods_image"),
                    "goods_images", g.get("images"), "goods_detail_images", g.get("detail_images"),
                    "market_price", d(g, "market_price"), "selling_price", d(g, "price"), "sell_count", i(g, "sell_count"),
                    "text_list", g.has("text_list") ? g.get("text_list") : new JsonArray(),
                    "shop_info_res", o("shop_id", i(g, "shop_id")));
        });

        srv.on(A + "service/goods/one", true, c -> {
            JsonObject g = st.need("goods", "goods_id", c.i("id"), "服务不存在");
            JsonObject out = serviceGoods(st, g);
            out.add("service_area_info", o("content", s(g, "service_area"), "service_area_state", 1));
            out.add("use_items", g.get("use_items"));
            out.add("goods_details", g.get("goods_details"));
            out.add("goods_imgs", g.get("images"));
            out.add("goods_detail_imgs", g.get("detail_images"));
            out.addProperty("goods_detail_text", s(g, "detail_text"));
            return out;
        });

        srv.on(A + "service/shop/one", true, c -> shopInfo(st.need("shops", "id", c.i("id"), "店铺不存在")));

        srv.on(A + "service/goods/list", true, c -> {
            List<JsonObject> rows = st.where("goods", g -> i(g, "shop_id") == c.i("id") && i(g, "type") != 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : Store.page(Store.sorted(rows, Store.byText("create_time").reversed()), c.body)) {
                out.add(serviceGoods(st, g));
            }
            return out;
        });

        srv.on(H + "relationProviderInfo", true, c -> {
            JsonObject shop = st.need("shops", "id", c.i("id"), "店铺不存在");
            String year = String.valueOf(c.i("year", java.time.LocalDate.now().getYear()));
            List<JsonObject> out = new ArrayList<>();
            for (int m = 12; m >= 1; m--) {
                String prefix = year + "-" + (m < 10 ? "0" : "") + m;
                long n = st.where("orders", x -> i(x, "shop_id") == i(shop, "shop_id") && s(x, "pay_time").startsWith(prefix)).size();
                if (n > 0) {
                    out.add(o("month", m + "月", "count", String.valueOf(n)));
                }
            }
            return out;
        });

        srv.on(H + "relationUserOrders", true, c -> {
            // type 2: service orders (first tab), 1: goods orders
            List<JsonObject> rows = st.where("orders", x -> i(x, "user_id") == c.i("id") && i(x, "type") == c.i("type", 2));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Store.page(Store.sorted(rows, Store.byText("pay_time").reversed()), c.body)) {
                JsonArray list = new JsonArray();
                int total = 0;
                for (JsonElement e : x.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject g = st.find("goods", "goods_id", i(item, "goods_id"));
                    total += i(item, "count");
                    list.add(o("goods_image", s(g, "goods_image"), "goods_name", s(g, "goods_name"), "pay_time", s(x, "pay_time")));
                }
                out.add(o("shop_name", s(st.find("shops", "shop_id", i(x, "shop_id")), "name"), "total", total,
                        "total_money", d(x, "total_money"), "label", s(x, "label"), "goods_list", list));
            }
            return out;
        });

        srv.on(H + "is/collect", true, c -> o("is_collect", collect(st, c.myId(), c.i("data_id"), c.i("type")) != null));

        // collect types: 1 mall goods, 2 service goods, 3 article (TweetActivity)
        srv.on(H + "collect/add", true, c -> {
            int dataId = c.i("data_id");
            int type = c.i("type");
            if (c.i("flag") == 1) {
                if (type == 3) {
                    st.need("articles", "article_id", dataId, "文章不存在");
                } else {
                    st.need("goods", "goods_id", dataId, "商品不存在");
                }
                if (collect(st, c.myId(), dataId, type) == null) {
                    st.add("collects", o("user_id", c.myId(), "type", type, "data_id", dataId, "create_time", Store.now()));
                }
            } else if (c.i("flag") == 2) {
                st.remove("collects", x -> i(x, "user_id") == c.myId() && i(x, "data_id") == dataId && i(x, "type") == type);
            } else {
                throw refuse("参数错误");
            }
            return new JsonObject();
        });

        srv.on(H + "collect/list", true, c -> {
            int id = c.i("id", c.myId());
            int type = c.i("type", 0);
            String keyword = c.s("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Store.sorted(st.where("collects", x -> i(x, "user_id") == id && (type == 0 || i(x, "type") == type)),
                    Store.byText("create_time").reversed())) {
                JsonObject row = i(x, "type") == 3 ? collectedArticle(st, x) : collectedGoods(st, x);
                if (row != null && (Store.matches(row, keyword, "goods_name", "article_title", "shop_name"))) {
                    out.add(row);
                }
            }
            return Store.page(out, c.body);
        });
    }

    static JsonObject relation(Store st, int userId, int goodsId) {
        return st.where("relation_goods", r -> i(r, "user_id") == userId && i(r, "goods_id") == goodsId)
                .stream().findFirst().orElse(null);
    }

    private static JsonObject collect(Store st, int userId, int dataId, int type) {
        return st.where("collects", x -> i(x, "user_id") == userId && i(x, "data_id") == dataId && i(x, "type") == type)
                .stream().findFirst().orElse(null);
    }

    private static JsonObject collectedGoods(Store st, JsonObject x) {
        JsonObject g = st.find("goods", "goods_id", i(x, "data_id"));
        if (g == null) {
            return null;
        }
        return o("itemType", 1, "type", i(x, "type"), "type_desc", typeDesc(g), "goods_id", i(g, "goods_id"),
                "shop_id", i(g, "shop_id"), "goods_name", s(g, "goods_name"), "goods_image", s(g, "goods_image"),
                "price", d(g, "price"), "shop_name", s(st.find("shops", "shop_id", i(g, "shop_id")), "name"),
                "create_time", s(x, "create_time"));
    }

    private static JsonObject collectedArticle(Store st, JsonObject x) {
        JsonObject a = st.find("articles", "article_id", i(x, "data_id"));
        if (a == null) {
            return null;
        }
        // goods_id carries the article id too: the app uncollects with data_id = goods_id, type = 3
        return o("itemType", 2, "type", 3, "type_desc", "资讯",
                "goods_id", i(a, "article_id"), "article_id", i(a, "article_id"), "article_title", s(a, "article_title"),
                "article_image", s(a, "article_image"), "author_name", s(st.user(i(a, "author_id")), "username"),
                "create_time", s(a, "create_time"), "read_count", String.valueOf(i(a, "read_count")),
                "share_url", HomeRoutes.shareUrl(st, a));
    }

    static String typeDesc(JsonObject g) {
        return switch (i(g, "type")) {
            case 1 -> "商品";
            case 2 -> "到店服务";
            default -> "上门服务";
        };
    }

    /** A Goods as the lists read it; id is given by the caller (see the routes). */
    static JsonObject goods(Store st, JsonObject g, int id) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : g.getAsJsonArray("tags")) {
            tags.add(t.isJsonObject() ? t : o("text", t.getAsString(), "textColor", "#FFA13D", "backgroundColor", "#FFF4E8"));
        }
        return o("id", id, "goods_id", i(g, "goods_id"), "shop_id", i(g, "shop_id"), "goods_name", s(g, "goods_name"),
                "goods_image", s(g, "goods_image"), "price", d(g, "price"),
                "shop_name", s(st.find("shops", "shop_id", i(g, "shop_id")), "name"),
                "type", i(g, "type"), "type_desc", typeDesc(g), "tags", tags);
    }

    static JsonObject serviceGoods(Store st, JsonObject g) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : g.getAsJsonArray("tags")) {
            tags.add(t.isJsonObject() ? s(t.getAsJsonObject(), "text") : t.getAsString());
        }
        return o("id", i(g, "goods_id"), "name", s(g, "goods_name"), "img", s(g, "goods_image"), "price", d(g, "price"),
                "goods_type", i(g, "type"), "tags", tags, "shop_info", shopInfo(st.find("shops", "shop_id", i(g, "shop_id"))));
    }

    static JsonObject shopInfo(JsonObject shop) {
        return o("name", s(shop, "name"), "type_name", s(shop, "type_name"), "addr", s(shop, "addr"),
                "business_desc", s(shop, "business_desc"), "phone", s(shop, "phone"),
                "imgs", shop != null && shop.has("imgs") ? shop.get("imgs") : new JsonArray());
    }
}
