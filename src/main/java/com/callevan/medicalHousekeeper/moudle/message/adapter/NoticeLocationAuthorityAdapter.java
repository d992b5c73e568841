/*
 * Shows location-authority notices in a chat list. Each row takes its title from the typed message
 * data and its time and body text from the enclosing ChatMessage.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.message_data.NoticeLocationAuthorityMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticeLocationAuthorityAdapter extends BaseNormalListAdapter<ChatMessage, NoticeLocationAuthorityAdapter.ViewHolder> {

    public NoticeLocationAuthorityAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_message_notice_location_authority, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatMessage data = getData(position);
        // The cast assumes every item carries NoticeLocationAuthorityMessage data.
        NoticeLocationAuthorityMessage message = (NoticeLocationAuthorityMessage) data.getMessageData();

        holder.tvTitle.setText(message.getTitle());
        // getTime() goes to Date(long) as epoch milliseconds and is printed in the device's
        // default time zone as year-month-day hour:minute; a new formatter is built on each bind.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getTime())));
        // The body comes from the ChatMessage content, not from the typed message data.
        holder.tvContent.setText(data.getContent());
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvTime;
        TextView tvContent;
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
