/*
 * Binds a list of BloodPressureWeeklyHistory entries to rows that show the month text and, under
 * it, one tappable text row per Detail, each row preceded by a divider. The rows are built in code
 * on every bind instead of coming from the item layout. A tap on any row hands that row's Detail
 * to the Consumer given to the constructor, so the owner of the adapter decides what happens next.
 */
package com.callevan.medicalHousekeeper.moudle.health.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.health.bean.BloodPressureWeeklyHistory;
import com.callevan.medicalHousekeeper.R;

import java.util.function.Consumer;

public class BloodPressureWeeklyHistoryAdapter extends BaseNormalListAdapter<BloodPressureWeeklyHistory, BloodPressureWeeklyHistoryAdapter.ViewHolder> {
    /**
     * Receives the Detail of whichever row is tapped; one instance serves every row of every item.
     */
    private Consumer<BloodPressureWeeklyHistory.Detail> consumer;

    public BloodPressureWeeklyHistoryAdapter(Context context, Consumer<BloodPressureWeeklyHistory.Detail> consumer) {
        super(context);
        this.consumer = consumer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_blood_pressure_weekly_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        BloodPressureWeeklyHistory bloodPressureWeeklyHistory = getData(position);

        holder.tvDate.setText(bloodPressureWeeklyHistory.getMonth());

        // Rows are added to llDetail on every bind, so the rows of the holder's previous item are
        // removed first.
        holder.llDetail.removeAllViews();
        // Adds one divider plus one text row per Detail, in list order. getList must be non-null,
        // and an empty list leaves llDetail empty under the date.
        bloodPressureWeeklyHistory.getList().forEach(new Consumer<BloodPressureWeeklyHistory.Detail>() {
            @Override
            public void accept(BloodPressureWeeklyHistory.Detail detail) {
                // attachToRoot is true, so the divider is added to llDetail at once and sits above
                // the text row added at the end of this block.
                inflater.inflate(R.layout.divider_with_margin, holder.llDetail, true);

                TextView textView = new TextView(mContext);

                textView.setText(detail.getContent());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                Drawable right = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_right_black);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its natural size first; with zero bounds the arrow would not appear.
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                textView.setCompoundDrawables(null, null, right, null);
                int padding = SizeUtils.dp2px(12f);
                textView.setPadding(padding, padding, padding, padding);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own Detail, so a tap reports the entry of
                        // that row and not the last one bound.
                        consumer.accept(detail);
                    }
                });

                // Full width, so the whole row can be tapped and the arrow sits at its right edge.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                holder.llDetail.addView(textView, layoutParams);
            }
        });
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvDate;
        LinearLayout llDetail;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tv_date);
            llDetail = itemView.findViewById(R.id.ll_detail);
        }
    }
}
