package com.callevan.medicalHousekeeper.adapter.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.GoodClassify;

import java.util.List;

/**
 * Left-hand category list that highlights one row at a time. The selected row is chosen by
 * comparing each holder's layout position with mSelectPosition. ListMenuAdapter reads
 * mSelectPosition directly and calls setSelectItem from both tap and scroll events, and only the
 * previous and new rows are redrawn. Both fields start at 0, so the first category is highlighted
 * before any interaction.
 */
public class MenuLeftRecyclerAdapter extends BaseNormalListAdapter<GoodClassify, MenuLeftRecyclerAdapter.ViewHolder> {
    int mSelectPosition = 0;
    int mOldSelectPosition = 0;

    private final List<GoodClassify> goodClassifyList;

    public MenuLeftRecyclerAdapter(Context mContext, List<GoodClassify> goodsCategories) {
        super(mContext);
        goodClassifyList = goodsCategories;
    }

    @Override
    public MenuLeftRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuLeftRecyclerAdapter.ViewHolder(inflater.inflate(R.layout.item_recyclerview_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuLeftRecyclerAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String title = goodClassifyList.get(position).getName();
        holder.tvTitle.setText(title);

        // A match with mSelectPosition gets the highlighted text and background colors, and every
        // other row gets the plain pair. Both branches set both colors, so a reused holder never
        // keeps an earlier row's style.
        if (holder.getLayoutPosition() == mSelectPosition) {
            holder.tvTitle.setTextColor(Color.parseColor("#FF30C159"));
            holder.tvTitle.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#FF333333"));
            holder.tvTitle.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        }

    }

    /**
     * Redraws the old and the new rows, then records the new one as old for the next call.
     * Example: with row 2 selected, setSelectItem(5) rebinds rows 2 and 5 and sets the old
     * position to 5. Passing the current position just rebinds that one row twice.
     */
    public void setSelectItem(int p) {
        mSelectPosition = p;
        notifyItemChanged(mOldSelectPosition);
        notifyItemChanged(mSelectPosition);
        mOldSelectPosition = p;
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Stores the listener in the field inherited from the base adapter, which ListMenuAdapter uses
     * to react to category taps.
     */
    public void setOnItemClickListener(OnItemClickListener<GoodClassify> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
