/*
 * Shows statistics entries as padded, rounded, coloured tiles built in code without a layout file.
 * Each tile is a single TextView. Its text has two styled lines: a large bold value and a smaller
 * caption. Its background colour comes from the entry. All three colours arrive as strings and are
 * parsed when the row is bound.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.bean.IndexStats;

public class IndexStatsAdapter extends BaseNormalListAdapter<IndexStats.StatsSubject, IndexStatsAdapter.ViewHolder> {
    private int dp12 = SizeUtils.dp2px(12);
    private int itemWidth = ScreenUtils.getScreenWidth() - dp12 * 4 / 3;

    public IndexStatsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(dp12, dp12, dp12, dp12);
        // One GradientDrawable is made per tile. onBindViewHolder reads it back with a cast to
        // GradientDrawable and recolours it, so a different background set on the tile would break
        // that cast. The radius of 10 is in raw pixels.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(10);
        textView.setBackground(gd);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(IndexStatsAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        IndexStats.StatsSubject statsSubject = getData(position);

        // The span is the value at 18, bold, then a line break, then the content at 14; the true
        // flag scales these sizes by density instead of using raw pixels. value_color, font_color
        // and background_color must each be a colour string Color.parseColor accepts, such as
        // "#FF8800", or it throws IllegalArgumentException.
        SpanUtils.with(holder.tv).append(statsSubject.getValue())
                .setFontSize(18, true)
                .setBold()
                .setForegroundColor(Color.parseColor(statsSubject.getValue_color()))
                .appendLine()
                .append(statsSubject.getContent())
                .setFontSize(14, true)
                .setForegroundColor(Color.parseColor(statsSubject.getFont_color()))
                .create();

        GradientDrawable gd = (GradientDrawable) holder.tv.getBackground();
        gd.setColor(Color.parseColor(statsSubject.getBackground_color()));
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);

            tv = (TextView) itemView;
        }
    }
}
