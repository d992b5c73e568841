/*
 * Shows user reviews, one row per Evaluation, with a name, circular avatar, comment text,
 * fractional star rating and relative date label. The date takes the text before the first space,
 * parses it with one shared day-only format, and shows today, yesterday or the plain date string.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.Evaluation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EvaluationAdapter extends BaseNormalListAdapter<Evaluation, EvaluationAdapter.ViewHolder> {

    private SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");

    public EvaluationAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_evaluation, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Evaluation item = getData(position);
        holder.tvName.setText(item.getUser_name());
        holder.tvEvaluation.setText(item.getComment());
        GlideHelper.setCircleImage(mContext, item.getUser_image(), holder.ivHeader);
        // The score is turned into a string and parsed back into a Float for setRate, so a score
        // of 4 becomes "4" and then 4.0.
        holder.ratingBar.setRate(Float.valueOf("" + item.getScore()));
        // Cleared first so that an empty or unparseable time does not leave a recycled row showing
        // its previous date.
        holder.tvDate.setText("");
        try {
            String create_time = item.getCreate_time();
            if (!TextUtils.isEmpty(create_time)) {
                String dateTime = create_time.split(" ")[0];
                Date date = sdfYMD.parse(dateTime);
                if (date != null) {
                    if (DateUtils.isToday(date.getTime())) {
                        holder.tvDate.setText("今天");
                    } else if (DateUtils.isToday(date.getTime() + 1000 * 60 * 60 * 24)) {
                        holder.tvDate.setText("昨天");
                    } else {
                        holder.tvDate.setText(dateTime);
                    }
                }
            }
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the date label stays empty.
            e.printStackTrace();
        }
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvName;
        ScaleImageView ivHeader;
        TextView tvDate;
        TextView tvEvaluation;
        FloatRatingBar ratingBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvEvaluation = itemView.findViewById(R.id.tv_evaluation);
            ratingBar = itemView.findViewById(R.id.rating_bar);
        }
    }
}
