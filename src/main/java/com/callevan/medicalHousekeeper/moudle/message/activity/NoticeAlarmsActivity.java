/*
 * Shows stored emergency-alarm messages and adds new ones at the top as they arrive. onCreate sets
 * up the list with side and bottom padding and fills it from MessageManager, showing the no-data
 * layout if that store is empty. Because registerEventBus returns true, onEvent receives each
 * ReceiveMessageEvent on the main thread, and only NOTICE_ALARM messages are inserted.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.os.Bundle;
import android.view.View;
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
import com.callevan.medicalHousekeeper.moudle.message.adapter.NoticeAlarmAdapter;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.event.ReceiveMessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :紧急救援
 */
public class NoticeAlarmsActivity extends BaseActivityImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private NoticeAlarmAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "紧急救援";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeAlarmAdapter(mContext);
        recyclerView.setAdapter(adapter);
        int padding = SizeUtils.dp2px(12);
        // 12dp on the left, right and bottom; the top padding stays 0.
        recyclerView.setPadding(padding, 0, padding, padding);

        ArrayList<ChatMessage> noticeAlarmMessages = MessageManager.getNoticeAlarmMessages();

        // With an empty store only the no-data layout is shown, and the first alarm event hides it
        // again.
        if (noticeAlarmMessages.size() > 0) {
            adapter.refresh(noticeAlarmMessages);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMessageEvent event) {
        // Messages of any other type are ignored by this screen.
        switch (event.getMessageType()) {
            case NOTICE_ALARM: {
                ChatMessage chatMessage = (ChatMessage) event.getMessage();
                // Inserting at position 0 keeps the newest alarm first, above the stored ones.
                adapter.insert(chatMessage, 0);
                llNoData.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public boolean registerEventBus() {
        // Opts this screen into event delivery so onEvent is called.
        return true;
    }
}
