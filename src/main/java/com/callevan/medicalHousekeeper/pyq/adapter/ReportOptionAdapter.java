/*
 * Shows report reasons from GlobalParams as toggle-style check boxes and writes each tap back into
 * the matching ReportOption. The options list itself therefore records which reasons are picked,
 * and binding reads that state back so recycled rows stay correct.
 */
package com.callevan.medicalHousekeeper.pyq.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.common.bean.GlobalParams;

import java.util.ArrayList;

public class ReportOptionAdapter extends BaseNormalListAdapter<GlobalParams.ReportOption, ReportOptionAdapter.ViewHolder> {

    public ReportOptionAdapter(Context context, ArrayList<GlobalParams.ReportOption> options) {
        super(context, options);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The check box is built in code with no tick mark; its whole look comes from the
        // state-dependent background and text colors below.
        CheckBox cbReport = new CheckBox(mContext);
        cbReport.setButtonDrawable(null);
        cbReport.setGravity(Gravity.CENTER);
        // The first state set matches checked boxes and the second, with the negated attribute,
        // matches unchecked ones; each ColorStateList below lists its colors in this same order.
        int[][] checkedStates = new int[][] {
                new int[] {android.R.attr.state_checked},
                new int[] {-android.R.attr.state_checked}
        };
        GradientDrawable gd = new GradientDrawable();
        // Radius and stroke width are raw pixel values, not dp, because GradientDrawable takes
        // pixels.
        gd.setCornerRadius(10.0f);
        gd.setColor(new ColorStateList(checkedStates,
                new int[] {
                        Color.parseColor("#F8FFF8"), Color.parseColor("#F5F5F5")
                }));
        // When unchecked, the stroke color equals the fill color, so a visible border shows only
        // on checked boxes.
        gd.setStroke(1, new ColorStateList(checkedStates,
                new int[] {
                        Color.parseColor("#30C159"), Color.parseColor("#F5F5F5")
                }));
        cbReport.setBackground(gd);
        cbReport.setTextColor(new ColorStateList(checkedStates,
                new int[] {
                        Color.parseColor("#30C159"), Color.parseColor("#999999")
                }));
        return new ReportOptionAdapter.ViewHolder(cbReport);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GlobalParams.ReportOption option = getData(position);
        holder.cbOption.setText(option.getOption());
        // The checked state comes from the model on every bind, so a recycled box never keeps
        // another row's state.
        holder.cbOption.setChecked(option.isChecked());
        holder.cbOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time the click listener runs, the box has already toggled, so its new
                // state is copied into the option.
                option.setChecked(holder.cbOption.isChecked());
            }
        });
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        CheckBox cbOption;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is the CheckBox itself, as built in onCreateViewHolder.
            cbOption = (CheckBox) itemView;
        }
    }
}
