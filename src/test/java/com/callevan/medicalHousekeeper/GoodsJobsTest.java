/*
 * Runs the goods, shop, order, collection and article-sharing flows of the app, checking both the
 * texts on screen and what the server holds afterwards. A test may first seed or edit the JSON
 * state from AppTest. It then starts through main(), which saves the session id in sid, and moves
 * from screen to screen with tap, click, selectTab and search, collecting each started Activity
 * with AppStart.follow. Steps that wait for a reply call pass, which advances the main looper's
 * clock in small slices. Server-side results are read back with ask, which posts JSON to the
 * server under the saved session token.
 */
package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Goods, shops, orders and collections, each run from SplashActivity. */
public class GoodsJobsTest extends AppTest {

    /**
     * The session token saved by main(); ask, collects and the share-record check send it as the
     * token header, so main() must run first in the test.
     */
    private String sid;

    @Test
    public void mallListsFiltersSortsAndSearchesGoods() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_health));
        assertEquals(List.of("维生素D3软胶囊", "中医推拿理疗"), names(main.findViewById(R.id.recycler_view_recommend))); // the first two of three
        Activity mall = mall(main);
        View goods = page(mall, 0);
        assertEquals(List.of("乳清蛋白粉", "维生素D3软胶囊", "上臂式电子血压计"), names(goods));
        // Tapping the 时间排序 label and then the 高价优先 entry reorders the list by price, highest
        // first.
        tap(goods, "时间排序");
        tap(goods, "高价优先");
        assertEquals(List.of("上臂式电子血压计", "乳清蛋白粉", "维生素D3软胶囊"), names(goods));
        // Picking the 维生素 category leaves a single goods item.
        tap(goods, "分类");
        tap(goods, "维生素");
        assertEquals(List.of("维生素D3软胶囊"), names(goods));

        // Tab 1 is the service goods page, a separate ViewPager2 page with its own filter menus.
        selectTab(mall, 1);
        View services = page(mall, 1);
        assertEquals(List.of("康复理疗评估", "上门换药护理", "中医推拿理疗"), names(services));
        tap(services, "分类");
        tap(services, "上门服务");
        assertEquals(List.of("上门换药护理"), names(services));
        search(mall, "推拿"); // the keyword narrows the chosen category further
        assertEquals(List.of(), names(services));
    }

    @Test
    public void mallLoadsMoreOnlyAfterAFullPageAndAFilterStartsAgainAtPageOne() throws Exception {
        JsonArray goods = state().getAsJsonArray("goods");
        // This adds 20 copies of the first goods with ids 101 to 120, and each copy's day of month
        // is n padded to two digits. That makes 23 goods, and the copies are older than the seeded
        // ones.
        for (int n = 1; n <= 20; n++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("goods_id", 100 + n);
            copy.addProperty("goods_name", "钙片" + n);
            copy.addProperty("create_time", String.format("2024-01-%02d 10:00:00", n));
            goods.add(copy);
        }
        View page = page(mall(), 0);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // The first page holds 20 rows, a full page, so one more load is allowed.
        assertEquals(20, names(page).size());
        assertTrue(refresh.autoLoadMore());
        pass(1500);
        List<String> all = names(page);
        // The second page brings the remaining three, the oldest copies, listed newest first.
        assertEquals(List.of("钙片3", "钙片2", "钙片1"), all.subList(20, all.size()));
        // After a short second page, no further load starts.
        assertFalse(refresh.autoLoadMore());
        // Changing the sort reloads from page one: the list shrinks back to 20 rows, headed by the
        // most expensive item.
        tap(page, "时间排序");
        tap(page, "高价优先");
        List<String> byPrice = names(page);
        assertEquals(20, byPrice.size());
        assertEquals("上臂式电子血压计", byPrice.get(0));
    }

    @Test
    public void tabFirstOpenedAfterASearchListsOnlyItsMatches() throws Exception {
        Activity mall = mall();
        // The search runs on tab 0 before tab 1's page exists; tab 1 must still apply the keyword
        // when its page is first created.
        search(mall, "推拿");
        selectTab(mall, 1);
        assertEquals(List.of("中医推拿理疗"), names(page(mall, 1)));
    }

    @Test
    public void selectModeAddsAGoodsItemToMyRecommendedList() throws Exception {
        Activity mall = mall();
        // Select mode is entered through the options menu's 新增商品 entry and then the popup's 添加
        // action.
        tap(mall.findViewById(R.id.options_container), "新增商品");
        tap(popup(), "添加");
        // The rows are laid out first so each row's checkbox is reachable; only the 乳清蛋白粉 row is
        // ticked.
        for (View row : rows(list(page(mall, 0)))) {
            if ("乳清蛋白粉".contentEquals(((TextView) row.findViewById(R.id.tv_goods_name)).getText())) {
                click(row.findViewById(R.id.cb));
            }
        }
        assertEquals("已选择1件商品", ((TextView) mall.findViewById(R.id.tv_select_count)).getText().toString());
        // Confirming, then pressing the dialog's right button, sends the selection; the server
        // must then hold a relation for user 1 and goods 2.
        click(mall.findViewById(R.id.tv_confim));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        pass(1000);
        assertTrue(state().getAsJsonArray("relation_goods").toString().contains("\"user_id\":1,\"goods_id\":2"));
    }

    @Test
    public void mallGoodsItemCollectHoldsAndSharesToChat() throws Exception {
        Activity mall = mall();
        Activity item = open(mall, 0, "维生素D3软胶囊");
        List<String> texts = AppStart.texts(item);
        assertTrue(texts.toString(), texts.containsAll(List.of("维生素D3软胶囊", "已售320件", "每日一粒", "收藏")));
        tap(item.findViewById(R.id.tv_collect), "收藏");
        assertTrue(AppStart.texts(item).contains("取消收藏"));
        // collects(1) reads the server's type 1 list, so the tap must have reached the server, not
        // only changed the label.
        assertTrue(collects(1).contains("维生素D3软胶囊"));
        item.finish();
        // Reopening after finish must show the collected state loaded again from the server.
        Activity again = open(mall, 0, "维生素D3软胶囊");
        assertTrue(AppStart.texts(again).contains("取消收藏"));
        click(again.findViewById(R.id.tv_share));
        shareToCustomer(again, "维生素D3软胶囊");
    }

    @Test
    public void secondCollectTapBeforeTheFirstIsAnsweredStaysCollected() throws Exception {
        Activity item = open(mall(), 0, "维生素D3软胶囊");
        View collect = item.findViewById(R.id.tv_collect);
        // The two clicks come with no pass between them, so the second tap arrives before the
        // first reply; in the end both the label and the server must show the item collected.
        collect.performClick();
        collect.performClick();
        pass(1000);
        assertTrue(AppStart.texts(item).contains("取消收藏"));
        assertTrue(collects(1).contains("维生素D3软胶囊"));
    }

    @Test
    public void serviceGoodsItemUncollectHoldsAndSharesToChat() throws Exception {
        Activity mall = mall();
        selectTab(mall, 1);
        Activity item = open(mall, 1, "中医推拿理疗");
        List<String> texts = AppStart.texts(item);
        // The service item starts out collected in the seeded data, so it opens showing 取消收藏.
        assertTrue(texts.toString(), texts.containsAll(List.of("中医推拿理疗", "60分钟", "安心居家护理站", "取消收藏")));
        // The detail texts sit in a RecyclerView, so rowTexts lays it out and joins each row's
        // texts.
        String detail = rowTexts(item.findViewById(R.id.recycler_view)).toString();
        assertTrue(detail, detail.contains("由执业推拿师提供") && detail.contains("请提前一天电话预约"));
        tap(item.findViewById(R.id.tv_collect), "取消收藏");
        assertTrue(AppStart.texts(item).contains("收藏"));
        // The service goods item is read from the type 2 collection list.
        assertFalse(collects(2).contains("中医推拿理疗"));
        item.finish();
        Activity again = open(mall, 1, "中医推拿理疗");
        assertTrue(AppStart.texts(again).contains("收藏"));
        click(again.findViewById(R.id.tv_share));
        shareToCustomer(again, "中医推拿理疗");
    }

    @Test
    public void customerOrdersInServiceAndGoodsTabs() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_contact));
        // Page 0 of the contact pager, inside the visible main-screen fragment, lists customers;
        // tapping 张建国 opens his detail.
        tap(list(page(main, R.id.view_pager, 0)), "张建国");
        Activity customer = AppStart.follow(main);
        click(customer.findViewById(R.id.tv_check_more));
        Activity orders = AppStart.follow(customer);
        pass(1000);
        // The service orders are joined into one string so the checks can be simple contains
        // tests.
        String service = rowTexts(page(orders, 0).findViewById(R.id.recycler_view)).toString();
        assertTrue(service, service.contains("中医推拿理疗") && service.contains("待服务") && service.contains("上门换药护理"));
        selectTab(orders, 1);
        // The goods tab must show exactly one order row, with shop, status, item count, total,
        // goods name and pay time in that order.
        assertEquals(List.of("康宁大药房 已完成 共2件 合计¥136.0 维生素D3软胶囊 " + LocalDate.now() + " 09:10:00"),
                rowTexts(page(orders, 1).findViewById(R.id.recycler_view)));
    }

    @Test
    public void merchantYearlyFiguresStorefrontAndServiceList() throws Exception {
        int year = LocalDate.now().getYear();
        for (JsonElement order : state().getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject();
            if (o.get("shop_id").getAsInt() == 2) {
                // Orders of shop 2 get pay times in March of this year, with the order id as the
                // day, so id 1 gives the first; this only forms a valid day for ids 1 to 9.
                o.addProperty("pay_time", year + "-03-0" + o.get("id") + " 10:00:00");
            }
        }
        JsonArray goods = state().getAsJsonArray("goods");
        for (int n = 1; n <= 4; n++) { // 7 services: the storefront shows 6 and 查看全部
            JsonObject copy = goods.get(3).getAsJsonObject().deepCopy();
            copy.addProperty("goods_id", 200 + n);
            copy.addProperty("goods_name", "康复训练" + n);
            copy.addProperty("create_time", "2020-01-0" + n + " 10:00:00");
            goods.add(copy);
        }
        Activity shop = merchant();
        // This year's list must show a single month row, March, with the figure 2.
        assertEquals(List.of("3月 2"), rowTexts(shop.findViewById(R.id.recycler_view)));
        click(shop.findViewById(R.id.tv_year));
        ((NumberPicker) popup().findViewById(R.id.picker)).setValue(1);
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals(String.valueOf(year - 1), ((TextView) shop.findViewById(R.id.tv_year)).getText().toString());
        assertEquals(List.of(), rowTexts(shop.findViewById(R.id.recycler_view)));
        tap(shop.getWindow().getDecorView(), "查看店铺");
        Activity front = AppStart.follow(shop);
        assertTrue(AppStart.texts(front).containsAll(List.of("安心居家护理站", "长江路8号", "上门护理、康复理疗")));
        // tv_check_all opens the full service list; the four copies have 2020 create times, so
        // they follow the three seeded services, newest copy first.
        click(front.findViewById(R.id.tv_check_all));
        Activity all = AppStart.follow(front);
        pass(1000);
        assertEquals(List.of("康复理疗评估", "上门换药护理", "中医推拿理疗", "康复训练4", "康复训练3", "康复训练2", "康复训练1"),
                names(all.getWindow().getDecorView()));
    }

    @Test
    public void goodsArticleOpensAndSharesToWeChatAndChat() throws Exception {
        Activity article = goodsArticle("推拿理疗适合哪些人");
        assertTrue(AppStart.texts(article).contains("推拿理疗适合哪些人"));
        // The goods block is hidden here because the article was reached from the goods itself.
        assertFalse(article.findViewById(R.id.ll_goods).isShown()); // opened from the goods itself
        WebView web = first(article.findViewById(R.id.weblayout), WebView.class);
        // The WebView must load article 3's page from the server's base url.
        assertEquals(server.url() + "html/article/3", Shadows.shadowOf(web).getLastLoadedUrl());
        click(shareIcon(article));
        // The WeChat share is attempted through the SDK, and the check below reads the SDK's log
        // for the failed request.
        click(popup().findViewById(R.id.tv_wechat));
        pass(1500);
        assertWeChatAnsweredAsNotInstalled();
        click(shareIcon(article));
        shareToCustomer(article, "推拿理疗适合哪些人");
        // The first entry of the share record must be this share, stamped with today's date.
        JsonObject latest = ask(sid, "order_s2/housekeeper/shareRecord", "{\"id\":1}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("推拿理疗适合哪些人", latest.get("article_title").getAsString());
        assertTrue(latest.get("create_time").getAsString().startsWith(LocalDate.now().toString()));
    }

    @Test
    public void imageGoodsArticleListsItsPicturesAndSharesAsOneImageToWeChat() throws Exception {
        for (JsonElement a : state().getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("article_id").getAsInt() == 1) {
                // Article 1 is moved to goods 4 so it appears in that goods' article list.
                a.getAsJsonObject().addProperty("goods_id", 4); // an image article of the service goods
            }
        }
        Activity article = goodsArticle("高血压患者的冬季护理要点");
        // the server's two pictures, then the footer with the download QR code
        assertEquals(3, rows(article.findViewById(R.id.fl_container).findViewById(R.id.recycler_view)).size());
        click(shareIcon(article));
        click(popup().findViewById(R.id.tv_pyq));
        pass(3000);
        // Sharing to tv_pyq must leave the rendered article image at image/article_1.png under the
        // external cache directory.
        assertTrue(new File(article.getExternalCacheDir(), "image/article_1.png").exists());
        assertWeChatAnsweredAsNotInstalled();
    }

    @Test
    public void collectionsByTypeSearchOpenAndUncollect() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_mine));
        assertTappable(main.findViewById(R.id.ll_collect_count));
        click(main.findViewById(R.id.ll_collect_count));
        Activity collects = AppStart.follow(main);
        pass(1000);
        // The all-types page's RecyclerView is kept, and later checks read this same list after
        // the search.
        RecyclerView all = page(collects, 0).findViewById(R.id.recycler_view);
        assertEquals(4, rows(all).size());
        selectTab(collects, 2);
        // Tab 2 holds a single collection.
        assertEquals(List.of("上臂式电子血压计"), names(page(collects, 2)));
        selectTab(collects, 0);
        search(collects, "推拿");
        assertEquals(List.of("中医推拿理疗"), names(page(collects, 0)));
        tap(all, "中医推拿理疗");
        Activity item = AppStart.follow(collects);
        assertTrue(AppStart.texts(item).contains("取消收藏"));
        item.finish();
        // The one remaining row's delete button uncollects the item; the server's type 2 list must
        // lose it too.
        click(rows(all).get(0).findViewById(R.id.btn_delete));
        pass(1000);
        assertEquals(List.of(), names(page(collects, 0)));
        assertFalse(collects(2).contains("中医推拿理疗"));
    }

    @Test
    public void collectionsScreenRebuiltAfterAConfigurationChangeListsAgain() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_collect_count));
        Activity collects = AppStart.follow(main);
        // A second instance of the collections screen is built from the same intent and recreated,
        // as a configuration change would do; close in finally destroys it even when an assertion
        // fails.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(collects.getClass(), collects.getIntent()).setup();
        try {
            screen.recreate();
            pass(1000);
            assertEquals(4, rows(page(screen.get(), 0).findViewById(R.id.recycler_view)).size());
        } finally {
            screen.close();
        }
    }

    // ---- helpers

    private Activity main() throws Exception {
        // A session is saved for PHONE and its id kept in sid before the app launches.
        sid = saveSession(PHONE);
        return AppStart.launch();
    }

    private Activity mall() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_health));
        return mall(main);
    }

    private static Activity mall(Activity main) {
        // tv_check_more on the health tab opens the mall; pass waits for its first pages to load.
        click(main.findViewById(R.id.tv_check_more));
        Activity mall = AppStart.follow(main);
        pass(1500);
        return mall;
    }

    private Activity open(Activity mall, int tab, String goods) {
        // The tab index chooses which page's list is searched for the goods name.
        tap(list(page(mall, tab)), goods);
        Activity item = AppStart.follow(mall);
        pass(1000);
        return item;
    }

    /** Contacts, third tab, the merchant 安心居家护理站: its yearly figures. */
    private Activity merchant() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb_contact));
        // Tab 2, the third tab, lists merchants.
        selectTab(main, 2);
        tap(list(page(main, R.id.view_pager, 2)), "安心居家护理站");
        Activity shop = AppStart.follow(main);
        pass(1000);
        return shop;
    }

    /** The merchant's storefront with its 3 services, the share button of 中医推拿理疗, then the article. */
    private Activity goodsArticle(String title) throws Exception {
        Activity shop = merchant();
        tap(shop.getWindow().getDecorView(), "查看店铺");
        Activity front = AppStart.follow(shop);
        assertFalse(front.findViewById(R.id.tv_check_all).isShown()); // all 3 services show already
        // Index 2 is the third storefront row, and its share button opens the goods' article list.
        click(rows(front.findViewById(R.id.recycler_view)).get(2).findViewById(R.id.tv_share));
        Activity articles = AppStart.follow(front);
        pass(1000);
        tap(articles.findViewById(R.id.recycler_view), title);
        Activity article = AppStart.follow(articles);
        pass(1500);
        return article;
    }

    private static View shareIcon(Activity article) {
        // The share icon is found by position, as the first child of options_container.
        return ((ViewGroup) article.findViewById(R.id.options_container)).getChildAt(0);
    }

    private static void assertWeChatAnsweredAsNotInstalled() {
        // Passes only if some log line under the WeChat SDK's tag starts with "sendReq failed".
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    /** The share popup's chat entry, the customer 张建国 ticked and shared to: the card reaches his queue. */
    private void shareToCustomer(Activity from, String card) throws Exception {
        // tv_chat opens the contact picker; ticking a contact shows the selected-contacts strip,
        // and tv_share sends the card and toasts 分享成功.
        click(popup().findViewById(R.id.tv_chat));
        Activity share = AppStart.follow(from);
        pass(1000);
        tap(share.findViewById(R.id.recycler_view), "张建国");
        assertTrue(share.findViewById(R.id.ll_selected_contacts).isShown());
        click(share.findViewById(R.id.tv_share));
        assertEquals("分享成功", lastToast());
        pass(1500);
        // The test then logs in as the customer through the SMS-code flow, using the code the
        // server issued. It reads his offline chat records with that new session, where the card's
        // title must appear.
        post("order_s2/app/sms_code", "{\"phone\":\"13900000004\"}");
        JsonObject login = post("order_s2/app/login", "{\"phone\":\"13900000004\",\"code\":\"" + server.lastSmsCode("13900000004") + "\"}");
        String inbox = String.valueOf(ask(login.getAsJsonObject("data").get("sid").getAsString(), "order_s2/message/getOffLineChatRecord", "{}"));
        assertTrue(inbox, inbox.contains("\"title\":\"" + card + "\""));
    }

    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Each tab switch waits 1500 ms so the newly shown page can load.
        pass(1500);
    }

    private static void search(Activity activity, String keyword) {
        TextView box = activity.findViewById(R.id.et_search);
        box.setText(keyword);
        // The search starts from the IME search action on et_search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pass(1500);
    }

    private static View popup() {
        // Each call reads the latest popup again, so after a new popup opens it returns that one.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String collects(int type) throws Exception {
        // Returns the server's collection list for id 1 and the given type as one string, for
        // contains checks.
        return String.valueOf(ask(sid, "order_s2/housekeeper/collect/list", "{\"id\":1,\"type\":" + type + "}"));
    }

    private JsonObject ask(String sid, String path, String json) throws Exception {
        // The session id travels as the token header, and a new OkHttpClient is made per call. The
        // response is closed by try-with-resources once the body is read, and getAsJsonObject
        // throws if the body is not a JSON object.
        Request request = new Request.Builder().url(server.url() + path).header("token", sid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The view of the ViewPager2 page at this position (FragmentStateAdapter tags pages "f" + position). */
    private static View page(Activity activity, int position) {
        // This form uses the Activity's own fragment manager, for pagers that sit directly in an
        // Activity.
        return page(((FragmentActivity) activity).getSupportFragmentManager(), position);
    }

    /** The page of a pager inside the fragment now showing (a tab of MainActivity). */
    private static View page(Activity activity, int pagerId, int position) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The first visible fragment whose view contains the pager id wins; its child manager
            // holds the pages.
            if (f.isVisible() && f.getView().findViewById(pagerId) != null) {
                return page(f.getChildFragmentManager(), position);
            }
        }
        throw new AssertionError("no pager");
    }

    private static View page(FragmentManager fm, int position) {
        // Returns the view of the page tagged "f" + position, for example "f2" for position 2.
        return fm.findFragmentByTag("f" + position).getView();
    }

    /** The page's own list (the filter menus above it have lists too). */
    private static RecyclerView list(View page) {
        // Searching down from refresh_layout reaches the page's own recycler_view rather than any
        // other with that id.
        return page.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
    }

    /** Runs the main looper with its clock moving (animations, delayed posts) while replies arrive. */
    private static void pass(long millis) {
        // For example, pass(1500) runs 30 steps, each moving the looper's clock 50 ms and then
        // calling AppStart.settle(20). Any value from 1 to 50 runs one step, and 0 runs none.
        for (long t = 0; t < millis; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppStart.settle(20);
        }
    }

    /** The goods names in the list, top to bottom. */
    private static List<String> names(View page) {
        // A RecyclerView is used as is; a page that contains list_data_screen_view uses
        // list(page); any other view uses the first recycler_view found.
        RecyclerView rv = page instanceof RecyclerView ? (RecyclerView) page
                : page.findViewById(R.id.list_data_screen_view) != null ? list(page) : page.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            // Every row must have a tv_goods_name view.
            out.add(((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        }
        return out;
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    private static List<View> rows(RecyclerView rv) {
        // With a 20000-pixel height the rows are bound at once; child order follows layout, so
        // index 0 is the top row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** Each row's visible texts, joined by spaces. */
    private static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            List<String> texts = new ArrayList<>();
            // Passing null as the text means equals never matches, so find walks the whole visible
            // row and only collects its non-empty texts.
            find(row, null, texts);
            out.add(String.join(" ", texts));
        }
        return out;
    }

    /** Taps the visible text under root (or its nearest clickable parent), as a finger would. */
    private static void tap(View root, String text) {
        // A RecyclerView root is laid out first, because an unlaid list has no row views to
        // search.
        if (root instanceof RecyclerView) {
            rows((RecyclerView) root);
        }
        List<String> seen = new ArrayList<>();
        View v = find(root, text, seen);
        if (v == null) {
            fail("no \"" + text + "\" in " + seen);
        }
        // The walk climbs until a view has a click listener; if none has one, the topmost view in
        // the chain is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        pass(1000);
    }

    /** The visible TextView showing text (null: none), noting the non-empty texts passed on the way. */
    private static View find(View v, String text, List<String> seen) {
        // Only the view's own visibility is checked, so INVISIBLE or GONE prunes its whole
        // subtree, but a root under a hidden parent is still searched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            if (!shown.isEmpty()) {
                seen.add(shown);
            }
            // The walk is depth-first and returns the first match at once, so seen holds only the
            // texts met before it.
            if (shown.equals(text)) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T first(View v, Class<T> cls) {
        // The view itself counts if it is an instance of cls; the method returns null when no view
        // in the subtree matches.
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
}
