/*
 * Drives the app's group-chat features end to end under Robolectric. Each test starts the app
 * logged in and walks its screens by clicking views found by their text, then checks the outcome
 * twice: on screen, and by calling the test server's JSON API directly as one of several users.
 * Helpers build the shared routes (messages tab, its "+" menu, a group's chat and settings
 * screens) and render QR images so the scanner can be fed a picked album photo. Other helpers
 * deliver a finished child screen's result to its parent and read a member's role from the group
 * settings reply. Tests that draw or decode QR bitmaps run in native graphics mode so real pixels
 * exist.
 */
package com.callevan.medicalHousekeeper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.activity.MainActivity;
import com.callevan.medicalHousekeeper.activity.ScanQrcodeActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.JoinGroupChatActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.UserHomePageActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.CreateGroupChatActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.GroupChatActivitiesActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.GroupChatSettingActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.GroupChatVotesActivity;
import com.callevan.message.bean.chat.Chat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Group chats, each job run from SplashActivity against the backend replacement. */
public class GroupChatJobsTest extends AppTest {
    /**
     * Holds the main activity of the latest launch; chatOf and theOwnerApprovesAJoinRequest assign
     * it, and tests calling show(main, ...) rely on chatOf having run first.
     */
    private Activity main;

    @Test
    public void createGroupChatShowsInEveryMembersList() throws Exception {
        Activity now = messagesMenu("创建群聊");
        assertEquals(CreateGroupChatActivity.class, now.getClass());
        RecyclerView rv = now.findViewById(R.id.recycler_view);
        // Two contacts are ticked by the text of their rows; row lays the list out first so those
        // rows exist as children.
        click(row(rv, "李医管"));
        click(row(rv, "赵医管"));
        type(now, R.id.et_group_name, "护理小组");
        click(find(now.getWindow().getDecorView(), "创建"));
        // The chat screen itself is not created; only the intent that would start it is taken off
        // the application's queue and checked.
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());

        // Reads the group list over the API under another phone's login, so the check does not
        // depend on the app's own screens.
        String groups = postAs("13800000003", "order_s2/message/getGroupList", "{}").toString();
        assertTrue(groups, groups.contains("护理小组"));
        // A second launch checks that the new group still lists in the messages tab once the app
        // starts again.
        Activity restarted = AppStart.launch();
        click(restarted.findViewById(R.id.rb_message));
        assertTrue(AppStart.texts(restarted).toString(), AppStart.texts(restarted).contains("护理小组"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAUserCardFromTheAlbumOpensTheUsersPage() throws Exception {
        // A share request of type 2 with a user id returns a card link in data.url, which is then
        // encoded into the picked image.
        String card = postAs("13800000002", "order_s2/comms/share", "{\"type\":2,\"user_id\":4}")
                .getAsJsonObject("data").get("url").getAsString();
        Activity now = scanFromAlbum(card);
        assertEquals(UserHomePageActivity.class, now.getClass());
        assertTrue(AppStart.texts(now).toString(), AppStart.texts(now).contains("张建国"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningOtherTextOrAnUnknownCodeStaysOnTheScanner() throws Exception {
        Activity scan = scanFromAlbum("https://example.org/welcome");
        assertEquals(ScanQrcodeActivity.class, scan.getClass()); // other text: the code does nothing with it
        // The same scanner takes a second pick; pickQr returns the scanner itself when no screen
        // starts, so equality with scan is the check, and the toast shows the code was refused.
        assertEquals(scan, pickQr(scan, "https://www.medical-app.example/html/h5/#/appdownload3?share_code=0000&type=1"));
        assertEquals("无效的二维码", lastToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void joiningAGroupWithoutConfirmationLetsTheApplicantInAtOnce() throws Exception {
        // A share of type 1 with a group id yields an invitation link for group 3.
        String invite = postAs("13800000002", "order_s2/comms/share", "{\"type\":1,\"group_id\":3}")
                .getAsJsonObject("data").get("url").getAsString();
        Activity now = scanFromAlbum(invite);
        assertEquals(JoinGroupChatActivity.class, now.getClass());
        assertTrue(AppStart.texts(now).toString(), AppStart.texts(now).contains("糖尿病互助群(2）"));
        click(find(now.getWindow().getDecorView(), "申请加入"));
        assertTrue(AppStart.texts(now).toString(), AppStart.texts(now).contains("进入群聊"));
        // Role 0 for user 1 in group 3 means an ordinary member right after applying, with no
        // approval step in between.
        assertEquals(0, authType(3, 1)); // a member now
    }

    @Test
    public void groupSettingsRenameNoticeSilencePinAndDismiss() throws Exception {
        Activity settings = settingsOf("高血压关爱群");
        assertTrue(AppStart.texts(settings).toString(), AppStart.texts(settings).contains("每周三上午社区义诊，欢迎参加。"));
        click(settings.findViewById(R.id.form_group_name));
        // follow yields the name editor that the click started.
        Activity edit = AppStart.follow(settings);
        type(edit, R.id.et_name, "高血压之家");
        click(find(edit.getWindow().getDecorView(), "保存"));
        // Without handing the editor's result back, the settings screen would not refresh and the
        // new name would not show.
        handBack(settings, edit);
        assertTrue(AppStart.texts(settings).toString(), AppStart.texts(settings).contains("高血压之家"));

        click(settings.findViewById(R.id.tv_group_notice));
        Activity notice = AppStart.follow(settings);
        type(notice, R.id.et_notice, "本周六义诊暂停");
        click(find(notice.getWindow().getDecorView(), "发布"));
        // Publishing asks for confirmation in a dialog; tv_right is the button that confirms it,
        // as in every dialog in these tests.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        handBack(settings, notice);
        assertTrue(AppStart.texts(settings).toString(), AppStart.texts(settings).contains("本周六义诊暂停"));

        click(settings.findViewById(R.id.switch_button_dont_disturb));
        click(settings.findViewById(R.id.switch_button_topping));
        // The two switches are checked together as one substring, so both fields must be true and
        // appear in this order in the server's JSON.
        String mine = postAs(PHONE, "order_s2/message/getGroupChatSetting", "{\"id\":1}").toString();
        assertTrue(mine, mine.contains("\"no_disturb\":true,\"is_stick\":true"));

        // Dismissing, once confirmed, returns to MainActivity, and the group then disappears from
        // another user's list on the server.
        click(settings.findViewById(R.id.tv_dismiss));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals(MainActivity.class, AppStart.follow(settings).getClass());
        String groups = postAs("13800000002", "order_s2/message/getGroupList", "{}").toString();
        assertFalse(groups, groups.contains("高血压"));
    }

    @Test
    public void aMemberExitsAFamilyGroup() throws Exception {
        Activity settings = settingsOf("张建国的家庭群");
        assertFalse(settings.findViewById(R.id.tv_dismiss).isShown()); // only the owner dismisses
        click(settings.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals(MainActivity.class, AppStart.follow(settings).getClass());
        // -1 from authType means user 1 no longer belongs to group 2.
        assertEquals(-1, authType(2, 1));
    }

    @Test
    public void groupMembersAddAndRemove() throws Exception {
        Activity settings = settingsOf("高血压关爱群");
        RecyclerView grid = settings.findViewById(R.id.recycler_view);
        click(row(grid, "刘桂芳"));
        click(grid.getChildAt(4).findViewById(R.id.iv)); // "+" after the four members
        Activity pick = AppStart.follow(settings);
        click(row(pick.findViewById(R.id.recycler_view), "赵医管"));
        click(find(pick.getWindow().getDecorView(), "确定"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        handBack(settings, pick);
        // User 3 joins group 1 with the plain member role after the pick is confirmed and handed
        // back.
        assertEquals(0, authType(1, 3));
        // The same grid object is searched again; handBack let the settings screen reload its
        // members.
        assertNotNull(row(grid, "赵医管"));

        click(grid.getChildAt(6).findViewById(R.id.iv)); // "-" after five members and "+"
        pick = AppStart.follow(settings);
        click(row(pick.findViewById(R.id.recycler_view), "刘桂芳"));
        click(find(pick.getWindow().getDecorView(), "确定"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        handBack(settings, pick);
        // User 5 is gone from group 1 after removal, and the name no longer shows anywhere on the
        // settings screen.
        assertEquals(-1, authType(1, 5));
        assertFalse(AppStart.texts(settings).contains("刘桂芳"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAGroupInvitationQrToAChat() throws Exception {
        Activity settings = settingsOf("高血压关爱群");
        click(settings.findViewById(R.id.form_group_type));
        // Gives the popup time to appear and to show its generated code.
        AppStart.settle(1000);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The expiry line is today's date plus seven days in ISO form, so a run on the 1st of a
        // month expects the 8th.
        String expiry = java.time.LocalDate.now().plusDays(7).toString();
        assertNotNull(find(popup, "该二维码将于" + expiry + "到期"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // The decoder is given the code with a white border, which it needs to locate the pattern.
        String url = QRCodeDecoder.syncDecodeQRCode(withMargin(qr));
        // Keeps only the share_code value: for "...?share_code=ab12&type=1" it yields "ab12";
        // without a share_code the regex does not match and the whole link is kept.
        String code = url.replaceAll(".*share_code=([^&]+).*", "$1");
        // Scanning that code as another user resolves to group 1, so the popup's code belongs to
        // this group.
        assertEquals(1, postAs("13800000003", "order_s2/comms/share/scan", "{\"share_code\":\"" + code + "\"}").getAsJsonObject("data").get("group_id").getAsInt());

        // tv_chat sends the invitation into a chat rather than saving the image.
        click(popup.findViewById(R.id.tv_chat));
        Activity share = AppStart.follow(settings);
        click(row(share.findViewById(R.id.recycler_view), "张建国"));
        click(share.findViewById(R.id.tv_share));
        assertEquals("分享成功", lastToast());
        AppStart.settle(1000);
        // The receiving user's offline records must hold the invitation text, which proves the
        // share reached the server.
        String inbox = postAs("13900000004", "order_s2/message/getOffLineChatRecord", "{}").toString();
        assertTrue(inbox, inbox.contains("王医管邀请你加入高血压关爱群群"));
    }

    @Test
    public void administerAGroupMuteConfirmationAndManagers() throws Exception {
        Activity settings = settingsOf("高血压关爱群");
        click(settings.findViewById(R.id.tv_group_chat_manage));
        Activity manage = AppStart.follow(settings);
        // Toggling both switches leaves mute on and entry confirmation off on the server, so mute
        // starts off and confirmation starts on.
        click(manage.findViewById(R.id.switch_button_taboo));
        click(manage.findViewById(R.id.switch_button_enter_confirm));
        String admin = postAs(PHONE, "order_s2/message/getGroupChatSetting", "{\"id\":1}").getAsJsonObject("data").get("group_admin").toString();
        assertTrue(admin, admin.contains("\"prohibit_chat\":true") && admin.contains("\"enter_confirm\":false"));

        click(manage.findViewById(R.id.tv_managers));
        Activity managers = AppStart.follow(manage);
        // The counter shows current managers over the limit of three; after the pick it reads two
        // of three.
        assertTrue(AppStart.texts(managers).toString(), AppStart.texts(managers).contains("群管理员（1/3）"));
        RecyclerView grid = managers.findViewById(R.id.recycler_view);
        click(row(grid, "李医管"));
        click(grid.getChildAt(1).findViewById(R.id.iv)); // the "+" cell after the managers
        Activity pick = AppStart.follow(managers);
        click(row(pick.findViewById(R.id.recycler_view), "张建国"));
        click(find(pick.getWindow().getDecorView(), "确定"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        handBack(managers, pick);
        assertTrue(AppStart.texts(managers).toString(), AppStart.texts(managers).containsAll(List.of("群管理员（2/3）", "张建国")));
        // Role 2 for user 4 in group 1 means manager.
        assertEquals(2, authType(1, 4)); // a manager now
    }

    @Test
    public void createAGroupVoteAndVote() throws Exception {
        Chat chat = chatOf("高血压关爱群");
        // Opens the vote list straight from main with the chat's recipient id.
        GroupChatVotesActivity.show(main, chat.getRecipientId()); // the chat's "+" panel, 投票
        Activity votes = AppStart.follow(main);
        click(find(votes.getWindow().getDecorView(), "发布投票"));
        Activity create = AppStart.follow(votes);
        type(create, R.id.et_title, "本月讲座主题");
        LinearLayout options = create.findViewById(R.id.ll_options);
        ((TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(0)).setText("用药安全");
        ((TextView) ((ViewGroup) options.getChildAt(1)).getChildAt(0)).setText("饮食控盐");
        click(create.findViewById(R.id.tv_confirm));
        handBack(votes, create);

        click(row(votes.findViewById(R.id.recycler_view), "本月讲座主题"));
        Activity detail = AppStart.follow(votes);
        // Chooses an option by its shown text, then tv_operate submits the vote.
        click(find(detail.getWindow().getDecorView(), "饮食控盐"));
        click(detail.findViewById(R.id.tv_operate));
        // After one vote the chosen option shows one vote and the other none.
        assertTrue(AppStart.texts(detail).toString(), AppStart.texts(detail).containsAll(List.of("您已完成投票", "饮食控盐", "1票", "0票")));
    }

    @Test
    public void joinAGroupActivity() throws Exception {
        Chat chat = chatOf("高血压关爱群");
        GroupChatActivitiesActivity.show(main, chat.getRecipientId()); // the chat's "+" panel, 发起活动
        Activity list = AppStart.follow(main);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list's pull-down refresh animates first
        // Lets the list's data load after the refresh animation has run.
        AppStart.settle(600);
        click(row(list.findViewById(R.id.recycler_view), "免费测血糖"));
        Activity detail = AppStart.follow(list);
        // The participant count starts at zero and rises to one once the logged-in user joins,
        // whose name then appears in the list.
        assertTrue(AppStart.texts(detail).toString(), AppStart.texts(detail).contains("已有0人参与"));
        click(find(detail.getWindow().getDecorView(), "参与活动"));
        assertTrue(AppStart.texts(detail).toString(), AppStart.texts(detail).containsAll(List.of("已有1人参与", "退出活动", "王医管")));
    }

    @Test
    public void theOwnerApprovesAJoinRequest() throws Exception {
        // Launches as the logged-in owner; another phone then requests entry to group 1 over the
        // API.
        main = launchLoggedIn();
        String reply = postAs("13900000007", "order_s2/message/requestEnterGroupChat", "{\"id\":1}").toString();
        assertTrue(reply, reply.contains("请等待群主或管理员审核"));
        // Gives the verification message time to reach the app before the messages tab is opened.
        AppStart.settle(1500);
        click(main.findViewById(R.id.rb_message));
        click(row(main.findViewById(R.id.recycler_view), "验证消息").findViewById(R.id.ll_content));
        Activity verification = AppStart.follow(main);
        // find compares a TextView's whole text, so the applicant's name and request line must sit
        // in one view separated by a newline.
        click(row(verification.findViewById(R.id.recycler_view), "周丽\n周丽申请加入群聊“高血压关爱群”").findViewById(R.id.tv_confirm));
        assertTrue(AppStart.texts(verification).toString(), AppStart.texts(verification).contains("已同意"));
        // Approval makes user 7 an ordinary member of group 1.
        assertEquals(0, authType(1, 7));
    }

    // ---- helpers

    /**
     * From SplashActivity to the messages list, where the group's row opens the chat screen; that screen is issue
     * 11's, so its buttons are stood for by starting what they start with the chat they were given.
     */
    private Chat chatOf(String group) throws Exception {
        // The launch result is kept in main so callers can start further screens from it.
        main = launchLoggedIn();
        click(main.findViewById(R.id.rb_message));
        // The click goes to the row's ll_content view, the part that opens the chat.
        click(row(main.findViewById(R.id.recycler_view), group).findViewById(R.id.ll_content));
        AppStart.settle(1000);
        // Taking the intent consumes it from the queue; the chat screen is never built, and its
        // "chat" extra is returned for callers to use.
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        return (Chat) chat.getSerializableExtra("chat");
    }

    /** The chat screen's title option: the group's settings. */
    private Activity settingsOf(String group) throws Exception {
        Chat chat = chatOf(group);
        // Starts the settings screen from main with that chat, as its title option would, and
        // follows to it.
        GroupChatSettingActivity.show(main, chat);
        return AppStart.follow(main);
    }

    /** A photo of a QR code: the code with a white margin around it, as a camera or screenshot shows it. */
    private static Bitmap withMargin(Bitmap qr) {
        // Adds 40 pixels on each side: a 400-pixel code becomes a 480-pixel photo with the code
        // drawn at (40, 40).
        Bitmap photo = Bitmap.createBitmap(qr.getWidth() + 80, qr.getHeight() + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(qr, 40, 40, null);
        return photo;
    }

    /** The child screen has finished: its result goes back to the screen that started it, as the system does. */
    private static void handBack(Activity parent, Activity child) {
        // The child must have finished on its own; otherwise no result exists to deliver.
        assertTrue(child.isFinishing());
        // Takes the parent's next for-result intent, which must be the one that started this
        // child, so receiveResult can match its request code.
        Intent started = Shadows.shadowOf(parent).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(parent).receiveResult(started, Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
        AppStart.settle(400);
    }

    /** Opens the scanner from the messages menu (camera allowed) and picks a QR image of this text from the album. */
    private Activity scanFromAlbum(String text) throws Exception {
        // Camera permission is granted up front so the scanner opens without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scan = messagesMenu("扫一扫");
        assertEquals(ScanQrcodeActivity.class, scan.getClass());
        return pickQr(scan, text);
    }

    /** On the scanner, picks a QR image of this text from the album; the screen showing once it is read. */
    private Activity pickQr(Activity scan, String text) throws Exception {
        Bitmap photo = withMargin(QRCodeEncoder.syncEncodeQRCode(text, 400));
        // The file name carries nanoTime so repeated picks in one test write separate files in the
        // cache directory.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(scan.findViewById(R.id.iv_album));
        // The album button starts a GET_CONTENT pick; this takes it off the application's queue,
        // while the scanner's own for-result record is read next.
        assertEquals(Intent.ACTION_GET_CONTENT, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        Intent pick = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        // Records the latest dialog before the result arrives, so the loop can tell when a new
        // progress dialog has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Waits, up to 300 rounds, until a new dialog exists and has closed.
        for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == before || ShadowDialog.getLatestDialog().isShowing()); i++) {
            AppStart.settle(200); // decoding runs off the main thread behind a progress dialog
        }
        // Waits up to 50 more rounds for a screen to start, since the server's answer may come
        // later.
        for (int i = 0; i < 50 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            AppStart.settle(200); // a code the server must resolve opens its screen once comms/share/scan answers
        }
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With no screen started, the scanner stays in front and is returned as is.
        if (opened == null) {
            return scan;
        }
        // Exactly one screen may open per scan.
        assertNull("one screen opens", Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The intent is started from the scanner so follow can find the screen it opens.
        scan.startActivity(opened);
        return AppStart.follow(scan);
    }

    /** From SplashActivity to the messages tab, then the "+" menu's entry of this text; the screen it opens. */
    private Activity messagesMenu(String entry) throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_message));
        click(main.findViewById(R.id.tv_chat));
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(find(menu.getContentView(), entry));
        return AppStart.follow(main);
    }

    /** The shown view whose text is this text. */
    private static View find(View root, String text) {
        // Only a shown TextView with exactly this text matches; the search is depth-first and
        // returns the first match in child order, or null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    private static View row(RecyclerView rv, String text) {
        AppStart.settle(300);
        // Lays the list out at 1080 by 8000 pixels so rows are created; rows that would fall below
        // that height are never found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        // A missing row fails the test here rather than returning null.
        throw new AssertionError("no row " + text);
    }

    /** The member's role in the group on the server (1 leader, 2 manager, 0 member), -1 when not in it. */
    private int authType(int group, int user) throws Exception {
        // One settings request as PHONE returns user_list, which is scanned for the user's id.
        for (JsonElement m : postAs(PHONE, "order_s2/message/getGroupChatSetting", "{\"id\":" + group + "}")
                .getAsJsonObject("data").getAsJsonArray("user_list")) {
            if (m.getAsJsonObject().get("id").getAsInt() == user) {
                return m.getAsJsonObject().get("auth_type").getAsInt();
            }
        }
        // A user absent from the list gives -1.
        return -1;
    }

    /** Calls the backend as another user (logged in over the API). */
    private JsonObject postAs(String phone, String path, String json) throws Exception {
        // Each call logs in from scratch: it asks for an SMS code, reads it from the server, logs
        // in, and sends the returned sid as the token header.
        post("order_s2/app/sms_code", "{\"phone\":\"" + phone + "\"}");
        JsonObject user = post("order_s2/app/login", "{\"phone\":\"" + phone + "\",\"code\":\""
                + server.lastSmsCode(phone) + "\"}");
        Request request = new Request.Builder().url(server.url() + path)
                .header("token", user.getAsJsonObject("data").get("sid").getAsString())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The response is closed after reading; a body that is not a JSON object makes
        // getAsJsonObject throw.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
