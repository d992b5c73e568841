package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.CreateGroupChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 12: group chats (J29-J37), each job run from SplashActivity against the backend replacement. */
public class GroupChatJobsTest extends AppTest {

    @Test
    public void createGroupChatShowsInEveryMembersList() throws Exception {
        Activity now = messagesMenu("创建群聊");
        assertEquals(CreateGroupChatActivity.class, now.getClass());
        RecyclerView rv = now.findViewById(R.id.recycler_view);
        click(row(rv, "李医管"));
        click(row(rv, "赵医管"));
        type(now, R.id.et_group_name, "护理小组");
        click(find(now.getWindow().getDecorView(), "创建"));
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());

        String groups = postAs("13800000003", "order_s2/message/getGroupList", "{}").toString();
        assertTrue(groups, groups.contains("护理小组"));
        Activity main = AppStart.launch();
        click(main.findViewById(R.id.rb_message));
        assertTrue(AppStart.texts(main).toString(), AppStart.texts(main).contains("护理小组"));
    }

    // ---- helpers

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
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Calls the backend as another user (logged in over the API). */
    private JsonObject postAs(String phone, String path, String json) throws Exception {
        post("order_s2/app/sms_code", "{\"phone\":\"" + phone + "\"}");
        JsonObject user = post("order_s2/app/login", "{\"phone\":\"" + phone + "\",\"code\":\""
                + server.lastSmsCode(phone) + "\",\"role_id\":4}");
        Request request = new Request.Builder().url(server.url() + path)
                .header("token", user.getAsJsonObject("data").get("sid").getAsString())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
