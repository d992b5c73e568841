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
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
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

    // ---- helpers

    private String sid;

    private Activity main() throws Exception {
        sid = saveSession(PHONE);
        return AppStart.launch();
    }

    /** Asks the server as the main user. */
    private JsonObject ask(String path, String json) throws Exception {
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
        return String.valueOf(ask("order_s2/housekeeper/collect/list", "{\"id\":1,\"type\":" + type + "}"));
    }

    /** The view of the ViewPager2 page at this position (FragmentStateAdapter tags pages "f" + position). */
    private static View page(Activity activity, int position) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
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
        for (View row : rows(list(page))) {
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
