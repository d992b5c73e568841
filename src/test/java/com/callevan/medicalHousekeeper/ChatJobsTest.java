/*
 * Robolectric tests that drive the app's messages tab and chat screens while extra users, logged
 * in through the test server's REST calls, take part over the chat websocket as plain clients.
 * Each test launches the logged-in app, lets its main loop run with AppStart.settle, and reads a
 * screen as strings from rows(), which joins each visible, non-empty text of a list row with "|"
 * and marks a visible send-failure icon with FAILED. Every Peer is kept in peers so its socket is
 * cancelled after the test. Frames a peer receives queue up in its frames and are taken with
 * next(type), which skips echoes of its own messages.
 */
package com.callevan.medicalHousekeeper;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The messages tab, 1:1 and group chat over the websocket, offline messages, stranger messages. */
public class ChatJobsTest extends AppTest {
    /**
     * Every Peer made by peer() is added here, so stopSockets can cancel its socket after each
     * test, whether it passed or failed.
     */
    private final List<Peer> peers = new ArrayList<>();
    /**
     * Counts the messages sent by all peers in the test; send() adds it to 1000 in each msg_id, so
     * two messages from one peer in the same millisecond still get different ids.
     */
    private int sent;

    @Before
    public void freshMessageState() throws Exception {
        // A fresh process: no open message DB and no EventBus subscribers left from an earlier test.
        setStatic(MessageManager.class, "dbManager", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    @After
    public void stopSockets() throws Exception {
        // cancel drops each connection at once, so no listener keeps adding frames after the test
        // has ended.
        for (Peer p : peers) {
            p.ws.cancel();
        }
    }

    @Test
    public void messagesTabListsChatsGroupsUnreadCountAndNoticeBanner() throws Exception {
        // Notifications are switched off before launch so the tab shows its banner asking to turn
        // them on, which the test then taps.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Activity main = openMessages();
        // Type 4002 is the type the app's own text messages arrive as in the tests below.
        peer("13800000002").send(4002, 0, 1, "明天上午随访张建国");
        AppStart.settle(1000);

        List<String> rows = rows(main);
        // The row holds the sender name, the text and the unread count 1 as separate "|" fields;
        // other fields may sit between them, hence startsWith and contains rather than equality.
        assertTrue(rows.get(0), rows.get(0).startsWith("李医管|") && rows.get(0).contains("|明天上午随访张建国|1|"));
        assertTrue(rows.toString(), rows.get(1).startsWith("高血压关爱群|") && rows.get(2).startsWith("张建国的家庭群|"));
        assertTrue(AppStart.texts(main).toString(), AppStart.texts(main).stream().anyMatch(t -> t.startsWith("打开通知，及时收到互动消息")));
        // The banner's button must start the system's per-app notification settings screen.
        click(main.findViewById(R.id.ll_open_notice));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    @Test
    public void storedChatsAreListedWhenTheServerFailsTheGroupList() throws Exception {
        Activity main = launchLoggedIn();
        AppStart.settle(800);
        // The message arrives before the group list is broken, so this chat is already stored when
        // the tab loads.
        peer("13800000002").send(4002, 0, 1, "明天上午随访张建国");
        AppStart.settle(1000);
        state().getAsJsonArray("groups").add(0); // a row the server cannot read: the group list fails
        // The tab is opened only now, so its first load runs against the broken group list and
        // must still show the stored chat.
        click(main.findViewById(R.id.rb_message));
        AppStart.settle(1000);
        List<String> rows = rows(main);
        assertTrue(rows.toString(), rows.size() > 0 && rows.get(0).startsWith("李医管|"));
    }

    @Test
    public void privateTextIsEchoedAsSentAndReachesThePeerUnread() throws Exception {
        Activity main = openMessages();
        Peer li = peer("13800000002");
        li.send(4002, 0, 1, "明天上午随访张建国");
        AppStart.settle(1000);
        Activity chat = tap(main, "李医管");
        assertEquals("李医管", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.tv_vote).getVisibility()); // votes are for groups (panel under +)

        say(chat, "好的，我九点到");
        // The peer li receives the app's text; user_id 1 is the app's logged-in user.
        JsonObject got = li.next(4002).getAsJsonObject("data");
        assertEquals("好的，我九点到", got.get("content").getAsString());
        assertEquals(1, got.get("user_id").getAsInt());
        assertFalse("delivered as unread", got.has("read"));

        // the peer answers: the list reloads (a message still sending there turns failed), then the chat is opened again
        li.send(4002, 0, 1, "收到");
        AppStart.settle(1000);
        // Finishing the chat and tapping the row again opens it anew, so its rows are loaded again
        // rather than kept from the screen just closed.
        chat.finish();
        List<String> rows = rows(tap(main, "李医管"));
        // texts() strips any leading time and sender name, so each row comes down to its text plus
        // "|", in the order sent.
        assertEquals(Arrays.asList("明天上午随访张建国|", "好的，我九点到|", "收到|"), texts(rows));
    }

    @Test
    public void refusedMessageShowsFailedAndCanBeResent() throws Exception {
        Activity chat = chatWithLi();
        Peer li = peers.get(0);
        // li shields contact 1, the app's user, so the server refuses what the app sends to him.
        li.post("order_s2/message/editContactUser", "{\"id\":1,\"shield\":true}");

        say(chat, "在吗");
        // Row 0 is li's first message; row 1, the refused one, must lead with the failure mark.
        assertTrue(rows(chat).toString(), rows(chat).get(1).startsWith(FAILED));
        li.post("order_s2/message/editContactUser", "{\"id\":1,\"shield\":false}");
        // With the shield lifted, tapping the mark sends the same text again, which li must now
        // receive.
        click(failMark(chat));
        JsonObject got = li.next(4002).getAsJsonObject("data");
        assertEquals("在吗", got.get("content").getAsString());
        AppStart.settle(300);
        // After the resend the row shows the text with no failure mark in front.
        assertEquals("在吗|", rows(chat).get(1));
    }

    @Test
    public void pictureFromTheAlbumIsUploadedAndSent() throws Exception {
        Activity chat = chatWithLi();
        Peer li = peers.get(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(chat.getCacheDir(), "visit.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 640x480 JPEG is written so the app has an image it can decode for the upload.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(chat.findViewById(R.id.iv_add));
        click(chat.findViewById(R.id.tv_album));
        // The album option starts an ACTION_GET_CONTENT picker for a result; the test answers it
        // with the photo's file Uri, as a picker would.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppStart.settle(1500);

        JsonObject got = li.next(4000).getAsJsonObject("data");
        // The picture arrives as type 4000 with a url under the server's files/, so it was
        // uploaded before the message went out.
        assertTrue(got.toString(), got.get("url").getAsString().startsWith(server.url() + "files/"));
        assertTrue(got.get("content").getAsString().length() > 0);
    }

    @Test
    public void voiceNoteIsRecordedAndSent() throws Exception {
        Activity chat = chatWithLi();
        Peer li = peers.get(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        click(chat.findViewById(R.id.iv));
        TextView hold = chat.findViewById(R.id.tv_record_audio);
        // Pressing down starts the recording; the app has put the recorder's output path in the
        // button's tag, which the test reads.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone's part: the recorder's file and its length
        String path = (String) hold.getTag();
        byte[] amr = "#!AMR\nvoice".getBytes();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(amr);
        }
        // The 2300 ms length is registered in ShadowMediaPlayer for that file, so a MediaPlayer
        // opened on it reports that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2300, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 2300, MotionEvent.ACTION_UP, 10, 10, 0));

        JsonObject got = li.next(4001).getAsJsonObject("data");
        // 2300 ms arrives as 3, so the length is rounded up to whole seconds (2.3 s to 3), not to
        // the nearest.
        assertEquals(3, got.get("duration").getAsInt());
        // The content must be exactly the file's bytes, Base64-encoded.
        assertArrayEquals(amr, Base64.decode(got.get("content").getAsString(), Base64.DEFAULT));
    }

    @Test
    public void groupMessageWithMentionReachesEveryOtherMemberAndNoticeShows() throws Exception {
        Activity main = openMessages();
        Peer li = peer("13800000002");
        Peer zhang = peer("13900000004");
        Activity chat = tap(main, "高血压关爱群");
        AppStart.settle(500);
        // The title is the group name followed by its member count, 4 here.
        assertEquals("高血压关爱群（4）", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        EditText et = chat.findViewById(R.id.et);
        // Typing "@" opens the member picker, which follow() returns.
        et.getText().insert(0, "@");
        Activity at = AppStart.follow(chat);
        tap(at, "李医管");
        tap(at, "确定");
        // The picker's result is handed back to the chat by hand, as the system would on finishing
        // it.
        shadowOf(chat).receiveResult(at.getIntent(), shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        // The picked name goes in after the "@" with a trailing space.
        assertEquals("@李医管 ", et.getText().toString());
        say(chat, "周三义诊请到场");

        // The group message reaches each other member as its own frame, addressed by to_user_id,
        // with at_ids [2], li's id.
        for (Peer member : Arrays.asList(li, zhang)) {
            JsonObject got = member.next(4002).getAsJsonObject("data");
            assertEquals("@李医管 周三义诊请到场", got.get("content").getAsString());
            assertEquals(1, got.get("group_id").getAsInt());
            assertEquals(member.id, got.get("to_user_id").getAsInt());
            assertEquals("[2]", got.get("at_ids").toString());
        }

        // li changes the group board over REST; the open chat must show it with the "群公告：" prefix.
        li.post("order_s2/message/editGroupChatSetting", "{\"id\":1,\"group_board\":\"周三上午义诊改到九点\"}");
        AppStart.settle(1000);
        assertEquals("群公告：周三上午义诊改到九点", ((TextView) chat.findViewById(R.id.tv_group_chat_notice)).getText().toString());
    }

    @Test
    public void mentionPickedAtTheLengthLimitIsCutToFit() throws Exception {
        Activity chat = tap(openMessages(), "高血压关爱群");
        AppStart.settle(500);
        EditText et = chat.findViewById(R.id.et);
        // 296 fillers plus "@" make 297 characters; "李医管 " would make 301, and the expected result
        // keeps "李医管" without its space, 300 characters in all.
        char[] filler = new char[296];
        Arrays.fill(filler, '好');
        et.getText().insert(0, new String(filler) + "@");
        Activity at = AppStart.follow(chat);
        tap(at, "李医管");
        tap(at, "确定");
        shadowOf(chat).receiveResult(at.getIntent(), shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertEquals(new String(filler) + "@李医管", et.getText().toString());
    }

    @Test
    public void dismissedGroupStaysListedAndOpensWithoutInput() throws Exception {
        Activity main = openMessages();
        // Member 13900000004 dismisses group 2 over REST while the app is on the messages tab.
        peer("13900000004").post("order_s2/message/dismissGroupChat", "{\"id\":2}");
        AppStart.settle(1500);

        Activity chat = tap(main, "张建国的家庭群");
        assertEquals("群聊已解散", lastToast());
        // The input bar is hidden for a dismissed group, and the toast and the first row tell the
        // user why.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_operate).getVisibility());
        assertTrue(rows(chat).toString(), rows(chat).get(0).startsWith("群聊已被解散|"));
    }

    @Test
    public void offlineMessagesAreFetchedPageByPageAndConfirmed() throws Exception {
        Peer li = peer("13800000002");
        // 201 messages are sent before the app starts: one more than a full page of 200.
        for (int i = 1; i <= 201; i++) {
            li.send(4002, 0, 1, "离线消息" + i);
        }
        // Gives the server time to store them all as offline messages before the app logs in.
        Thread.sleep(500);
        Activity main = openMessages();
        AppStart.settle(2000);

        // The row shows the last of the 201 messages, and its unread count is shown capped as
        // "99+".
        assertTrue(rows(main).get(0), rows(main).get(0).matches("李医管\\|.*\\|离线消息201\\|99\\+\\|.*"));
        // No offline records are left, so the app confirmed both pages, including the second page
        // holding a single message.
        assertEquals(0, postAs(RequestManager.getToken(), "order_s2/message/getOffLineChatRecord",
                "{\"page_index\":1,\"page_size\":200}").getAsJsonArray("data").size());
    }

    @Test
    public void offlineMessagesFillingExactlyOnePageAreConfirmed() throws Exception {
        Peer li = peer("13800000002");
        for (int i = 1; i <= 200; i++) {
            li.send(4002, 0, 1, "离线消息" + i);
        }
        String me = saveSession(PHONE);
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s until all 200 are stored, so the app starts with exactly one full page
        // and nothing more.
        while (offline(me) < 200 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        openMessages();
        // Lets the app run until the server holds no offline records for it, within the same 20 s.
        while (offline(RequestManager.getToken()) > 0 && System.currentTimeMillis() < end) {
            AppStart.settle(200);
        }
        assertEquals(0, offline(RequestManager.getToken()));
    }

    @Test
    public void strangerMessagesAreMarkedReadAndOpened() throws Exception {
        Activity main = openMessages();
        peer("13900000007").send(4002, 0, 1, "请问怎么预约体检");
        AppStart.settle(1000);
        // A stranger's message is gathered under one "陌生人消息" row, here with unread count 1.
        assertTrue(rows(main).get(0), rows(main).get(0).startsWith("陌生人消息|") && rows(main).get(0).contains("|1|"));

        Activity strangers = tap(main, "陌生人消息");
        assertTrue(rows(strangers).get(0), rows(strangers).get(0).matches("周丽\\|.*\\|请问怎么预约体检\\|.*"));
        tap(strangers, "全部已读");
        // tv_right is the confirming button of the dialog 全部已读 opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        strangers.finish();
        // back on the messages tab (switching tabs reloads it) the stranger row has no unread count
        click(main.findViewById(R.id.rb_index));
        click(main.findViewById(R.id.rb_message));
        assertFalse(rows(main).get(0), rows(main).get(0).contains("|1|"));

        // a second stranger writes: his message is his own chat's, not hers
        JsonObject sun = state().getAsJsonArray("users").get(6).getAsJsonObject().deepCopy();
        sun.addProperty("id", 8);
        sun.addProperty("phone", "13900000008");
        sun.addProperty("username", "孙强");
        state().getAsJsonArray("users").add(sun);
        peer("13900000008").send(4002, 0, 1, "周末能上门吗");
        AppStart.settle(1000);
        Activity chat = tap(tap(main, "陌生人消息"), "周丽");
        // 周丽's chat holds only her own message, not 孙强's later one.
        assertEquals(Arrays.asList("请问怎么预约体检|"), texts(rows(chat)));
    }

    @Test
    public void locationAuthorisationAndServiceNoticesListTheirRows() throws Exception {
        Activity main = openMessages();
        Peer li = peer("13800000002");
        // A message with a payload under "data": title, content and device fields, listed under
        // 位置授权.
        li.send(4025, 0, 1, "李医管申请查看张建国的位置", JsonParser.parseString("{\"title\":\"位置授权申请\","
                + "\"content\":\"李医管申请查看张建国的位置\",\"wear_id\":1,\"imei\":\"860000000000001\",\"user_id\":4}").getAsJsonObject());
        // The goods list's name and image are what the 服务通知 row shows after its title.
        li.send(4026, 0, 1, "中医推拿理疗已上架", JsonParser.parseString("{\"title\":\"新服务上架\",\"type\":3,"
                + "\"goods_list\":[{\"name\":\"中医推拿理疗\",\"img\":\"" + server.url() + "img/g4.png\"}]}").getAsJsonObject());
        AppStart.settle(1000);

        Activity locations = tap(main, "位置授权");
        String row = rows(locations).get(0);
        assertTrue(row, row.contains("位置授权申请|") && row.contains("李医管申请查看张建国的位置|"));
        locations.finish();
        Activity services = tap(main, "服务通知");
        assertTrue(rows(services).toString(), rows(services).get(0).startsWith("新服务上架|中医推拿理疗|"));
    }

    // ---- helpers

    /** A chat bubble's red send-failure mark, as rows() shows it. */
    private static final String FAILED = "(!)|";

    /** The messages tab, then the chat with 李医管 after his first message. */
    private Activity chatWithLi() throws Exception {
        Activity main = openMessages();
        peer("13800000002").send(4002, 0, 1, "明天上午随访张建国");
        AppStart.settle(1000);
        return tap(main, "李医管");
    }

    /** Types the text at the end of the chat's input and presses Enter, as the keyboard's send does. */
    private static void say(Activity chat, String text) {
        EditText et = chat.findViewById(R.id.et);
        // The cursor goes to the end so the text is appended after whatever is there, such as an
        // inserted "@李医管 ".
        et.setSelection(et.length());
        et.getText().insert(et.getSelectionStart(), text);
        // Only the key-down of Enter is sent; it triggers the send as the keyboard's send key
        // does.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppStart.settle(800);
    }

    /** The chat rows without their time and sender-name labels. */
    private static List<String> texts(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String row : rows) {
            // Strips an optional leading "hh:mm|" and then one optional name of the three shown;
            // e.g. "09:00|李医管|收到|" becomes "收到|".
            out.add(row.replaceAll("^(\\d\\d:\\d\\d\\|)?(王医管\\||李医管\\||周丽\\|)?", ""));
        }
        return out;
    }

    private static View failMark(Activity chat) {
        // Lays out the list first so the bubble views exist before they are searched.
        rows(chat);
        for (View v : all(chat.getWindow().getDecorView())) {
            if (isFailMark(v) && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("no failure mark");
    }

    private static boolean isFailMark(View v) {
        // The mark is recognised as an ImageView with no id placed directly inside an ll_content.
        return v instanceof ImageView && v.getId() == View.NO_ID && v.getParent() instanceof View
                && ((View) v.getParent()).getId() == R.id.ll_content;
    }

    /** Taps the list row (or any view) showing the text and returns the screen now showing. */
    private static Activity tap(Activity activity, String text) {
        // Lays out the visible list first so its rows exist as views before the search.
        rows(activity);
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                View target = v;
                // Climbs from the text to the nearest ancestor with a click listener, as list rows
                // often set it on a container.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                click(target);
                return AppStart.follow(activity);
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Starts the app logged in (MainActivity binds the message service) and opens the messages tab. */
    private Activity openMessages() throws Exception {
        Activity main = launchLoggedIn();
        AppStart.settle(800);
        click(main.findViewById(R.id.rb_message));
        AppStart.settle(1000);
        return main;
    }

    private static List<String> rows(Activity activity) {
        RecyclerView rv = null;
        // Walks the whole tree; the last shown RecyclerView with an adapter, in tree order, is the
        // one read.
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) {
                rv = (RecyclerView) v;
            }
        }
        List<String> out = new ArrayList<>();
        if (rv == null) {
            return out;
        }
        // Measured 1080 wide and at most 4000 tall; rows that get no view holder in that height
        // come out as "".
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            StringBuilder sb = new StringBuilder();
            if (h != null) {
                for (View v : all(h.itemView)) {
                    // The failure mark is appended where it sits in tree order, ahead of the texts
                    // that follow it.
                    if (isFailMark(v) && v.getVisibility() == View.VISIBLE) {
                        sb.append(FAILED);
                    }
                    if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) {
                        sb.append(((TextView) v).getText()).append('|');
                    }
                }
            }
            out.add(sb.toString());
        }
        return out;
    }

    /**
     * Collects root and all its descendants depth-first, each parent before its children.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** A REST call in the session; the reply must be a success. */
    private JsonObject postAs(String sid, String path, String json) throws Exception {
        // The session goes in the "token" header.
        Request request = new Request.Builder().url(server.url() + path).header("token", sid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Fails unless the reply's code is 0, naming the whole reply.
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply;
        }
    }

    /**
     * Counts the records on the first page of 200, so the result is at most 200.
     */
    private int offline(String sid) throws Exception {
        return postAs(sid, "order_s2/message/getOffLineChatRecord", "{\"page_index\":1,\"page_size\":200}")
                .getAsJsonArray("data").size();
    }

    /** A second user on the chat websocket (a plain client speaking the protocol). */
    private Peer peer(String phone) throws Exception {
        // Logs the user in with the SMS code the test server last issued for that phone.
        post("order_s2/app/sms_code", "{\"phone\":\"" + phone + "\"}");
        JsonObject user = post("order_s2/app/login", "{\"phone\":\"" + phone + "\",\"code\":\""
                + server.lastSmsCode(phone) + "\"}").getAsJsonObject("data");
        JsonObject info = user.getAsJsonObject("userInfo");
        Peer p = new Peer(info.get("id").getAsInt(), info.get("role_id").getAsInt(), user.get("sid").getAsString());
        // Connects to the same server port over ws on the loopback address.
        p.ws = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + server.port() + "/order_s2/app/websocket").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                // Frames arrive on OkHttp's thread and go into a blocking queue for next() to take
                // on the test thread.
                p.frames.add(JsonParser.parseString(text).getAsJsonObject());
            }
        });
        peers.add(p);
        // The first frame, type 101, carries the session token; waiting for its 101 reply makes
        // sure later sends come after login.
        p.ws.send("{\"msg_type\":101,\"token\":\"" + p.sid + "\"}");
        p.next(101);
        return p;
    }

    private final class Peer {
        final int id;
        final int role;
        final String sid;
        WebSocket ws;
        final LinkedBlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();

        Peer(int id, int role, String sid) {
            this.id = id;
            this.role = role;
            this.sid = sid;
        }

        JsonObject post(String path, String json) throws Exception {
            return postAs(sid, path, json);
        }

        String send(int type, int groupId, int to, String content) {
            return send(type, groupId, to, content, null);
        }

        /** A message with its payload under "data" (notices, cards). */
        String send(int type, int groupId, int to, String content, JsonObject payload) {
            long now = System.currentTimeMillis();
            // role_id_time_counter, e.g. role 2, id 2, first message: "2_2_<ms>_1001".
            String msgId = role + "_" + id + "_" + now + "_" + (1000 + ++sent);
            JsonObject data = new JsonObject();
            data.addProperty("msg_id", msgId);
            data.addProperty("msg_type", type);
            data.addProperty("user_id", id);
            data.addProperty("role_id", role);
            data.addProperty("to_user_id", to);
            data.addProperty("group_id", groupId);
            data.addProperty("content", content);
            data.addProperty("time", now);
            // tag is set to the send time, never 0, so next() never takes these as echoes.
            data.addProperty("tag", now);
            if (payload != null) {
                data.add("data", payload);
            }
            JsonObject frame = new JsonObject();
            frame.addProperty("msg_type", type);
            frame.add("data", data);
            ws.send(frame.toString());
            return msgId;
        }

        /** The next frame of the type that is not the echo of this user's own message, waiting up to 5 s. */
        JsonObject next(int type) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            JsonObject f;
            // Polls with the time left of the 5 s; frames of other types or echoes are dropped,
            // not kept.
            while ((f = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                JsonObject d = f.getAsJsonObject("data");
                // An echo is a frame whose data has a tag of 0.
                boolean echo = d != null && d.has("tag") && d.get("tag").getAsLong() == 0;
                if (f.get("msg_type").getAsInt() == type && !echo) {
                    return f;
                }
            }
            throw new AssertionError("no frame " + type);
        }
    }
}
