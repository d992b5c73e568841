/*
 * Robolectric tests of contacts, user home pages, card sharing, chat settings and reports, each
 * working the app through its screens and checking the test server's state or what other users
 * receive. Other users act through login(), which opens a fresh session by SMS code, then postAs()
 * over REST or sendAs() over the chat websocket. Lists are read through row(), which lays a
 * RecyclerView out and waits up to 5 s for a row with the text, and page() for ViewPager2 pages.
 * Jobs ending in a chat take the started intent from nextStarted() and check the id of its Chat.
 */
package com.callevan.medicalHousekeeper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.PrivateChatSettingActivity;
import com.callevan.message.bean.chat.Chat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Contacts, user pages, sharing and reports, each job run from SplashActivity. Screens reached from the chat
 * screen (its settings option) are opened with the call that option makes; jobs ending in a chat assert the chat the
 * app asked to open.
 */
public class ContactJobsTest extends AppTest {

    @Test
    public void privateMessageToACustomerOpensTheirChat() throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_message));
        click(main.findViewById(R.id.tv_chat));
        // 发私信 is an option of the popup that tv_chat opens on the messages tab.
        tap(popup(), "发私信");
        Activity select = AppStart.follow(main);
        click(row(select.findViewById(R.id.recycler_view), "刘桂芳"));
        // The picker's result goes back to main, which then starts the chat for the picked
        // customer.
        returnResult(select, main);
        Intent chat = nextStarted();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat for customer 5 with role 2 has the id "1_5_2", as in the settings test below.
        assertEquals("1_5_2", ((Chat) chat.getSerializableExtra("chat")).getChatId());
    }

    @Test
    public void searchFindsAGroupAndOpensItsChatAndAnUnknownNameFindsNone() throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_message));
        assertTappable(main.findViewById(R.id.ll_search));
        click(main.findViewById(R.id.ll_search));
        Activity search = AppStart.follow(main);
        search(search, "没有这个人");
        // An unknown name gives a toast instead of rows.
        assertEquals("无匹配的联系人", lastToast());
        search(search, "高血压");
        click(row(search.findViewById(R.id.recycler_view), "高血压关爱群"));
        returnResult(search, main);
        assertEquals("1_1", ((Chat) nextStarted().getSerializableExtra("chat")).getChatId());
    }

    @Test
    public void privateChatSettingsHoldWhenReopened() throws Exception {
        Activity main = launchLoggedIn();
        // the chat screen's settings option (ChatMessageActivity.initOptions) for the chat with customer 5
        PrivateChatSettingActivity.show(main, 5, 2);
        Activity settings = AppStart.follow(main);
        int[] toggles = {R.id.switch_button_dont_disturb, R.id.switch_button_topping, R.id.switch_button_shield, R.id.cb_focus_or_not};
        for (int id : toggles) {
            // Each toggle is clicked once, turning it from off to on.
            click(settings.findViewById(id));
        }
        // Opening the settings again must show every toggle still on, as stored from the first
        // visit.
        PrivateChatSettingActivity.show(main, 5, 2);
        Activity again = AppStart.follow(settings);
        for (int id : toggles) {
            assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        }
        assertTrue(AppStart.texts(again).contains("已关注"));
        // the pinned chat heads the chat list and opens the chat with customer 5 (role 2)
        click(main.findViewById(R.id.rb_index));
        click(main.findViewById(R.id.rb_message));
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        View pinned = row(chats, "刘桂芳");
        // The pinned chat sits at adapter position 0.
        assertEquals(0, chats.getChildAdapterPosition(pinned));
        click(pinned.findViewById(R.id.ll_content));
        assertEquals("1_5_2", ((Chat) nextStarted().getSerializableExtra("chat")).getChatId());
    }

    @Test
    public void aBlockedCustomersMessagesAreRefusedUntilUnblocked() throws Exception {
        Activity main = launchLoggedIn();
        PrivateChatSettingActivity.show(main, 5, 2);
        Activity settings = AppStart.follow(main);
        click(settings.findViewById(R.id.switch_button_shield));
        // While shielded, the server answers the customer's message with this refusal; once
        // unshielded it relays it and sendAs gives "".
        assertEquals("消息已发出，但被对方拒收了", sendAs("13900000005", 1));
        click(settings.findViewById(R.id.switch_button_shield));
        assertEquals("", sendAs("13900000005", 1));
    }

    @Test
    public void newFansAndAddressBookFriendsAreFollowedAndRemoved() throws Exception {
        // Customer 13900000006 follows user 1 before the app starts, so he appears among the new
        // fans.
        postAs("13900000006", "order_s2/message/focusOrNot", "{\"id\":1,\"act\":1}");
        // PhoneBook is registered under the contacts authority, so the app's address-book query is
        // answered by it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_message));
        View newFriends = row(main.findViewById(R.id.recycler_view), "新朋友");
        click(newFriends.findViewById(R.id.ll_content));
        Activity contacts = AppStart.follow(main);
        // The row is looked up again after each click, as the list may rebind its rows.
        click(row(page(contacts, 0), "陈志强").findViewById(R.id.tv_operate));
        assertTrue(texts(row(page(contacts, 0), "陈志强")).contains("已关注"));
        click(row(page(contacts, 0), "张建国").findViewById(R.id.tv_remove));
        ((TabLayout) contacts.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppStart.settle(400);
        tap(contacts.getWindow().getDecorView(), "查看通讯录好友");
        Activity ask = AppStart.follow(contacts);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission is granted and its result delivered straight to the asking screen, as no
        // real dialog appears.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The stored number has spaces; the row for 刘桂芳 shows it was still matched to her account.
        row(page(contacts, 1), "刘桂芳");
        // opened again: the removal held, and the address book is the one uploaded
        click(newFriends.findViewById(R.id.ll_content));
        Activity again = AppStart.follow(ask);
        assertFalse(texts(page(again, 0)).contains("张建国"));
        ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(1).select();
        row(page(again, 1), "刘桂芳");
    }

    @Test
    public void aFansHomePageFollowsShowsFansAndFollowsUnfollowsAndOpensTheChat() throws Exception {
        Activity home = homePageOfNewFan();
        assertEquals("关注", ((TextView) home.findViewById(R.id.tv_operate)).getText().toString()); // not followed yet
        click(home.findViewById(R.id.tv_operate));
        // Once followed back, the button turns into 发消息.
        assertEquals("发消息", ((TextView) home.findViewById(R.id.tv_operate)).getText().toString());
        click(home.findViewById(R.id.tv_fans_count));
        Activity fans = AppStart.follow(home);
        // The two follow each other now, so 王医管 is listed on both tabs of the list.
        row(page(fans, 1), "王医管");
        ((TabLayout) fans.findViewById(R.id.tab_layout)).getTabAt(0).select();
        row(page(fans, 0), "王医管");
        // Unfollowing turns the button back to 关注.
        click(home.findViewById(R.id.iv_followed));
        assertEquals("关注", ((TextView) home.findViewById(R.id.tv_operate)).getText().toString());
        click(home.findViewById(R.id.iv_chat));
        // The chat with customer 6, role 2, has the id "1_6_2".
        assertEquals("1_6_2", ((Chat) nextStarted().getSerializableExtra("chat")).getChatId());
    }

    @Test
    public void aUserCardSharedToACustomerAndAGroupReachesTheirChats() throws Exception {
        Activity home = homePageOfNewFan();
        click(home.findViewById(R.id.iv_share));
        click(popup().findViewById(R.id.tv_chat));
        Activity share = AppStart.follow(home);
        assertTappable(share.findViewById(R.id.ll_search));
        click(row(share.findViewById(R.id.recycler_view), "刘桂芳"));
        tap(share.findViewById(R.id.recycler_view), "我的群聊");
        // Ticks the group in the popup's list, then confirms.
        click(row(popup().findViewById(R.id.recycler_view), "高血压关爱群").findViewById(R.id.cb));
        click(popup().findViewById(R.id.tv_confirm));
        click(share.findViewById(R.id.tv_share));
        AppStart.settle(1500);
        assertEquals("分享成功", lastToast());
        // the server relayed the card of user 6: to customer 5 in private and in group 1, to member 4 in the group
        assertEquals(List.of(0, 1), cardsOfUser6(postAs("13900000005", "order_s2/message/getOffLineChatRecord", "{}")));
        assertEquals(List.of(1), cardsOfUser6(postAs("13900000004", "order_s2/message/getOffLineChatRecord", "{}")));
    }

    @Test
    public void aReportNeedsAReasonAndGoesInWithTextAndAPhoto() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = launchLoggedIn();
        PrivateChatSettingActivity.show(main, 5, 2);
        Activity settings = AppStart.follow(main);
        click(settings.findViewById(R.id.form_report));
        Activity report = AppStart.follow(settings);
        // Submitting with no reason ticked gives a toast and files nothing.
        click(report.findViewById(R.id.tv_commit));
        assertEquals("请勾选您发现的问题", lastToast());
        assertEquals(0, table("reports").size());
        click(row(report.findViewById(R.id.recycler_view_options), "诈骗骗钱"));
        type(report, R.id.et_suggestion, "推销假药");
        click(row(report.findViewById(R.id.recycler_view_images), "0/4"));
        // Item 1 of the image dialog starts the picker that nextStarted() takes below.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppStart.settle(400);
        // the album picker answers with one photo
        Intent pick = nextStarted();
        File photo = File.createTempFile("evidence", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Shadows.shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppStart.settle(400);
        click(report.findViewById(R.id.tv_commit));
        AppStart.settle(1500);
        // A filed report closes the screen.
        assertTrue(report.isFinishing());
        JsonObject filed = table("reports").get(0).getAsJsonObject();
        // The report is about user 5 with flag 2; type_list [2] comes from the option 诈骗骗钱.
        assertEquals(5, filed.get("id").getAsInt());
        assertEquals(2, filed.get("flag").getAsInt());
        assertEquals("[2]", filed.get("type_list").toString());
        assertEquals("推销假药", filed.get("desc").getAsString());
        assertEquals(1, filed.getAsJsonArray("image_list").size());
    }

    @Test
    public void followingOneselfFromAFollowsListIsRefusedAndTheButtonStays() throws Exception {
        Activity home = homePageOfNewFan();
        click(home.findViewById(R.id.tv_focus_count));
        // The new fan's follows list includes 王医管, the app's own user.
        View me = row(page(AppStart.follow(home), 0), "王医管");
        click(me.findViewById(R.id.tv_operate));
        assertEquals("不能关注自己", lastToast());
        // After the refusal the button still reads 关注.
        assertEquals("关注", ((TextView) me.findViewById(R.id.tv_operate)).getText().toString());
    }

    /** The phone's address book: one contact, the customer 刘桂芳. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever the uri or projection, it answers one row in the single column data1.
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            cursor.addRow(new Object[]{"139 0000 0005"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- helpers

    /** The group ids (0 for private) of the user cards of user 6 in an offline-record reply. */
    private static List<Integer> cardsOfUser6(JsonObject reply) {
        List<Integer> groups = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("data")) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("data");
            // Keeps messages of type 4014 whose inner data names user 6, recording each one's
            // group id.
            if (m.get("msg_type").getAsInt() == 4014 && m.getAsJsonObject("data").get("user_id").getAsInt() == 6) {
                groups.add(m.get("group_id").getAsInt());
            }
        }
        return groups;
    }

    /** Customer 陈志强 follows the main user; the main user opens his page from the new-fans notice. */
    private Activity homePageOfNewFan() throws Exception {
        postAs("13900000006", "order_s2/message/focusOrNot", "{\"id\":1,\"act\":1}");
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_message));
        click(row(main.findViewById(R.id.recycler_view), "新朋友").findViewById(R.id.ll_content));
        Activity contacts = AppStart.follow(main);
        click(row(page(contacts, 0), "陈志强"));
        return AppStart.follow(contacts);
    }

    /** A table of the server's state. */
    private JsonArray table(String name) throws Exception {
        JsonObject tables = state();
        // A table the server has not made yet counts as empty, so "reports" reads 0 before any
        // report.
        return tables.has(name) ? tables.getAsJsonArray(name) : new JsonArray();
    }

    /** A new session of another user (phone), as that user's app holds it. */
    private String login(String phone) throws Exception {
        // Each call opens a new session for the phone.
        post("order_s2/app/sms_code", "{\"phone\":\"" + phone + "\"}");
        return post("order_s2/app/login", "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}")
                .getAsJsonObject("data").get("sid").getAsString();
    }

    /** Another user's app sends a text to user `to` over the chat socket; answers the server's refusal, "" if relayed. */
    private String sendAs(String phone, int to) throws Exception {
        BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(server.url().replace("http", "ws") + "order_s2/app/websocket").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                frames.add(JsonParser.parseString(text).getAsJsonObject());
            }
        });
        // The login frame 101 and the text frame 4000 are sent back to back; the msg_id from
        // nanoTime is unique per call.
        ws.send("{\"msg_type\":101,\"token\":\"" + login(phone) + "\"}");
        ws.send("{\"msg_type\":4000,\"data\":{\"msg_id\":\"m" + System.nanoTime() + "\",\"to_user_id\":" + to + ",\"content\":\"在吗\"}}");
        JsonObject reply;
        do {
            // Frames of other types, such as the login reply, are skipped until the 4000 answer.
            reply = frames.poll(5, TimeUnit.SECONDS);
        } while (reply.get("msg_type").getAsInt() != 4000);
        ws.close(1000, null);
        return reply.get("msg").getAsString();
    }

    /** Calls the server as another user (phone), as that user's app would. */
    private JsonObject postAs(String phone, String path, String json) throws Exception {
        // Here the session goes in a "token" cookie, not a header.
        Request request = new Request.Builder().url(server.url() + path).header("Cookie", "token=" + login(phone))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The list of the ViewPager2 page at this position. */
    private static RecyclerView page(Activity activity, int position) {
        AppStart.settle(200);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default equals its position.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("f" + position)
                .getView().findViewById(R.id.recycler_view);
    }

    /** Types a keyword into the search box and presses Enter. */
    private static void search(Activity activity, String keyword) {
        type(activity, R.id.et_search, keyword);
        // Enter runs the search.
        activity.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppStart.settle(200);
    }

    private static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Hands a finished activity's result back to the one that started it, as the system does. */
    private static void returnResult(Activity done, Activity caller) {
        Shadows.shadowOf(caller).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                Shadows.shadowOf(done).getResultIntent());
        AppStart.settle(600);
    }

    /** The next activity the app asked to start, left uncreated (for screens ending in the chat). */
    private static Intent nextStarted() {
        AppStart.settle(600);
        // Each call takes the next started intent off the queue, so it yields each started
        // activity once.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The item view of the list row showing this text, waiting up to 5 s for it to load. */
    private static View row(RecyclerView rv, String text) {
        // Up to 25 tries with 200 ms settles between them: about 5 s for the row to load.
        for (int wait = 0; wait < 25; wait++) {
            // The height is exactly 4000 so as many rows as fit get view holders.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder != null && find(holder.itemView, text) != null) {
                    return holder.itemView;
                }
            }
            AppStart.settle(200);
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only shown, non-empty texts count, depth-first.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the text under root: the touch goes to the innermost clickable view holding it. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        // Climbs to the first clickable ancestor, starting with the view itself.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The view under root whose text is this text. */
    private static View find(View root, String text) {
        // Only an exact text match counts; the first one depth-first is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
