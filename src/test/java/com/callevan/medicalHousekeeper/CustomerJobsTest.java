/*
 * Drives the logged-in app through the 联系人 tab's customer and subordinate pages under Robolectric.
 * It checks the texts the screens show and the JSON server state that state() returns. Each test
 * starts with contactTab, which launches the main screen and returns the view of one ViewPager2
 * page. A test may then walk on through customer or healthData, collecting each newly started
 * Activity with AppStart.follow. The helpers at the end read the view tree directly: texts and
 * rows gather shown TextView texts depth-first, row forces a layout so a RecyclerView row exists,
 * and withText and followed find a view by its text or by its icon.
 */
package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.fragment.ContactFragment;

import com.callevan.bean.event.Event;
import com.callevan.health.enums.HealthType;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.message.bean.chat.Chat;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The base class AppTest supplies launchLoggedIn, state() and the click helper that every test
 * here relies on.
 */
public class CustomerJobsTest extends AppTest {

    @Test
    public void myCustomersStatisticsSearchAndFollow() throws Exception {
        // Page 0 of the contact pager is the customer list under a statistics header; each
        // statistic reads "value\nlabel", so "2\n下单数" means 2 under 下单数.
        View page = contactTab(0);
        // seed: my customers paid 2 orders today; 陈志强's latest heart rate (105) is out of range
        assertTrue(texts(page).containsAll(List.of("0\n新增数", "2\n下单数")));
        assertEquals(List.of("陈志强 异常", "张建国 健康", "刘桂芳 健康"), rows(page));
        EditText search = page.findViewById(R.id.et_search);
        search.setText("刘");
        // Firing IME_ACTION_SEARCH on the field is what starts the search; settle then gives the
        // reply time to arrive before the rows are read.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.settle(500);
        // Of the three customers, only 刘桂芳 matches the keyword 刘.
        assertEquals(List.of("刘桂芳 健康"), rows(page));
        // yesterday's one order was 张建国's: the range and the keyword both narrow the statistics
        click(page.findViewById(R.id.rb_yesterday));
        assertTrue(texts(page).contains("0\n下单数"));
        // Row 0 is 刘桂芳, the only row left, so this tap follows her; followed confirms it from the
        // icon's resource.
        click(row(page, 0).findViewById(R.id.iv_focus));
        assertTrue(followed(row(page, 0)));

        // reload, sorted by 健康关注: the server now holds 刘桂芳 as followed, next to 张建国
        search.setText("");
        ((Spinner) page.findViewById(R.id.spinner)).setSelection(2);
        AppStart.settle(500);
        assertEquals(List.of("张建国 健康", "刘桂芳 健康", "陈志强 异常"), rows(page));
        // Row 0 is now 张建国, who was followed, so this tap unfollows him; autoRefresh then reloads
        // the list from the server.
        click(row(page, 0).findViewById(R.id.iv_focus));
        ((SmartRefreshLayout) page.findViewById(R.id.refresh_layout)).autoRefresh();
        AppStart.settle(800);
        // After the refresh only 刘桂芳 is still followed, so she moves ahead of 张建国.
        assertEquals(List.of("刘桂芳 健康", "张建国 健康", "陈志强 异常"), rows(page));
        assertTrue(followed(row(page, 0)) && !followed(row(page, 1)));
    }

    @Test
    public void oneCustomerProfileReadingsPurchaseAndMessage() throws Exception {
        Activity detail = customer("张建国");
        List<String> t = AppStart.texts(detail);
        // latest reading of each type, newest measuring time, last order's goods and time
        assertTrue(t.toString(), t.containsAll(List.of("张建国", "男", "联系方式：13900000004", "用户等级：金卡会员",
                LocalDate.now() + " 20:00:00", "心率", "78 次/分钟", "血压", "136/86 mmHg", "血氧", "97 %",
                LocalDate.now() + " 09:10:00", "维生素D3软胶囊")));
        // Sending a message must start ChatMessageActivity with a serialized Chat under the extra
        // "chat", addressed to user id 4, the same id the health-data test gives 张建国.
        click(detail.findViewById(R.id.tv_send_message));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, ((Chat) next.getSerializableExtra("chat")).getRecipientId());
    }

    @Test
    public void customerHealthDataWeekByWeek() throws Exception {
        // The loop walks a deep copy because it adds to the live readings array; iterating that
        // ArrayList-backed array while it grows would throw ConcurrentModificationException.
        for (com.google.gson.JsonElement r : state().getAsJsonArray("readings").deepCopy()) {
            if (r.getAsJsonObject().get("type").getAsInt() == HealthType.TEMPERATUR.getType()) { // 刘桂芳's 36 degrees
                // Each temperature reading of the copy is reassigned to user 4 (张建国) and appended,
                // so he gains a temperature card; the copy is detached, so the original reading
                // stays with its owner.
                r.getAsJsonObject().addProperty("user_id", 4);
                state().getAsJsonArray("readings").add(r);
            }
        }
        Activity health = healthData("张建国");
        LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
        String todayMd = today.format(DateTimeFormatter.ofPattern("MM/dd"));
        // one fragment per type of the customer's readings, plus the expert of the latest weekly report
        assertTrue(AppStart.texts(health).containsAll(List.of("心率", "78bpm", "步数", "血压", "血氧", "97%", "王医管")));
        // The per-type containers are found by the HealthType number plus one as view id, the same
        // scheme used for temperature below.
        View bp = health.findViewById(HealthType.BLOOD_PRESSURE.getType() + 1);
        String thisWeek = ((TextView) bp.findViewById(R.id.tv_date)).getText().toString();
        // The week label begins at this week's Monday, with year, month and day written without
        // zero padding, followed by 至.
        assertTrue(thisWeek, thisWeek.startsWith(monday.getYear() + "年" + monday.getMonthValue() + "月" + monday.getDayOfMonth() + "至"));
        // today's two readings 142/91 and 136/86 average to 139-89
        assertTrue(texts(bp).containsAll(List.of(todayMd, "139-89mmHg")));
        // Stepping back a week must remove both this week's label and today's MM/dd point;
        // stepping forward must restore them with the same 139-89 average.
        click(bp.findViewById(R.id.iv_previous));
        assertTrue(!texts(bp).contains(thisWeek) && !texts(bp).contains(todayMd));
        click(bp.findViewById(R.id.iv_next));
        assertTrue(texts(bp).containsAll(List.of(thisWeek, todayMd, "139-89mmHg")));
        View temperature = health.findViewById(HealthType.TEMPERATUR.getType() + 1);
        // Only a 本周最高 line ending in ℃ is required, so the exact temperature shown does not matter
        // here.
        assertTrue(texts(temperature).toString(), texts(temperature).stream().anyMatch(t -> t.startsWith("本周最高") && t.endsWith("℃")));
    }

    @Test
    public void bloodPressureWeeklyReportGenerateAndHistory() throws Exception {
        Activity health = healthData("张建国");
        // The rl_weekly panel opens the weekly report as a new Activity, which follow picks up.
        click(health.findViewById(R.id.rl_weekly));
        Activity weekly = AppStart.follow(health);
        // the seeded report covers 13..7 days ago: 4 readings, the highest 147
        assertTrue(AppStart.texts(weekly).containsAll(List.of("本周一共检测4次血压", "最高收缩压147mmHg", "1\n高危", "0\n偏低")));
        // no screen of the tree posts the regenerate event (tag 10020) the report screen listens for
        EventBus.getDefault().post(new Event(10020));
        AppStart.settle(800);
        // The regenerated report, fetched again, now shows 12 checks with a top systolic value of
        // 151, in place of 4 and 147.
        assertTrue(AppStart.texts(weekly).containsAll(List.of("本周一共检测12次血压", "最高收缩压151mmHg")));
        click(weekly.findViewById(R.id.tv_history));
        Activity history = AppStart.follow(weekly);
        // old starts 13 days back and fresh starts 6 days back; range adds six days to each start,
        // so both entries span seven days.
        String old = range(LocalDate.now().minusDays(13)), fresh = range(LocalDate.now().minusDays(6));
        assertTrue(AppStart.texts(history).containsAll(List.of(fresh, old)));
        // Opening the older entry must still show the 4-check report, so regenerating added a
        // second report instead of overwriting the first.
        click(withText(history, old));
        assertTrue(AppStart.texts(AppStart.follow(history)).contains("本周一共检测4次血压"));
    }

    @Test
    public void healthDataOfCustomerWithoutWeeklyReport() throws Exception {
        // 刘桂芳 has blood-pressure readings this week but no report yet: no expert panel to open
        Activity health = healthData("刘桂芳");
        assertTrue(AppStart.texts(health).containsAll(List.of("血压", "118-76mmHg", "暂无")));
        assertFalse(health.findViewById(R.id.rl_weekly).isShown());
    }

    /**
     * The end is the start plus six days, so a week that crosses a month end names both months;
     * months and days carry no zero padding.
     */
    private static String range(LocalDate start) {
        LocalDate end = start.plusDays(6);
        return start.getMonthValue() + "月" + start.getDayOfMonth() + "日-" + end.getMonthValue() + "月" + end.getDayOfMonth() + "日血压周报";
    }

    /** The customer's detail → the 血压 card → HealthDataDetailActivity. */
    private Activity healthData(String name) throws Exception {
        Activity detail = customer(name);
        // The 血压 label itself is not the clickable card, so its parent is clicked; withText takes
        // the first shown match in tree order.
        click((View) withText(detail, "血压").getParent());
        return AppStart.follow(detail);
    }

    @Test
    public void subordinatesAndMonthlyFigures() throws Exception {
        // Page 1 of the contact pager lists subordinates under their own statistics header.
        View page = contactTab(1);
        // today: 68 paid by 周丽, the one customer of 李医管
        assertTrue(texts(page).containsAll(List.of("68\n下级成交金额", "1\n关联用户数")));
        assertEquals(List.of("李医管", "赵医管"), rows(page));
        // Row 0 is 李医管; his detail opens as a new Activity, followed from the Activity that hosts
        // the page.
        click(row(page, 0));
        Activity sub = AppStart.follow((Activity) page.getContext());
        assertTrue(AppStart.texts(sub).containsAll(List.of("客户数", "1", "交易金额", "68")));
        // The assertion below expects 2025, so the wheel index counts back from the current year:
        // in 2026 the index is 1.
        pick(sub, R.id.tv_year, LocalDate.now().getYear() - 2025);
        // Month indexes start at 0, so index 8 shows 9, as the assertion below expects.
        pick(sub, R.id.tv_month, 9 - 1);
        // September 2025: 周丽 joined on the 1st, no orders
        assertEquals(List.of("2025", "9", "客户数", "1", "上月客户数", "0", "分享次数", "0", "交易金额", "0"),
                AppStart.texts(sub).subList(1, 11));
    }

    /** Taps a picker field, turns the popup's wheel to the index and confirms. */
    private static void pick(Activity a, int field, int index) {
        // The latest popup is the one this field has just opened; setValue turns the wheel
        // directly without scrolling it.
        click(a.findViewById(field));
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) pop.findViewById(R.id.picker)).setValue(index);
        click(pop.findViewById(R.id.tv_confirm));
    }

    /** MAIN → 联系人 → 用户 → the customer's row; returns CustomerDetailActivity. */
    private Activity customer(String name) throws Exception {
        // Every row of page 0 is scanned, and any row whose texts include the name is clicked;
        // with unique names, one detail Activity starts.
        View page = contactTab(0);
        RecyclerView rv = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texts(row(page, i)).contains(name)) {
                click(row(page, i));
            }
        }
        return AppStart.follow((Activity) page.getContext());
    }

    /**
     * The method throws IndexOutOfBoundsException when no shown TextView holds exactly this text.
     */
    private static View withText(Activity a, String text) {
        List<View> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), text, found);
        return found.get(0);
    }

    private static void find(View v, String text, List<View> out) {
        // isShown also checks every ancestor, so a text under a hidden parent is never matched.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /**
     * A row counts as followed only when its icon drawable was created from icon_like_active; a
     * drawable from any other source counts as not followed.
     */
    private static boolean followed(View row) {
        ImageView icon = row.findViewById(R.id.iv_focus);
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_like_active;
    }

    /** MAIN → 联系人 tab → the given page of ContactFragment; returns the page's view. */
    private View contactTab(int position) throws Exception {
        // Each call launches the main screen again through launchLoggedIn and takes the
        // ContactFragment from that new screen.
        FragmentActivity main = (FragmentActivity) launchLoggedIn();
        click(main.findViewById(R.id.rb_contact));
        ContactFragment contact = null;
        // If the manager holds more than one ContactFragment, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactFragment) {
                contact = (ContactFragment) f;
            }
        }
        // Page 0 needs no tab selection, since the lookup below finds it without one; later pages
        // are selected first.
        if (position > 0) {
            com.google.android.material.tabs.TabLayout tabs = contact.getView().findViewById(R.id.tab_layout);
            tabs.getTabAt(position).select();
        }
        AppStart.settle(800);
        // FragmentStateAdapter tags pages "f" + position, for example "f1" for the subordinates
        // page; settle runs first so the page's data has arrived.
        return contact.getChildFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static View row(View page, int i) {
        RecyclerView rv = page.findViewById(R.id.recycler_view);
        // A measure and layout at 1080 by 2000 makes the RecyclerView create holders without a
        // real window; the row must fit within that height to get a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Each list row as "name status" (status only where shown). */
    private static List<String> rows(View page) {
        RecyclerView rv = page.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // For example, a row that shows 陈志强 and 异常 becomes "陈志强 异常".
            out.add(String.join(" ", texts(row(page, i))));
        }
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Empty texts are skipped, which is why a row with no shown status yields only the name.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
