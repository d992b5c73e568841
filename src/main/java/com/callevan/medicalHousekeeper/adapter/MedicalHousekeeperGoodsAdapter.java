/*
 * Binds goods to rows of item_medical_housekeeper_goods. Each row shows a rounded image, name,
 * price, shop name, a type badge and a wrapping line of coloured tag chips. A tap opens a normal
 * goods detail screen for type 1 or a service goods detail screen for types 2 and 3, using the
 * goods captured when the row was bound. Chip colours come as strings on each Tag and are parsed
 * when the chip view is built.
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

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.NormalGoodsDetailActivity;
import com.callevan.medicalHousekeeper.activity.ServiceGoodsDetailActivity;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.List;

public class MedicalHousekeeperGoodsAdapter extends BaseNormalListAdapter<Goods, MedicalHousekeeperGoodsAdapter.ViewHolder> {
    private int dp12 = SizeUtils.dp2px(12);

    public MedicalHousekeeperGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_medical_housekeeper_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final Goods goods = getData(position);

        GlideHelper.setRoundImage(mContext, String.valueOf(goods.getGoods_image()), holder.iv, dp12);
        holder.tvGoodsName.setText(goods.getGoods_name());
        // A small "¥" at size 10 comes straight before the amount with two decimals, so 3 shows as
        // 3.00. There is no gap, and the amount keeps the TextView's own size.
        SpanUtils.with(holder.tvPrice)
                .append("¥")
                .setFontSize(10, true)
                .append(new DecimalFormat("0.00").format(goods.getPrice()))
                .create();
        holder.tvShopName.setText(goods.getShop_name());

        // type 1: 普通商品 2、3: 服务类商品
        if (goods.getType() == 2) {
            // Only type 2 gets a badge, rounded by 12dp on its top two corners. Every other type
            // clears both the background and the text, so a recycled row shows no stale badge.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadii(new float[]{dp12, dp12, dp12, dp12,
                    0, 0, 0, 0});
            gd.setColor(Color.parseColor(goods.getType() == 1 ? "#8030C159" : "#80FFA13D"));
            holder.tvType.setBackground(gd);
            holder.tvType.setText(goods.getType_desc());
        } else {
            holder.tvType.setBackground(null);
            holder.tvType.setText(null);
        }

        List<Tag> tags = goods.getTags();
        // With null tags the chips of a recycled row are cleared.
        if (tags != null) {
            // A new TagAdapter is made on every bind and handed to setAdapter, so the chips always
            // follow the current goods. The 5dp margin is computed once per TagAdapter instance.
            holder.tagFlowLayout.setAdapter(new TagAdapter<Tag>(tags) {
                int margin = SizeUtils.dp2px(5);

                @Override
                public View getView(FlowLayout parent, int position, Tag tag) {
                    // Each chip is a wrap-content TextView with a 5dp right margin that spaces it
                    // from the next chip. It has 10sp text and padding of 10 and 5 raw pixels.
                    // textColor and backgroundColor must be valid colour strings or
                    // Color.parseColor throws.
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = margin;

                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(lp);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setPadding(10, 5, 10, 5);
                    textView.setTextColor(Color.parseColor(tag.getTextColor()));

                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(5);
                    gd.setColor(Color.parseColor(tag.getBackgroundColor()));
                    textView.setBackground(gd);
                    textView.setText(tag.getText());

                    return textView;
                }
            });
        } else {
            holder.tagFlowLayout.removeAllViews();
        }

        // The listener is replaced on each bind. Type 1 passes a new Goods that carries only the
        // goods id and the shop id. Types 2 and 3 pass getId and the image instead of getGoods_id.
        // Any other type does nothing on tap.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (goods.getType()) {
                    // type 1: 普通商品
                    case 1:
                        NormalGoodsDetailActivity.show(mContext, new Goods(goods.getGoods_id(),
                                goods.getShop_id()));
                        break;
                    // type 2、3: 服务类商品
                    case 2:
                    case 3:
                        ServiceGoodsDetailActivity.show(mContext, goods.getId(), goods.getGoods_image());
                        break;
                }
            }
        });
    }

    /**
     * Caches the image, name, type badge, price, shop name and tag container of one row.
     */
    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView iv;
        TextView tvGoodsName;
        TextView tvType;
        TextView tvPrice;
        TextView tvShopName;
        TagFlowLayout tagFlowLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tagFlowLayout = itemView.findViewById(R.id.tag_flow_layout);
        }
    }
}
