package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Issue 9: goods, shops, orders and collections, each run from SplashActivity. */
public class GoodsJobsTest extends AppTest {

    @Test
    public void mallListsFiltersSortsAndSearchesGoods() throws Exception {
        Activity mall = mall();
        View goods = page(mall, 0);
        assertEquals(List.of("乳清蛋白粉", "维生素D3软胶囊", "上臂式电子血压计"), names(goods));
        tap(goods, "时间排序");
        tap(goods, "高价优先");
        assertEquals(List.of("上臂式电子血压计", "乳清蛋白粉", "维生素D3软胶囊"), names(goods));
        tap(goods, "分类");
        tap(goods, "维生素");
        assertEquals(List.of("维生素D3软胶囊"), names(goods));

        ((TabLayout) mall.findViewById(R.id.tab_layout)).getTabAt(1).select();
        pass(1500);
        View services = page(mall, 1);
        assertEquals(List.of("康复理疗评估", "上门换药护理", "中医推拿理疗"), names(services));
        tap(services, "分类");
        tap(services, "上门服务");
        assertEquals(List.of("上门换药护理"), names(services));
        TextView search = mall.findViewById(R.id.et_search);
        search.setText("推拿");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        pass(1500);
        assertEquals(List.of(), names(services));
    }

    @Test
    public void mallLoadsMoreOnlyAfterAFullPageAndAFilterStartsAgainAtPageOne() throws Exception {
        JsonArray goods = state().getAsJsonArray("goods");
        for (int n = 1; n <= 20; n++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("goods_id", 100 + n);
            copy.addProperty("goods_name", "钙片" + n);
            copy.addProperty("create_time", String.format("2024-01-%02d 10:00:00", n));
            goods.add(copy);
        }
        Activity mall = mall();
        View page = page(mall, 0);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        assertEquals(20, names(page).size());
        assertTrue(refresh.autoLoadMore());
        pass(1500);
        List<String> all = names(page);
        assertEquals(List.of("钙片3", "钙片2", "钙片1"), all.subList(20, all.size()));
        assertFalse(refresh.autoLoadMore());
        tap(page, "时间排序");
        tap(page, "高价优先");
        List<String> byPrice = names(page);
        assertEquals(20, byPrice.size());
        assertEquals("上臂式电子血压计", byPrice.get(0));
    }

    @Test
    public void mallGoodsItemCollectHoldsAndSharesToChat() throws Exception {
        Activity mall = mall();
        tap(list(page(mall, 0)), "维生素D3软胶囊");
        Activity item = AppStart.follow(mall);
        pass(1000);
        List<String> texts = AppStart.texts(item);
        assertTrue(texts.toString(), texts.containsAll(List.of("维生素D3软胶囊", "已售320件", "每日一粒", "收藏")));
        tap(item.findViewById(R.id.tv_collect), "收藏");
        assertTrue(AppStart.texts(item).contains("取消收藏"));
        assertTrue(collects(1).contains("维生素D3软胶囊"));
        item.finish();
        tap(list(page(mall, 0)), "维生素D3软胶囊");
        Activity again = AppStart.follow(mall);
        pass(1000);
        assertTrue(AppStart.texts(again).contains("取消收藏"));

        click(again.findViewById(R.id.tv_share));
        shareToCustomer(again, "张建国");
    }


    @Test
    public void serviceGoodsItemUncollectHoldsAndSharesToChat() throws Exception {
        Activity mall = mall();
        ((TabLayout) mall.findViewById(R.id.tab_layout)).getTabAt(1).select();
        pass(1500);
        tap(list(page(mall, 1)), "中医推拿理疗");
        Activity item = AppStart.follow(mall);
        pass(1000);
        List<String> texts = AppStart.texts(item);
        assertTrue(texts.toString(), texts.containsAll(List.of("中医推拿理疗", "60分钟", "安心居家护理站", "取消收藏")));
        String detail = rowTexts(item.findViewById(R.id.recycler_view)).toString();
        assertTrue(detail, detail.contains("由执业推拿师提供") && detail.contains("请提前一天电话预约"));
        tap(item.findViewById(R.id.tv_collect), "取消收藏");
        assertTrue(AppStart.texts(item).contains("收藏"));
        assertTrue(!collects(2).contains("中医推拿理疗"));
        item.finish();
        tap(list(page(mall, 1)), "中医推拿理疗");
        Activity again = AppStart.follow(mall);
        pass(1000);
        assertTrue(AppStart.texts(again).contains("收藏"));

        click(again.findViewById(R.id.tv_share));
        shareToCustomer(again, "张建国");
    }

    @Test
    public void customerOrdersInServiceAndGoodsTabs() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_contact));
        pass(1000);
        tap(list(page(main, R.id.view_pager, 0)), "张建国");
        Activity customer = AppStart.follow(main);
        pass(1000);
        click(customer.findViewById(R.id.tv_check_more));
        Activity orders = AppStart.follow(customer);
        pass(1000);
        String service = rowTexts(page(orders, 0).findViewById(R.id.recycler_view)).toString();
        assertTrue(service, service.contains("中医推拿理疗") && service.contains("待服务") && service.contains("上门换药护理"));
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(1).select();
        pass(1500);
        assertEquals(List.of("康宁大药房 已完成 共2件 合计¥136.0 维生素D3软胶囊 " + today() + " 09:10:00"), rowTexts(page(orders, 1).findViewById(R.id.recycler_view)));
    }

    @Test
    public void merchantFiguresStorefrontAndServiceList() throws Exception {
        int year = java.time.LocalDate.now().getYear();
        for (com.google.gson.JsonElement order : state().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("shop_id").getAsInt() == 2) {
                order.getAsJsonObject().addProperty("pay_time", year + "-03-0" + order.getAsJsonObject().get("id") + " 10:00:00");
            }
        }
        Activity main = main();
        click(main.findViewById(R.id.rb_contact));
        pass(1000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        pass(1500);
        tap(list(page(main, R.id.view_pager, 2)), "安心居家护理站");
        Activity shop = AppStart.follow(main);
        pass(1000);
        assertEquals(List.of("3月 2"), rowTexts(shop.findViewById(R.id.recycler_view)));
        click(shop.findViewById(R.id.tv_year));
        ((android.widget.NumberPicker) popup().findViewById(R.id.picker)).setValue(1);
        click(popup().findViewById(R.id.tv_confirm));
        pass(1000);
        assertEquals(String.valueOf(year - 1), ((TextView) shop.findViewById(R.id.tv_year)).getText().toString());
        assertEquals(List.of(), rowTexts(shop.findViewById(R.id.recycler_view)));
        tap(shop.getWindow().getDecorView(), "查看店铺");
        Activity front = AppStart.follow(shop);
        pass(1000);
        assertTrue(AppStart.texts(front).containsAll(List.of("安心居家护理站", "长江路8号", "上门护理、康复理疗")));
        click(front.findViewById(R.id.tv_check_all));
        Activity all = AppStart.follow(front);
        pass(1000);
        assertEquals(List.of("康复理疗评估", "上门换药护理", "中医推拿理疗"), names(all.getWindow().getDecorView()));
    }

    @Test
    public void goodsArticleOpensAndSharesToWeChatAndChat() throws Exception {
        Activity list = serviceList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows(rows);
        click(rows.getChildAt(2).findViewById(R.id.tv_share));
        Activity articles = AppStart.follow(list);
        pass(1000);
        tap(articles.findViewById(R.id.recycler_view), "推拿理疗适合哪些人");
        Activity article = AppStart.follow(articles);
        pass(1500);
        assertTrue(AppStart.texts(article).containsAll(List.of("推拿理疗适合哪些人", "中医推拿理疗")));
        android.webkit.WebView web = first(article.findViewById(R.id.weblayout), android.webkit.WebView.class);
        assertEquals(server.url() + "html/article/3", Shadows.shadowOf(web).getLastLoadedUrl());
        View share = article.findViewById(R.id.options_container);
        click(((ViewGroup) share).getChildAt(0));
        click(popup().findViewById(R.id.tv_wechat));
        pass(1500);
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        click(((ViewGroup) share).getChildAt(0));
        shareToCustomer(article, "张建国");
        JsonObject latest = ask(sid, "order_s2/housekeeper/shareRecord", "{\"id\":1}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("推拿理疗适合哪些人", latest.get("article_title").getAsString());
        assertTrue(latest.get("create_time").getAsString().startsWith(today()));
    }

    @Test
    public void imageGoodsArticleListsItsPicturesAndSharesAsOneImageToWeChat() throws Exception {
        for (com.google.gson.JsonElement a : state().getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("article_id").getAsInt() == 1) {
                a.getAsJsonObject().addProperty("goods_id", 4);
            }
        }
        Activity list = serviceList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        click(rows(rows).get(2).findViewById(R.id.tv_share));
        Activity articles = AppStart.follow(list);
        pass(1000);
        tap(articles.findViewById(R.id.recycler_view), "高血压患者的冬季护理要点");
        Activity article = AppStart.follow(articles);
        pass(1500);
        // the server's two pictures, then the footer with the download QR code
        assertEquals(3, rows(article.findViewById(R.id.fl_container).findViewById(R.id.recycler_view)).size());
        click(((ViewGroup) article.findViewById(R.id.options_container)).getChildAt(0));
        click(popup().findViewById(R.id.tv_pyq));
        pass(3000);
        assertTrue(new java.io.File(article.getExternalCacheDir(), "image/article_1.png").exists());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void collectionsByTypeSearchOpenAndUncollect() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_mine));
        pass(1000);
        click(main.findViewById(R.id.ll_collect_count));
        Activity collects = AppStart.follow(main);
        pass(1500);
        RecyclerView all = page(collects, 0).findViewById(R.id.recycler_view);
        assertEquals(4, rowTexts(all).size());
        ((TabLayout) collects.findViewById(R.id.tab_layout)).getTabAt(2).select();
        pass(1500);
        assertEquals(List.of("上臂式电子血压计"), names(page(collects, 2)));
        ((TabLayout) collects.findViewById(R.id.tab_layout)).getTabAt(0).select();
        pass(1000);
        TextView search = collects.findViewById(R.id.et_search);
        search.setText("推拿");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        pass(1500);
        assertEquals(List.of("中医推拿理疗"), names(page(collects, 0)));
        tap(all, "中医推拿理疗");
        Activity item = AppStart.follow(collects);
        pass(1000);
        assertTrue(AppStart.texts(item).contains("取消收藏"));
        item.finish();
        click(rows(all).get(0).findViewById(R.id.btn_delete));
        pass(1000);
        assertEquals(List.of(), names(page(collects, 0)));
        assertTrue(!collects(2).contains("中医推拿理疗"));
    }

    // ---- helpers

    private Activity serviceList() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_contact));
        pass(1000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        pass(1500);
        tap(list(page(main, R.id.view_pager, 2)), "安心居家护理站");
        Activity shop = AppStart.follow(main);
        tap(shop.getWindow().getDecorView(), "查看店铺");
        Activity front = AppStart.follow(shop);
        click(front.findViewById(R.id.tv_check_all));
        Activity all = AppStart.follow(front);
        pass(1000);
        return all;
    }

    private static String today() {
        return java.time.LocalDate.now().toString();
    }

    private static <T> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each row's visible texts, joined by spaces. */
    private static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            List<String> texts = new ArrayList<>();
            collectTexts(row, texts);
            out.add(String.join(" ", texts));
        }
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private String sid;

    private Activity main() throws Exception {
        sid = saveSession(PHONE);
        return AppStart.launch();
    }

    /** The backend replacement's state, to give it more rows than the seed has. */
    private JsonObject state() throws Exception {
        java.lang.reflect.Field store = server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        java.lang.reflect.Field db = st.getClass().getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(st);
    }

    /** Asks the server as the main user. */
    private JsonObject ask(String sid, String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + path).header("token", sid)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private Activity mall() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_health));
        click(main.findViewById(R.id.tv_check_more));
        Activity mall = AppStart.follow(main);
        pass(1500);
        return mall;
    }

    /** Picks the tapped popup's chat entry, ticks the customer and shares; the customer's queue gets the card. */
    private void shareToCustomer(Activity from, String customer) throws Exception {
        click(popup().findViewById(R.id.tv_chat));
        Activity share = AppStart.follow(from);
        pass(1000);
        tap(share.findViewById(R.id.recycler_view), customer);
        click(share.findViewById(R.id.tv_share));
        pass(1500);
        assertEquals("分享成功", lastToast());
    }

    private static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String collects(int type) throws Exception {
        return String.valueOf(ask(sid, "order_s2/housekeeper/collect/list", "{\"id\":1,\"type\":" + type + "}"));
    }

    /** The view of the ViewPager2 page at this position (FragmentStateAdapter tags pages "f" + position). */
    private static View page(Activity activity, int position) {
        return page(((FragmentActivity) activity).getSupportFragmentManager(), position);
    }

    /** The page of a pager that sits inside a fragment of the activity (a tab of MainActivity). */
    private static View page(Activity activity, int pagerId, int position) {
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().findViewById(pagerId) != null) {
                return page(f.getChildFragmentManager(), position);
            }
        }
        throw new AssertionError("no pager");
    }

    private static View page(FragmentManager fm, int position) {
        return fm.findFragmentByTag("f" + position).getView();
    }

    /** The page's own list (the filter menus above it have lists too). */
    private static RecyclerView list(View page) {
        return page.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
    }

    /** Runs the main looper with its clock moving (animations, delayed posts) while replies arrive. */
    private static void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppStart.settle(20);
        }
    }

    /** The goods names in the page's list, top to bottom. */
    private static List<String> names(View page) {
        List<String> out = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.list_data_screen_view) != null ? list(page) : page.findViewById(R.id.recycler_view);
        for (View row : rows(list)) {
            out.add(((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        }
        return out;
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    private static List<View> rows(RecyclerView rv) {
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        rv.measure(w, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** Taps the visible text under root (or its nearest clickable parent), as a finger would. */
    private static void tap(View root, String text) {
        if (root instanceof RecyclerView) {
            rows((RecyclerView) root);
        }
        List<String> seen = new ArrayList<>();
        View v = find(root, text, seen);
        if (v == null) {
            fail("no \"" + text + "\" in " + seen);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        pass(1000);
    }

    private static View find(View v, String text, List<String> seen) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            seen.add(((TextView) v).getText().toString());
            if (text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, seen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
