/*
 * Shows orders as cards with the shop name, item count, total, an optional label and the order's
 * goods listed inside the card. The number of goods differs from order to order. For that reason
 * each bind empties the row's container and then inflates one item_order_goods view plus one
 * divider for every goods entry.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.Order;

import java.util.function.Consumer;

public class OrderAdapter extends BaseNormalListAdapter<Order, OrderAdapter.ViewHolder> {
    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Order order = getData(position);

        holder.tvShopName.setText(order.getShop_name());
        // For example, total 3 and total_money 59.9 give "共3件" and "合计¥59.9"; the money is
        // concatenated as returned, with no number formatting.
        holder.tvAmount.setText("共" + order.getTotal() + "件");
        holder.tvTotalPrice.setText("合计¥" + order.getTotal_money());

        if (TextUtils.isEmpty(order.getLabel())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            // The label background has a fixed colour, so it is made once per row view and kept
            // across rebinds instead of being allocated on every bind.
            if (holder.tvTag.getBackground() == null) {
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(10);
                gd.setColor(Color.parseColor("#FFF9F2"));
                holder.tvTag.setBackground(gd);
            }
            holder.tvTag.setText(order.getLabel());
        }

        // Recycled rows still hold the previous order's goods views; without this clear they would
        // pile up under the new ones.
        holder.llGoods.removeAllViews();

        // Precondition: getGoods_list must not be null, or forEach throws NullPointerException; an
        // empty list leaves the container empty. Each entry adds two children, its view and a
        // divider, so the last goods also gets a divider.
        order.getGoods_list().forEach(new Consumer<Order.OrderGoods>() {
            @Override
            public void accept(Order.OrderGoods orderGoods) {
                // Inflating with attachToRoot false gives the view layout params from llGoods
                // without adding it, and addView below adds it. The divider is inflated with true,
                // so inflate attaches it itself, after the goods view.
                View view = inflater.inflate(R.layout.item_order_goods, holder.llGoods, false);

                ImageView ivGoods = view.findViewById(R.id.iv_goods);
                TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
                TextView tvTime = view.findViewById(R.id.tv_time);

                GlideHelper.setRoundImage(mContext, orderGoods.getGoods_image(), ivGoods);
                tvGoodsName.setText(orderGoods.getGoods_name());
                tvTime.setText(orderGoods.getPay_time());

                holder.llGoods.addView(view);
                inflater.inflate(R.layout.divider_with_margin, holder.llGoods, true);
            }
        });
    }

    /**
     * Caches the shop name, label, count, total and goods container of one order row.
     */
    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvShopName;
        TextView tvTag;
        TextView tvAmount;
        TextView tvTotalPrice;
        LinearLayout llGoods;

        public ViewHolder(View itemView) {
            super(itemView);

            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            llGoods = itemView.findViewById(R.id.ll_goods);
        }
    }
}
