/*
 * Lists location-authority notices. onCreate fills a NoticeLocationAuthorityAdapter with the
 * messages MessageManager already holds, or shows the no-data panel when there are none. onEvent
 * then puts each newly received message of the same type at the top of that adapter and hides the
 * panel. Both paths share the one adapter field, so live messages always appear above the ones
 * loaded at start.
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
import com.callevan.medicalHousekeeper.moudle.message.adapter.NoticeLocationAuthorityAdapter;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.event.ReceiveMessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeLocationAuthoritiesActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Set once in onCreate and reused by onEvent, which inserts into it.
     */
    private NoticeLocationAuthorityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeLocationAuthorityAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // This is 12 dp in pixels, applied to the left, right and bottom only, so the first row
        // touches the top edge; at density 2.0 it is 24 px.
        int padding = SizeUtils.dp2px(12);
        recyclerView.setPadding(padding, 0, padding, padding);

        ArrayList<ChatMessage> messages = MessageManager.getNoticeLocationAuthorityMessages();
        int size = messages.size();
        // An empty list is never passed to the adapter; only the no-data panel is made visible.
        if (size > 0) {
            adapter.refresh(messages);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMessageEvent event) {
        switch (event.getMessageType()) {
            case NOTICE_LOCATION_AUTHORITY:
                ChatMessage message = (ChatMessage) event.getMessage();
                // Index 0 puts the newest notice first. The panel is hidden afterwards because the
                // screen may have started empty.
                adapter.insert(message, 0);
                llNoData.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "位置授权";
    }
}
