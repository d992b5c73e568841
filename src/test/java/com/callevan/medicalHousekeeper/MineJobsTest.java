package com.callevan.medicalHousekeeper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.activity.CredentialActivity;
import com.callevan.medicalHousekeeper.activity.IncomeDetailActivity;
import com.callevan.medicalHousekeeper.activity.MedicalHousekeeperHomePageActivity;
import com.callevan.medicalHousekeeper.activity.RecruitDetailActivity;
import com.callevan.medicalHousekeeper.fragment.RecruitDetailWebViewFragment;
import com.callevan.medicalHousekeeper.moudle.message.activity.Share2ContactsActivity;
import com.callevan.medicalHousekeeper.moudle.wallet.activity.WithdrawalActivity;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.chat.message_data.NormalUrlMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 14: the Mine tab's jobs, each started from SplashActivity. */
public class MineJobsTest extends AppTest {

    @Test
    public void dashboardShowsTodayMonthBalanceAndScore() throws Exception {
        Activity main = openMine();
        List<String> texts = AppStart.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("王医管", "¥1280.5", "200.0", "5620.8")));
        // seed: today's orders 136 + 299 by direct customers (10%), 68 by a subordinate's customer (2%)
        assertEquals("44.86", text(main, R.id.tv_income));
        assertEquals("3", text(main, R.id.tv_order));
        assertEquals(LocalDate.now().getMonthValue() + "月新增情况", text(main, R.id.tv_new_user_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rating_bar).getVisibility());
    }

    @Test
    public void homePageShowsEvaluationsCollectionsAndCredentials() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.iv_mine));
        Activity home = AppStart.follow(main);
        assertEquals(MedicalHousekeeperHomePageActivity.class, home.getClass());
        assertTrue(AppStart.texts(home).contains("王医管的主页"));
        assertTrue(rows(home, R.id.recycler_view_collect) > 0);
        click(home.findViewById(R.id.tv_check_qualifications));
        Activity credentials = AppStart.follow(home);
        assertEquals(CredentialActivity.class, credentials.getClass());
        assertEquals(2, rows(credentials, R.id.recycler_view));
    }

    @Test
    public void incomeDetailShowsTheChosenMonth() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.tv_check_income_detail));
        Activity income = AppStart.follow(main);
        assertEquals(IncomeDetailActivity.class, income.getClass());
        // the seed's only order 40 days ago: 198 by a direct customer, 10% to the housekeeper
        LocalDate then = LocalDate.now().minusDays(40);
        pick(income, R.id.tv_year, LocalDate.now().getYear() - then.getYear());
        pick(income, R.id.tv_month, then.getMonthValue() - 1);
        List<String> texts = AppStart.texts(income);
        assertTrue(texts.toString(), texts.contains("19.8") && texts.contains("0.0") && texts.contains("5620.8"));
    }

    @Test
    public void withdrawalTakesTheAmountOffTheBalanceAndRefusesMore() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.btn_withdrawal));
        Activity w = AppStart.follow(main);
        assertEquals(WithdrawalActivity.class, w.getClass());
        assertEquals(1, rows(w, R.id.recycler_view));
        type(w, R.id.et_bank_name, "工商银行");
        type(w, R.id.et_bank_card_no, "6222 0210 0112 3456");
        click(w.findViewById(R.id.tv_add_bank_card));
        assertEquals(2, rows(w, R.id.recycler_view));
        type(w, R.id.et_money, "5000");
        click(w.findViewById(R.id.btn_withdrawal));
        assertTrue(lastToast(), lastToast().contains("不能超过可提现余额"));
        type(w, R.id.et_money, "80.5");
        click(w.findViewById(R.id.btn_withdrawal));
        assertTrue(w.isFinishing());
        assertEquals(1200.0, api("order_s2/housekeeper/mine", "{}").get("withdrawal_money").getAsDouble(), 0.001);
    }

    @Test
    public void recruitPageGetsAnUploadedPhotoAndSharesItsLinkToChat() throws Exception {
        Activity main = openMine();
        click(main.findViewById(R.id.iv_plan));
        Activity recruit = AppStart.follow(main);
        click(recruit.findViewById(R.id.cl_merchant_recruit));
        Activity detail = AppStart.follow(recruit);
        assertEquals(RecruitDetailActivity.class, detail.getClass());
        ShadowWebView web = Shadows.shadowOf(find(detail.getWindow().getDecorView(), WebView.class));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(server.url() + "html/h5/#/merchantRecruit?id=1"));
        // the page asks for a photo through its bridge; the user picks one from the album
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RecruitDetailWebViewFragment.JsCallAndroid) web.getJavascriptInterface("jsCallAndroid")).selectPhoto(1);
        AppStart.settle(300);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppStart.settle(300);
        File photo = new File(detail.getCacheDir(), "licence.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ShadowActivity shadow = Shadows.shadowOf(detail);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        AppStart.settle(1000);
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:onSubmitUpload('" + server.url() + "files/"));
        String uploaded = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(uploaded).build()).execute()) {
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

    private Activity openMine() throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_mine));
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

    /** The server's answer to a call made with the app's session. */
    private JsonObject api(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).header("Cookie", "token=" + RequestManager.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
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
        AppStart.settle(300);
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
