/*
 * Lists the chats that MessageManager returns as stranger chats and opens one when it is tapped.
 * The list is reloaded in every onResume, so it is current when first shown and again after the
 * user returns from a chat. A "全部已读" option asks for confirmation, then clears the unread count of
 * each listed chat and reloads.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ChatAdapter;
import com.callevan.message.bean.chat.Chat;

public class StrangerChatsActivity extends BaseActivityImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(mContext);
        textView.setTextAppearance(R.style.NormalTextView);
        textView.setText("全部已读");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing happens only in onRightClick. It walks adapter.getDatas(), so only the
                // chats currently loaded are cleared, and then refresh reloads the list so the
                // counts on screen update.
                DialogHelper.showNormalDialog(mContext, "确认要清除所有未读消息吗？", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        super.onRightClick(dialog);
                        for (Chat datum : adapter.getDatas()) {
                            MessageManager.clearUnreadCount(datum);
                        }
                        refresh();
                    }
                });
            }
        });
        setOptions(textView);

        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Topping, do-not-disturb and delete are empty here, so those actions change nothing on
        // this screen. Only a tap has an effect, and it opens ChatMessageActivity for that chat.
        adapter = new ChatAdapter(mContext, new ChatAdapter.Callback() {
            @Override
            public void topping(Chat chat) {
            }

            @Override
            public void noDisturb(Chat chat) {

            }

            @Override
            public void delete(Chat chat) {

            }

            @Override
            public void onItemClick(Chat chat) {
                ChatMessageActivity.show(mContext, chat);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Replaces the whole adapter content with a fresh list from MessageManager each time it is
     * called.
     */
    private void refresh() {
        adapter.refresh(MessageManager.getStrangerChats());
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "陌生人消息";
    }
}
