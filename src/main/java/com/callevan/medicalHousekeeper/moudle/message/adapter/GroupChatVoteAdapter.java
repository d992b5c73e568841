/*
 * Binds group-chat votes into rows showing the author's avatar and name, the subject, a
 * participant count, a relative publish time and a voted or not-voted badge. Item taps go through
 * the Consumer handed to the base adapter. onBindViewHolder parses the vote's datetime string and
 * picks a time-only, "yesterday" or full-date form. It then recolors the badge background in
 * place.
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
import com.callevan.message.bean.GroupChatVote;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

public class GroupChatVoteAdapter extends BaseNormalListAdapter<GroupChatVote, GroupChatVoteAdapter.ViewHolder> {

    public GroupChatVoteAdapter(Context context, Consumer<GroupChatVote> itemClick) {
        super(context, itemClick);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_group_chat_vote, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GroupChatVote data = getData(position);
        GlideHelper.setCircleImage(mContext, data.getUser_img(), holder.iv, R.mipmap.icon_default_header_man);
        holder.tvName.setText(data.getUsername());
        holder.tvSubject.setText(data.getSubject());
        // The participant count is concatenated directly before the fixed label text.
        holder.tvCount.setText(data.getNumber() + "人参与");

        // The input must match yyyy-MM-dd HH:mm:ss. On a ParseException the error is printed and
        // tvTime keeps whatever text the recycled view last had.
        SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatIn.parse(data.getDatetime());
            if (date != null) {
                String str;
                // Today's votes show only the hour and minute, e.g. "14:05" followed by the
                // publish suffix.
                if (TimeUtils.isToday(date)) {
                    str = new SimpleDateFormat("HH:mm").format(date);
                } else {
                    // The calendar is read for today's day-of-year and year first, then reused for
                    // the vote's time. Example: now is day 100 and the vote is on day 99 of the
                    // same year, so dif is 1 and the "昨天 HH:mm" form is used. Any other
                    // difference, or a different year, falls through to the full date with
                    // minutes.
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(System.currentTimeMillis());
                    int nowYearDay = now.get(Calendar.DAY_OF_YEAR);
                    int nowYear = now.get(Calendar.YEAR);
                    // nowYear was saved before this overwrite, because after it the calendar's
                    // YEAR is the vote's year, which is what the comparison below needs.
                    now.setTimeInMillis(date.getTime());
                    int preYearDay = now.get(Calendar.DAY_OF_YEAR);
                    int dif = nowYearDay - preYearDay;
                    if (dif == 1 && now.get(Calendar.YEAR) == nowYear) {
                        str = "昨天 " + new SimpleDateFormat("HH:mm").format(date);
                    } else {
                        str = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    }
                }

                holder.tvTime.setText(str + "发布");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Reuses the view's existing background, so recycled rows mutate the same drawable. A new
        // one with 5dp corners is made only when the view has no background.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.tvIsVoted.getBackground();
        if(gradientDrawable == null){
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(5));
            holder.tvIsVoted.setBackground(gradientDrawable);
        }
        // Fill, text and text color are all set for both states, because a recycled row would
        // otherwise keep the previous vote's badge.
        gradientDrawable.setColor(Color.parseColor(data.isVoted()?"#F1F1F1":"#EAF8EF"));
        holder.tvIsVoted.setText(data.isVoted() ? "已投" : "未投");
        holder.tvIsVoted.setTextColor(ContextCompat.getColor(mContext,data.isVoted()?R.color.gray_light:R.color.green_theme));

    }

    /**
     * Caches the row's views once per inflated layout so each bind only sets values.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView iv;
        TextView tvName;
        TextView tvTime;
        TextView tvSubject;
        TextView tvIsVoted;
        TextView tvCount;
        public ViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvIsVoted = itemView.findViewById(R.id.tv_is_voted);
            tvCount = itemView.findViewById(R.id.tv_count);

        }
    }
}
