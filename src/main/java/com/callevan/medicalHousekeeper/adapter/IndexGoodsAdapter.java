/*
 * Binds Goods to rows from item_index_goods, each showing a rounded goods image and the goods
 * name; taps go to the listener handed to the base adapter.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.Goods;

public class IndexGoodsAdapter extends BaseNormalListAdapter<Goods, IndexGoodsAdapter.ViewHolder> {
    public IndexGoodsAdapter(Context context,
                             OnItemClickListener<Goods> onClickListener) {
        super(context, onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_index_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(IndexGoodsAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Every bind sets both the image and the name, so a recycled row never keeps data from the
        // goods it showed before.
        Goods goods = getData(position);

        GlideHelper.setRoundImage(mContext, goods.getGoods_image(), holder.ivGoods);
        holder.tvGoods.setText(goods.getGoods_name());
    }

    /**
     * Holds the name and image views of one row, found once when the row is created.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvGoods;
        ImageView ivGoods;

        public ViewHolder(View itemView) {
            super(itemView);

            tvGoods = itemView.findViewById(R.id.tv_goods_name);
            ivGoods = itemView.findViewById(R.id.iv_goods);
        }
    }
}
