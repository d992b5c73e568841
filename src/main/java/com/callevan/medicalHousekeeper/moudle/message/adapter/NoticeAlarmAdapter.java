/*
 * Shows alarm notices as rows with a title, a time formatted to the minute, and content. Each
 * ChatMessage's data is cast to NoticeAlarmMessage to read the title and alarm uuid, so every item
 * in the list must carry that kind of data.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.message_data.NoticeAlarmMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NoticeAlarmAdapter extends BaseNormalListAdapter<ChatMessage, NoticeAlarmAdapter.ViewHolder> {

    public NoticeAlarmAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_message_notice_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatMessage data = getData(position);

        // Throws a ClassCastException if the message data is any other type.
        NoticeAlarmMessage noticeAlarmMessage = (NoticeAlarmMessage) data.getMessageData();

        holder.tvTitle.setText(noticeAlarmMessage.getTitle());
        // getTime is passed to Date(long) as epoch milliseconds and formatted in the device's
        // default time zone.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getTime())));
        // The content comes from the ChatMessage itself, while the title comes from its
        // NoticeAlarmMessage data.
        holder.tvContent.setText(data.getContent());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("alarm_uuid", noticeAlarmMessage.getAlarm_uuid());
                RequestManager instance = RequestManager.getInstance();
            }
        });
    }


    /**
     * Caches the title, time and content views once per inflated row.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        TextView tvTime;
        TextView tvContent;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTitle = itemView.findViewById(R.id.tv_title);

        }
    }

}
