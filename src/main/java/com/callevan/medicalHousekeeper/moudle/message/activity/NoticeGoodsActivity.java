/*
 * Sets up a list screen for service notices that listens for NOTICE_GOODS message events. onCreate
 * fills the list from MessageManager, showing the no-data layout if that store is empty. onEvent is
 * delivered on the main thread because registerEventBus returns true. It reacts only to
 * NOTICE_GOODS messages, inserting each at position 0 and hiding the no-data layout.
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

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.adapter.NoticeGoodsAdapter;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.event.ReceiveMessageEvent;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :服务通知
 */
public class NoticeGoodsActivity extends BaseActivityImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private NoticeGoodsAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "服务通知";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeGoodsAdapter(mContext, null);
        recyclerView.setAdapter(adapter);

        ArrayList<ChatMessage> noticeGoodsMessages = MessageManager.getNoticeGoodsMessages();
        if (noticeGoodsMessages.size() > 0) {
            adapter.refresh(noticeGoodsMessages);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMessageEvent event) {
        // Messages of any other type are ignored by this screen.
        switch (event.getMessageType()) {
            case NOTICE_GOODS: {
                ChatMessage chatMessage = (ChatMessage) event.getMessage();
                adapter.insert(chatMessage, 0);
                llNoData.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public boolean registerEventBus() {
        // Returning true opts this screen into event delivery so onEvent is called.
        return true;
    }
}
