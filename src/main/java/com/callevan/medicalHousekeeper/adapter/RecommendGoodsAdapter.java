/*
 * Binds a list of Goods into rows of the item_health_goods layout, each showing a rounded image,
 * the name, a formatted price and a row of colored tag chips. The holder looks up its child views
 * once when it is created, and onBindViewHolder fills them from getData(position). Because holders
 * are reused, every bind installs a new tag adapter and a new row click listener. The click
 * listener opens a detail screen chosen by the goods' type value.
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

public class RecommendGoodsAdapter extends BaseNormalListAdapter<Goods, RecommendGoodsAdapter.ViewHolder> {

    private int goodsType;
    /**
     * Corner radius for the goods image, converted from 12 dp to pixels once per adapter.
     */
    private int dp12 = SizeUtils.dp2px(12);

    public RecommendGoodsAdapter(Context mContext,int goodsType) {
        super(mContext);
        this.goodsType = goodsType;
    }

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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_health_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The base class runs its own bind step before the row views are filled.
        super.onBindViewHolder(holder, position);
        Goods goods = getData(position);
        // Appending an empty string means a null image value is passed as the text "null" rather
        // than as a null reference.
        GlideHelper.setRoundImage(mContext,goods.getGoods_image() + "",holder.iv,dp12);

        holder.tvGoodsName.setText(goods.getGoods_name());
        // The currency sign and the amount are built as separate spans at 16 and 25 dp. The "0.00"
        // pattern always gives two decimals, so a price of 12.5 shows as 12.50 and 0 shows as
        // 0.00.
        SpanUtils.with(holder.tvPrice)
                .append("¥").setFontSize(16,true).appendSpace(10)
                .append(new DecimalFormat("0.00").format(goods.getPrice())).setFontSize(25,true)
                .create();

        // When the item has no tags the reused holder's tag views are cleared, so tags from an
        // earlier row do not show.
        if(goods.getTags() != null){
            // A new TagAdapter is built on every bind, and it creates one TextView chip per Tag
            // when the flow layout asks for it.
            holder.tagFlowLayout.setAdapter(new TagAdapter<Tag>(goods.getTags()) {
                // Spacing between chips, 5 dp in pixels, applied as each chip's right margin.
                int margin = SizeUtils.dp2px(5);
                @Override
                public View getView(FlowLayout parent, int position, Tag s) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    marginLayoutParams.rightMargin = margin;
                    TextView tv = new TextView(mContext);
                    tv.setLayoutParams(marginLayoutParams);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tv.setPadding(10,5,10,5);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so each Tag's text and background colors must be valid color strings.
                    tv.setTextColor(Color.parseColor(s.getTextColor()));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(5);
                    gd.setColor(Color.parseColor(s.getBackgroundColor()));
                    tv.setBackground(gd);
                    tv.setText(s.getText());
                    return tv;
                }
            });
        } else {
            holder.tagFlowLayout.removeAllViews();
        }

        // 1-常规商品,2-特色服务,3-家庭服务
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the normal goods detail with the whole Goods object, while types 2
                // and 3 open the service detail with only the id and image. Any other type falls
                // through the switch, so tapping the row does nothing.
                switch (goods.getType()){
                    case 1:
                        NormalGoodsDetailActivity.show(mContext,goods);
                        break;
                    case 2:
                    case 3:
                        ServiceGoodsDetailActivity.show(mContext,goods.getId(),goods.getGoods_image());

                        break;
                }
            }
        });
    }

}
