/*
 * Renders ServiceGoods rows with an image, a name and a strip of text tags. Tapping the share text
 * or the whole row opens a different screen. Each bind reads the item's goods type once and uses
 * it to pick the color pair for every tag chip in that row. The bind also replaces the tag adapter
 * and both click listeners, because holders are reused for other items.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.ArticleListActivity;
import com.callevan.medicalHousekeeper.activity.ServiceGoodsDetailActivity;
import com.callevan.medicalHousekeeper.bean.ServiceGoods;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShopServiceGoodsAdapter extends BaseNormalListAdapter<ServiceGoods, ShopServiceGoodsAdapter.ViewHolder> {

    public ShopServiceGoodsAdapter(Context mContext) {
        super(mContext);
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        ImageView iv;
        TextView tvGoodsName;
        TextView tvPrice;
        TextView tvShare;
        TagFlowLayout tagFlowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvShare = itemView.findViewById(R.id.tv_share);
            tagFlowLayout = itemView.findViewById(R.id.tag_flow_layout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_shop_service_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The same item is captured by both click listeners, so each tap acts on the goods bound
        // at that moment.
        ServiceGoods serviceGoods = getData(position);

        holder.tvGoodsName.setText(serviceGoods.getName());
        GlideHelper.setRoundImage(mContext,serviceGoods.getImg(),holder.iv);

        // Read into a local before the anonymous TagAdapter is built, so the tag views can use it
        // without reading the bean again.
        int type = serviceGoods.getGoods_type();

        // Tags here are plain strings, and their colors come from the goods type rather than from
        // the data.
        holder.tagFlowLayout.setAdapter(new TagAdapter<String>(serviceGoods.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(mContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setPadding(10,5,10,5);
                // Type 1 gets one text and background color pair, and every other type, including
                // 0 or unexpected values, gets the second pair.
                tv.setTextColor(Color.parseColor(type == 1 ? "#41BE49" :"#FFA13D"));
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(5);
                gd.setColor(Color.parseColor(type == 1 ? "#E8F6E7" :"#FFF9F2"));
                tv.setBackground(gd);
                tv.setText(s);
                return tv;
            }
        });


        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share action passes both the id and the goods type, so the opened list can
                // tell the kinds of service apart.
                ArticleListActivity.show(mContext,serviceGoods.getId(),serviceGoods.getGoods_type());
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap opens the service detail with the id and image, the same call the
                // recommend list makes for types 2 and 3.
                ServiceGoodsDetailActivity.show(mContext,serviceGoods.getId(),serviceGoods.getImg());
            }
        });

    }

}
