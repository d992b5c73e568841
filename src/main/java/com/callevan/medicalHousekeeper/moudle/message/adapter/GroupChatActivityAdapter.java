/*
 * Shows group chat activities, each with the poster's avatar and name, the subject, the
 * participant count, a relative post time and a joined or not-joined badge. The post time is
 * parsed from the server string and shown in one of three forms: today, yesterday, or a full date.
 * The badge background is a rounded GradientDrawable that is created once per view and recoloured
 * on each bind.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.message.bean.GroupChatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

public class GroupChatActivityAdapter extends BaseNormalListAdapter<GroupChatActivity, GroupChatActivityAdapter.ViewHolder> {
    public GroupChatActivityAdapter(Context mContext, Consumer<GroupChatActivity> callback) {
        super(mContext, callback);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_group_chat_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GroupChatActivity data = getData(position);

        GlideHelper.setHeader(mContext, data.getUser_img(), holder.iv);
        holder.tvName.setText(data.getUsername());
        holder.tvSubject.setText(data.getSubject());
        // For example, a number of 12 is shown as "12人参与".
        holder.tvCount.setText(data.getNumber() + "人参与");

        // Cleared first, so that a recycled row whose time does not parse shows nothing instead of
        // the previous activity's time.
        holder.tvTime.setText("");
        try {
            // The server time is expected as "yyyy-MM-dd HH:mm:ss"; if it fails to parse, the time
            // view is left empty.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.getDatetime());

            if (date != null) {
                String time;
                if (TimeUtils.isToday(date)) {
                    // A post from today shows only the clock time, for example "09:05".
                    time = new SimpleDateFormat("HH:mm").format(date);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int todayYear = calendar.get(Calendar.YEAR);
                    int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
                    calendar.setTimeInMillis(date.getTime());
                    int day = calendar.get(Calendar.DAY_OF_YEAR);
                    // "yesterday" only within the same year
                    if (todayYear == calendar.get(Calendar.YEAR) && todayDay - day == 1) {
                        time = "昨天 " + new SimpleDateFormat("HH:mm").format(date);
                    } else {
                        time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    }
                }
                // The suffix is appended to each of the three forms, for example "2023-01-02
                // 08:00发布".
                holder.tvTime.setText(time + "发布");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The view's existing background is reused when there is one. Only the first bind of a
        // view creates and attaches a new rounded drawable.
        GradientDrawable background = (GradientDrawable) holder.tvIsJoined.getBackground();
        if (background == null) {
            background = new GradientDrawable();
            background.setCornerRadius(SizeUtils.dp2px(5));
            holder.tvIsJoined.setBackground(background);
        }
        // Joined activities get a light grey badge, and activities not yet joined get a light
        // green one. The text colour below follows the same choice.
        background.setColor(Color.parseColor(data.isJoined() ? "#F1F1F1" : "#EAF8EF"));

        holder.tvIsJoined.setText(data.isJoined() ? "已参加" : "未参加");
        holder.tvIsJoined.setTextColor(ContextCompat.getColor(mContext, data.isJoined() ? R.color.gray_light : R.color.green_theme));
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        ImageView iv;
        TextView tvName;
        TextView tvTime;
        TextView tvSubject;
        TextView tvIsJoined;
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvIsJoined = itemView.findViewById(R.id.tv_is_joined);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
