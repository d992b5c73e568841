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
import com.callevan.message.bean.chat.Chat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ContactJobsTest extends AppTest {

    @Test
    public void privateMessageToACustomerOpensTheirChat() throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_message));
        click(main.findViewById(R.id.tv_chat));
        click(find(popup(), "发私信"));
        Activity select = AppStart.follow(main);
        System.out.println("TEXTS " + AppStart.texts(select));
        click(row(select.findViewById(R.id.recycler_view), "刘桂芳"));
        returnResult(select, main);
        Intent chat = nextStarted();
        System.out.println("CHAT " + chat);
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(5, ((Chat) chat.getSerializableExtra("chat")).getRecipientId());
    }

    // ---- helpers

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
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The item view of the list row showing this text. */
    private static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The view under root whose text is this text. */
    private static View find(View root, String text) {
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
