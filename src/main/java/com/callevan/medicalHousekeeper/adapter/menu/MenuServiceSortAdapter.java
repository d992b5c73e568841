/*
 * Lists the service recommend-sort options and keeps one highlighted in green, the rest in dark
 * gray. Tapping an option posts a SearchGoodsEvent for goodsType that carries the option's sort id
 * and name as its classify id and name, with position 0, then moves the highlight. mSelectPosition
 * holds the tapped row and mOldSelectPosition the row last bound as selected, so a tap redraws
 * just those two rows. Nothing is highlighted before the first tap.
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
 * 服务-推荐排序
 */
public class MenuServiceSortAdapter extends BaseNormalListAdapter<SortBean, MenuServiceSortAdapter.ViewHolder> {

    private int mOldSelectPosition = -1;//上次选择
    private int mSelectPosition = -1;//当前选择

    private final Context mContext;
    private final List<SortBean> mSortList;
    private final int goodsType;

    public MenuServiceSortAdapter(Context context, List<SortBean> mSortList, int goodsType) {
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
        // Binding the selected row records it as the old selection, which the next tap redraws to
        // clear its green.
        if (absoluteAdapterPosition == mSelectPosition) {
            mOldSelectPosition = mSelectPosition;
            holder.tvRecommendSort.setTextColor(Color.parseColor("#FF30C159"));
        } else {
            holder.tvRecommendSort.setTextColor(Color.parseColor("#FF333333"));
        }

        holder.llRecommendSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so it still matches
                // if rows have shifted since binding.
                int clickPosition = holder.getAbsoluteAdapterPosition();
                SearchGoodsEvent event = new SearchGoodsEvent(goodsType);
                event.setClassifyId(sortBean.getSortId());
                event.setClassifyName(sortBean.getSortName());
                event.setPosition(0);
                EventBus.getDefault().post(event);

                mSelectPosition = clickPosition;
                // Example: after tapping row 0 and then row 2, mOldSelectPosition is 0 from row
                // 0's last bind, so rows 2 and 0 are redrawn and rebinding row 2 makes it the old
                // selection. On the first tap the old value is still -1, so only the tapped row is
                // redrawn.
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
