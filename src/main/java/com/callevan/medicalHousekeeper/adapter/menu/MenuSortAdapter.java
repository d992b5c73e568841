/*
 * Lists sort options with one highlighted in green, the rest dark gray. Unlike the service sort
 * list, row 0 starts selected, and a tap posts a SearchGoodsEvent for goodsType carrying the
 * option's sort id and name as the sort and sort name, with position 1. A tap then redraws only
 * the tapped row and the previously selected one.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.SortBean;
import com.callevan.medicalHousekeeper.eventbus.SearchGoodsEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排序
 */
public class MenuSortAdapter extends BaseNormalListAdapter<SortBean, MenuSortAdapter.ViewHolder> {

    /**
     * Both start at 0, so the first row shows as selected before any tap and the first tap clears
     * its highlight.
     */
    private int mOldSelectPosition = 0;//上次选择
    private int mSelectPosition = 0;//当前选择

    private final Context mContext;
    private final List<SortBean> mSortList;
    private final int goodsType;

    public MenuSortAdapter(Context context, List<SortBean> mSortList, int goodsType) {
        super(context);
        this.mContext = context;
        this.mSortList = mSortList;
        this.goodsType = goodsType;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recycler_menu_recommend_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SortBean sortBean = mSortList.get(position);
        String sortName = sortBean.getSortName();
        holder.tvRecommendSort.setText(sortName);

        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        // Binding the selected row records it as mOldSelectPosition, so the next tap knows which
        // row to redraw in gray.
        if (absoluteAdapterPosition == mSelectPosition) {
            mOldSelectPosition = mSelectPosition;
            holder.tvRecommendSort.setTextColor(Color.parseColor("#FF30C159"));
        } else {
            holder.tvRecommendSort.setTextColor(Color.parseColor("#FF333333"));
        }

        holder.llRecommendSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind time, so the position stays
                // correct if rows have moved since binding.
                int clickPosition = holder.getAbsoluteAdapterPosition();
                SearchGoodsEvent event = new SearchGoodsEvent(goodsType);
                event.setSort(sortBean.getSortId());
                event.setSortName(sortBean.getSortName());
                event.setPosition(1);
                EventBus.getDefault().post(event);

                mSelectPosition = clickPosition;
                // Example: with row 0 selected, tapping row 3 redraws rows 3 and 0; on rebinding,
                // row 3 turns green, row 0 turns gray, and row 3 becomes the old selection.
                notifyItemChanged(clickPosition);
                if (mOldSelectPosition != -1) {
                    notifyItemChanged(mOldSelectPosition);
                }
            }
        });
    }


    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvRecommendSort;
        LinearLayout llRecommendSort;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRecommendSort = itemView.findViewById(R.id.tv_recommend_sort);
            llRecommendSort = itemView.findViewById(R.id.ll_recommend_sort);
        }
    }
}
