/*
 * Binds one cell of a customer's health-metric grid. Each cell shows a status description, a
 * marker icon picked by the metric's index, and a metric icon picked by its type. When a tag is
 * present, it also shows a coloured title, a large styled value with its unit, and a rounded
 * background in the tag's colours. Clicks go through the listener given to the base adapter.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.HomeHealthData;

public class HomeHealthBannerSubAdapter extends BaseNormalListAdapter<HomeHealthData.HealthData, HomeHealthBannerSubAdapter.ViewHolder> {

    public HomeHealthBannerSubAdapter(Context context, OnItemClickListener<HomeHealthData.HealthData> onItemClickListener) {
        super(context, onItemClickListener);
    }

    @Override
    public HomeHealthBannerSubAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeHealthBannerSubAdapter.ViewHolder(inflater.inflate(R.layout.item_home_health_data_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HomeHealthData.HealthData data = getData(position);
        // The status text is set for every cell, whether or not it has a tag.
        holder.tvStatus.setText(data.getIndex_desc());
        // Index 1 hides the marker; 2, 3 and 4 show down, up and danger icons. Any other value
        // hides the marker.
        switch (data.getIndex()){
            case 1:
                holder.ivStatus.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.mipmap.icon_down);
                break;
            case 3:
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.mipmap.icon_up);
                break;
            case 4:
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.mipmap.icon_danger);
                break;
            default:
                holder.ivStatus.setVisibility(View.GONE);
                break;
        }
        // Types 0, 3, 4 and 5 load the heart rate, blood pressure, blood oxygen and body
        // temperature icons; any other type loads no icon.
        switch (data.getType()){
            case 0:
                GlideHelper.setImage(mContext,R.mipmap.icon_home_heart_rate,holder.ivIcon);
                break;
            case 3:
                GlideHelper.setImage(mContext,R.mipmap.icon_home_blood_pressure,holder.ivIcon);
                break;
            case 4:
                GlideHelper.setImage(mContext,R.mipmap.icon_home_blood_oxygen,holder.ivIcon);
                break;
            case 5:
                GlideHelper.setImage(mContext,R.mipmap.icon_home_body_temperature,holder.ivIcon);
                break;
        }

        HomeHealthData.HealthData.Tag tag = data.getTag();
        // With no tag, the title, value and background are cleared.
        if(tag != null){
            holder.tvTitle.setText(tag.getContent());
            // Every tag colour goes through Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot read. So each colour field must hold
            // a valid colour whenever a tag is present.
            holder.tvTitle.setTextColor(Color.parseColor(tag.getFont_color()));
            // The plain text and colour set here are replaced just below by the styled span.
            holder.tvValue.setText(tag.getValue());
            holder.tvValue.setTextColor(Color.parseColor(tag.getValue_color()));
            // Type 3 puts the unit on its own line under the value. Other types keep it on the
            // same line after a 5dp space. In both cases the value is bold at size 25 and the unit
            // is at 14 in a fixed colour.
            if(data.getType() == 3){
                SpanUtils.with(holder.tvValue).append(tag.getValue()).setFontSize(25,true).setBold().setForegroundColor(Color.parseColor(tag.getValue_color()))
                        .appendLine().append(data.getUnit()).setFontSize(14,true).setForegroundColor(Color.parseColor("#999999")).create();
            }else{
                SpanUtils.with(holder.tvValue).append(tag.getValue()).setFontSize(25,true).setBold().setForegroundColor(Color.parseColor(tag.getValue_color()))
                        .appendSpace(SizeUtils.dp2px(5f)).append(data.getUnit()).setFontSize(14,true).setForegroundColor(Color.parseColor("#999999")).create();
            }


            // Each bind creates its own drawable with 10px corners, so cells never share one
            // background object.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(tag.getBackground_color()));
            drawable.setCornerRadius(10f);
            holder.itemView.setBackground(drawable);
        }else{
            holder.tvTitle.setText("");
            holder.tvValue.setText("");
            holder.itemView.setBackground(null);
        }


    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView ivBg,ivIcon;
        TextView tvTitle, tvValue;

        ImageView ivStatus;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
            ivStatus = itemView.findViewById(R.id.iv_status);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
