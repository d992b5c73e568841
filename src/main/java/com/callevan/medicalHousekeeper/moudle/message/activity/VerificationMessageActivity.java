/*
 * Lists the verification messages of one chat and keeps that list current while the screen is
 * open. show() passes the Chat as a serializable extra. onCreate clears that chat's unread count
 * and loads the stored verification messages from MessageManager into the adapter. Incoming
 * group-chat verification events are then merged in at the top of the list.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.adapter.VerificationMessageAdapter;
import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.message_data.VerificationMessage;
import com.callevan.message.event.ReceiveMessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationMessageActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.iv_no_data) ImageView ivNoData;
    @BindView(R.id.tv_no_data) TextView tvNoData;
    @BindView(R.id.ll_no_data) LinearLayout llNoData;

    /**
     * Its data list is edited in place by onEvent and then redrawn.
     */
    private VerificationMessageAdapter adapter;

    /**
     * onCreate casts this extra back and dereferences it, so the screen must be launched with a
     * chat.
     */
    public static void show(Context context, Chat chat) {
        Intent intent = new Intent(context, VerificationMessageActivity.class);
        intent.putExtra("chat", chat);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "验证消息";
    }

    /**
     * Opts in to event delivery, which onEvent depends on.
     */
    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The unread count is cleared as soon as the screen opens, before the list is filled.
        Chat chat = (Chat) getIntent().getSerializableExtra("chat");
        MessageManager.clearUnreadCount(chat);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Adds 12 dp on the left, right and bottom and none on top; at a density of 3 that is 36
        // px.
        int padding = SizeUtils.dp2px(12);
        recyclerView.setPadding(padding, 0, padding, padding);
        adapter = new VerificationMessageAdapter(mContext);
        recyclerView.setAdapter(adapter);

        ArrayList<ChatMessage> chatMessages = MessageManager.getVerificationMessages(chat.getChatId());
        adapter.refresh(chatMessages);
    }

    /**
     * Handled on the main thread, where the adapter may be changed. Only GROUP_CHAT_VERIFICATION
     * is acted on, and a message with null data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMessageEvent event) {
        switch (event.getMessageType()) {
            case GROUP_CHAT_VERIFICATION:
                ChatMessage message = (ChatMessage) event.getMessage();
                VerificationMessage verificationMessage = (VerificationMessage) message.getMessageData();
                if (verificationMessage != null) {
                    ArrayList<ChatMessage> datas = adapter.getDatas();
                    // a newer request from the same applicant replaces the old one
                    for (int i = 0; i < datas.size(); i++) {
                        VerificationMessage data = (VerificationMessage) datas.get(i).getMessageData();
                        if (data != null) {
                            // Matches applicants by enter_id. Only the first match is removed, and
                            // break ends the loop before the shifted indices could be visited.
                            if (data.getEnter_id() == verificationMessage.getEnter_id()) {
                                adapter.getDatas().remove(i);
                                break;
                            }
                        }
                    }

                    // The newest message goes to index 0. The whole list is redrawn because both a
                    // removal and an insert may have happened.
                    adapter.getDatas().add(0, message);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
