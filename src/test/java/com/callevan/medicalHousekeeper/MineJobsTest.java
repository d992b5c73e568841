/*
 * Tests for the Mine tab and the screens reached from it: the income dashboard and monthly detail,
 * withdrawals and bank cards, the personal home page and credentials, a chat opened from another
 * user's home page, the recruit web page with its photo upload and sharing, the settings pages and
 * the version update dialog. Tests reach the tab through openMine, move between screens with
 * AppStart.follow and wait for background work with AppStart.settle. find, tapRow, rows, text and
 * pick locate and work views; callAs and post act on the server directly, as another user would,
 * so the app must notice changes it did not make itself.
 */
package com.callevan.medicalHousekeeper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.view.FloatRatingBar;
import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.activity.CredentialActivity;
import com.callevan.medicalHousekeeper.activity.IncomeDetailActivity;
import com.callevan.medicalHousekeeper.activity.MedicalHousekeeperHomePageActivity;
import com.callevan.medicalHousekeeper.activity.RecruitDetailActivity;
import com.callevan.medicalHousekeeper.fragment.RecruitDetailWebViewFragment;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.Share2ContactsActivity;
import com.callevan.medicalHousekeeper.moudle.wallet.activity.WithdrawalActivity;
import com.callevan.message.bean.chat.message_data.NormalUrlMessage;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.LocalDate;
import java.util.List;
import java.util.zip.ZipFile;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

/** The Mine tab's jobs, each started from SplashActivity. */
public class MineJobsTest extends AppTest {

    @Test
    public void dashboardShowsTodayMonthBalanceAndScore() throws Exception {
        // openMine waits after selecting the tab so the dashboard's requests have answered before
        // texts are read.
        Activity main = openMine();
        List<String> texts = AppStart.texts(main);
        // The list of all texts is the failure message, so a miss shows what the tab did show.
        assertTrue(texts.toString(), texts.containsAll(List.of("王医管", "¥1280.5", "200.0", "5620.8")));
        // seed: today's orders 136 + 299 by direct customers (10%), 68 by a subordinate's customer (2%)
        assertEquals("44.86", text(main, R.id.tv_income));
        // Worked from the seed above: (136 + 299) × 10% = 43.5 and 68 × 2% = 1.36, giving 44.86
        // from these three orders.
        assertEquals("3", text(main, R.id.tv_order));
        // The month in this title is the current calendar month, so it is computed from the clock
        // rather than fixed.
        assertEquals(LocalDate.now().getMonthValue() + "月新增情况", text(main, R.id.tv_new_user_title));
        assertEquals(4.1f, ((FloatRatingBar) main.findViewById(R.id.rating_bar)).getRate(), 0.001); // mean of 5 reviews
        assertTappable(main.findViewById(R.id.ll_serve_count));
    }

    @Test
    public void homePageShowsEvaluationsCollectionsAndCredentials() throws Exception {
        Activity main = openMine();
        // The avatar opens the user's own home page, with the name in its title and the reviews
        // below.
        click(main.findViewById(R.id.iv_mine));
        Activity home = AppStart.follow(main);
        assertEquals(MedicalHousekeeperHomePageActivity.class, home.getClass());
        List<String> texts = AppStart.texts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("王医管的主页", "王医管很耐心，每周都来量血压。")));
        assertFalse(home.findViewById(R.id.tv_chat).isShown()); // no chat with oneself
        assertEquals(3, rows(home, R.id.recycler_view_collect)); // the first three of four collections
        // The credentials page lists two entries.
        click(home.findViewById(R.id.tv_check_qualifications));
        Activity credentials = AppStart.follow(home);
        assertEquals(CredentialActivity.class, credentials.getClass());
        assertEquals(2, rows(credentials, R.id.recycler_view));
    }

    @Test
    public void anotherHousekeepersHomePageOpensAChatWithThem() throws Exception {
        // Both static singletons are cleared so this launch builds them anew and does not reuse
        // instances left by an earlier test in the same process.
        setStatic(MessageManager.class, "dbManager", null);
        setStatic(EventBus.class, "defaultInstance", null);
        Activity main = launchLoggedIn();
        // The message tab is opened only after the launch's background work has had time to
        // finish.
        AppStart.settle(800);
        click(main.findViewById(R.id.rb_message));
        // 赵医管 follows the main user; the app hears of the new fan and lists the notice
        post("order_s2/app/sms_code", "{\"phone\":\"13800000003\"}");
        // A second user logs in with the SMS code the server issued to that phone, and the sid
        // from the login reply is the session used for that user's calls.
        String sid = post("order_s2/app/login", "{\"phone\":\"13800000003\",\"code\":\""
                + server.lastSmsCode("13800000003") + "\"}").getAsJsonObject("data").get("sid").getAsString();
        // With that session, follow user 1; then time is given for the app to receive the new-fan
        // notice.
        callAs(sid, "order_s2/message/focusOrNot", "{\"id\":1,\"act\":1}");
        AppStart.settle(1500);
        // The new-friends row leads to the fans list, and that user's row to their home page.
        tapRow(main, "新朋友");
        Activity fans = AppStart.follow(main);
        tapRow(fans, "赵医管");
        Activity home = AppStart.follow(fans);
        assertTrue(AppStart.texts(home).toString(), AppStart.texts(home).contains("赵医管的主页"));
        // On another user's home page the chat button shows, and it starts the chat screen,
        // checked through the next started intent.
        click(home.findViewById(R.id.tv_chat));
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void incomeDetailShowsTheChosenMonth() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.tv_check_income_detail));
        Activity income = AppStart.follow(main);
        assertEquals(IncomeDetailActivity.class, income.getClass());
        // the seed's only order 40 days ago: 198 by a direct customer, 10% to the housekeeper
        LocalDate then = LocalDate.now().minusDays(40);
        // The year index is the count of years between now and 40 days ago, 0 unless that day fell
        // last year; the month index is zero-based, e.g. March gives 2.
        pick(income, R.id.tv_year, LocalDate.now().getYear() - then.getYear());
        pick(income, R.id.tv_month, then.getMonthValue() - 1);
        // 198 × 10% = 19.8, shown as the month's income and as the share from direct customers,
        // hence two matches; subordinates' customers give 0.0.
        List<String> texts = AppStart.texts(income);
        // rows: income, from direct customers, from subordinates' customers, total earned
        assertEquals(texts.toString(), 2, texts.stream().filter("19.8"::equals).count());
        // 5620.8 is the total earned, the same figure the dashboard shows.
        assertTrue(texts.toString(), texts.contains("0.0") && texts.contains("5620.8"));
    }

    @Test
    public void withdrawalTakesTheAmountOffTheBalanceAndRefusesMore() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.btn_withdrawal));
        Activity w = AppStart.follow(main);
        assertEquals(WithdrawalActivity.class, w.getClass());
        // One bank card is on file before adding; a new card adds a second row.
        assertEquals(1, rows(w, R.id.recycler_view));
        type(w, R.id.et_bank_name, "工商银行");
        type(w, R.id.et_bank_card_no, "6222 0210 0112 3456");
        click(w.findViewById(R.id.tv_add_bank_card));
        assertEquals(2, rows(w, R.id.recycler_view));
        // 5000 is above the 1280.5 balance shown on the dashboard, so it is refused with a toast.
        type(w, R.id.et_money, "5000");
        click(w.findViewById(R.id.btn_withdrawal));
        assertTrue(lastToast(), lastToast().contains("不能超过可提现余额"));
        // 80.5 is accepted and the screen closes; 1280.5 − 80.5 leaves 1200.0.
        type(w, R.id.et_money, "80.5");
        click(w.findViewById(R.id.btn_withdrawal));
        assertTrue(w.isFinishing());
        // Leaving the Mine tab and coming back makes it show the balance after the withdrawal.
        click(main.findViewById(R.id.rb_index));
        click(main.findViewById(R.id.rb_mine));
        assertEquals("¥1200.0", text(main, R.id.tv_withdrawal));
    }

    @Test
    public void aCardTheServerRefusesIsNotAddedAndItsMessageShows() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.btn_withdrawal));
        Activity w = AppStart.follow(main);
        type(w, R.id.et_bank_name, "招商银行");
        type(w, R.id.et_bank_card_no, "6225 8802 1234 5678");
        click(w.findViewById(R.id.tv_add_bank_card));
        // The server refuses this card as already added; its message is shown as the toast and the
        // list keeps one row.
        assertEquals("该银行卡已添加", lastToast());
        assertEquals(1, rows(w, R.id.recycler_view));
        // The card label joins the bank name with the card number's last four digits, here 5678.
        assertEquals("招商银行（尾号5678）", text(w, R.id.tv_bank_card));
    }

    @Test
    public void recruitPageGetsAnUploadedPhotoAndSharesItsLinkToChat() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.iv_plan));
        Activity recruit = AppStart.follow(main);
        click(recruit.findViewById(R.id.cl_merchant_recruit));
        Activity detail = AppStart.follow(recruit);
        assertEquals(RecruitDetailActivity.class, detail.getClass());
        // The web view sits inside a fragment, so it is found by type through the view tree rather
        // than by id.
        ShadowWebView web = Shadows.shadowOf(find(detail.getWindow().getDecorView(), WebView.class));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(server.url() + "html/h5/#/merchantRecruit?id=1"));
        // the page asks for a photo through its bridge; the user picks one from the album
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RecruitDetailWebViewFragment.JsCallAndroid) web.getJavascriptInterface("jsCallAndroid")).selectPhoto(1);
        AppStart.settle(300);
        // The second item of the source dialog is the album; the album pick is answered by hand
        // below with a RESULT_OK intent.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppStart.settle(300);
        File photo = new File(detail.getCacheDir(), "licence.png");
        // A seven-byte file is written so the upload's size can be checked on the server side.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ShadowActivity shadow = Shadows.shadowOf(detail);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        AppStart.settle(1000);
        String js = web.getLastEvaluatedJavascript();
        // After uploading, the app hands the file's server URL to the page through onSubmitUpload,
        // quoted in single quotes.
        assertTrue(js, js.startsWith("javascript:onSubmitUpload('" + server.url() + "files/"));
        // The URL lies between the first and last single quote of the script call.
        String uploaded = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(uploaded).build()).execute()) {
            // Fetching it returns the seven bytes written above, so the whole file reached the
            // server.
            assertEquals(7, r.body().bytes().length);
        }
        // share the page's link to a chat
        click(((ViewGroup) detail.findViewById(R.id.options_container)).getChildAt(0));
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.tv_chat));
        Activity share = AppStart.follow(detail);
        assertEquals(Share2ContactsActivity.class, share.getClass());
        NormalUrlMessage link = (NormalUrlMessage) share.getIntent().getSerializableExtra("messageData");
        assertEquals("示例平台商家注册招募入口", link.getTitle());
        assertTrue(link.getUrl().endsWith("merchantRecruit?id=1"));
    }

    @Test
    public void recruitLinkOfNoKnownKindStillSharesToWeChat() throws Exception {
        launchLoggedIn();
        // The screen is built directly with a recruit URL of no known kind, after logging in so a
        // session exists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class)
                .putExtra("url", server.url() + "html/h5/#/recruit?id=1");
        ActivityController<RecruitDetailActivity> screen = Robolectric.buildActivity(RecruitDetailActivity.class, intent).setup();
        try {
            click(((ViewGroup) screen.get().findViewById(R.id.options_container)).getChildAt(0));
            click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wechat));
            // The WeChat SDK logs that sending failed, which shows the share request still reached
            // it for this URL; closing the controller in finally tears the screen down even if an
            // assertion fails.
            assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        } finally {
            screen.close();
        }
    }

    @Test
    public void settingsKeepTheRecommendSwitchListDisclosuresAndCallService() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.iv_setting));
        Activity settings = AppStart.follow(main);
        click(settings.findViewById(R.id.form_message));
        Activity messageSettings = AppStart.follow(settings);
        assertTappable(messageSettings.findViewById(R.id.rl_notification));
        CompoundButton recommend = messageSettings.findViewById(R.id.switch_button_recommend);
        // The recommend switch starts on; turning it off and reopening the message settings shows
        // it stayed off.
        assertTrue(recommend.isChecked());
        click(recommend);
        click(settings.findViewById(R.id.form_message));
        assertFalse(((CompoundButton) AppStart.follow(settings).findViewById(R.id.switch_button_recommend)).isChecked());
        click(settings.findViewById(R.id.form_permission_explain));
        // The permission explanation and cooperation list screens are checked only for a known
        // entry in their text.
        assertTrue(AppStart.texts(AppStart.follow(settings)).toString().contains("拨打电话权限"));
        click(settings.findViewById(R.id.form_third_party_cooperation_list));
        assertTrue(AppStart.texts(AppStart.follow(settings)).toString().contains("Bugly SDK"));
        click(settings.findViewById(R.id.form_about));
        Activity about = AppStart.follow(settings);
        // The call permission is granted first, so choosing the first item of the phone dialog
        // starts a direct call intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about.findViewById(R.id.tv_customer_service_phone));
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent call = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-12345678", call.getDataString());
    }

    @Test
    public void newerVersionOfferedAtStartIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The server offers a newer version, so launching shows the update dialog with its version
        // and notes.
        server.setLatestVersion("1.2.0", 2);
        Activity main = launchLoggedIn();
        View dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().endsWith("1.2.0"));
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_update));
        // The download runs in the background; afterwards the APK is handed to the installer
        // through the app's file provider.
        AppStart.settle(1500);
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.callevan.medicalHousekeeper.fileprovider", install.getData().getAuthority());
        File apk = new File(main.getExternalCacheDir(), "health_1.2.0.apk");
        // The downloaded file is a zip whose version.txt entry holds 1.2.0, proving the server's
        // package was saved in full.
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("1.2.0", new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes()));
        }
        // The main screen finishes once the installer is started.
        assertTrue(main.isFinishing());
    }

    @Test
    public void upToDateAsksNothingAndAForcedUpdateCannotBeRefused() throws Exception {
        Activity main = openMine();
        // With no newer version no dialog appears at launch, and a manual check only shows a
        // toast.
        assertNull(updateDialog());
        click(main.findViewById(R.id.iv_setting));
        click(AppStart.follow(main).findViewById(R.id.form_about));
        Activity about = AppStart.follow(main);
        // Toasts from earlier steps are cleared so lastToast reflects only the manual check.
        ShadowToast.reset();
        click(about.findViewById(R.id.tv_check_update));
        assertEquals("已经是最新版本", lastToast());
        assertNull(updateDialog());
        // The same version is now offered in the mode whose cancel exits the app.
        server.setLatestVersion("1.2.0", 3);
        click(about.findViewById(R.id.tv_check_update));
        SecurityManager before = System.getSecurityManager();
        // Every other permission check passes, but an exit attempt throws with its status, so
        // System.exit(0) surfaces as a SecurityException instead of ending the test process; the
        // previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            updateDialog().findViewById(R.id.tv_cancel).performClick();
            fail("a forced update's cancel exits the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Both screens are closing after the forced cancel.
        assertTrue(about.isFinishing() && main.isFinishing());
    }

    /** The content of the update dialog now showing, or null. */
    private static View updateDialog() {
        // Only a dialog that is still showing and has an update button counts; its root view is
        // returned so callers can find the other buttons.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_update) != null) {
                return d.findViewById(R.id.tv_update).getRootView();
            }
        }
        return null;
    }

    private Activity openMine() throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_mine));
        // Gives the tab's requests time to answer before callers read it.
        AppStart.settle(600);
        return main;
    }

    /** Opens the picker behind a label and confirms the entry at this index. */
    private static void pick(Activity a, int label, int index) {
        click(a.findViewById(label));
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.picker)).setValue(index);
        click(popup.findViewById(R.id.tv_confirm));
    }

    /** A call another person makes with their own session; asserts the server took it. */
    private void callAs(String sid, String path, String json) throws Exception {
        // The session goes in a token cookie; the server's reply must carry code 0 for the call to
        // count as taken.
        Request request = new Request.Builder().url(server.url() + path).header("Cookie", "token=" + sid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(0, JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsInt());
        }
    }

    /** Taps the list row showing this text (the row, or the part of it that takes taps). */
    private static void tapRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), TextView.class, text);
        assertTrue("no row " + text + " in " + AppStart.texts(a), v != null);
        // Climbs from the matched text to the first view with a click listener or to the row
        // itself, the direct child of the RecyclerView.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        return find(v, type, null);
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // Depth-first from v; with a text, only shown views whose text equals it exactly match,
        // and the view is read as a TextView.
        if (type.isInstance(v) && (text == null || v.isShown() && text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        // Waits for the list's data to load; a list with no adapter yet counts as zero rows.
        AppStart.settle(300);
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
