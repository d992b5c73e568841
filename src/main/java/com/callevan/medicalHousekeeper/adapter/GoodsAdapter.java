/*
 * Binds goods rows in a list that runs in one of three modes. In NORMAL a row tap opens a detail
 * screen chosen by the goods' own type; in ADD and REMOVE each row shows a checkbox and a row tap
 * toggles it. Checked goods are tracked by id in a set the adapter owns, and each toggle is
 * reported to the hosting context when that context implements OnCheckedChangeListener. The same
 * context can switch the mode later through the consumer it is handed in the constructor; a switch
 * clears every check and rebinds all rows. The goodsType passed in adds extra decoration: 1 shows
 * coloured tags and 2 shows a type badge.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.callevan.medicalHousekeeper.constants.GoodsEditType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.function.Consumer;

public class GoodsAdapter extends BaseNormalListAdapter<Goods, GoodsAdapter.ViewHolder> {
    private int dp12;
    private int goodsType;
    /**
     * Ids of goods ticked in ADD or REMOVE mode. Each bind restores a row's checkbox from this
     * set, so recycled rows show the right state. A repeated add of the same id still leaves one
     * entry.
     */
    private HashSet<Integer> checkedIds = new HashSet<>();
    private GoodsEditType goodsEditType;
    /**
     * Stays null unless the context implements the interface; when set, it receives each check
     * change.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public GoodsAdapter(Context context, int goodsType, GoodsEditType goodsEditType) {
        super(context);
        this.goodsEditType = goodsEditType;
        // A host that does not implement the listener keeps the constructor's mode for the
        // adapter's whole life and receives no check events.
        if (context instanceof OnCheckedChangeListener) {
            onCheckedChangeListener = (OnCheckedChangeListener) context;
            onCheckedChangeListener.onGoodsEditTypeChange(new Consumer<GoodsEditType>() {
                @Override
                public void accept(GoodsEditType goodsEditType) {
                    // Clearing first means a switch from ADD to REMOVE, or back, starts with no
                    // rows ticked. notifyDataSetChanged then rebinds every row under the new mode.
                    checkedIds.clear();
                    GoodsAdapter.this.goodsEditType = goodsEditType;
                    notifyDataSetChanged();
                }
            });
        }
        // Pixel value of 12dp, reused as the image corner radius and as the badge's top corner
        // radius.
        dp12 = SizeUtils.dp2px(12f);
        this.goodsType = goodsType;
    }

    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsAdapter.ViewHolder(inflater.inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Goods goods = getData(position);
        GlideHelper.setRoundImage(mContext, goods.getGoods_image() + "", holder.iv,dp12);
        holder.tvGoodsName.setText(goods.getGoods_name());
        // The currency sign is set at size 14 and the price at 25. DecimalFormat "0.00" always
        // gives two decimals, so 5 becomes "5.00" and 3.1 becomes "3.10".
        SpanUtils.with(holder.tvPrice).append("¥")
                .setFontSize(14, true)
                .appendSpace(10)
                .append(new DecimalFormat("0.00").format(goods.getPrice()))
                .setFontSize(25, true).create();
        holder.tvShopName.setText(goods.getShop_name());
        if (goodsType == 2) {
            GradientDrawable drawable = new GradientDrawable();
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two top corners are rounded by dp12.
            drawable.setCornerRadii(new float[]{dp12, dp12, dp12, dp12, 0, 0, 0, 0});
            // Goods whose own type is 2 get one background colour, and all other goods get the
            // second.
            drawable.setColor(Color.parseColor(goods.getType() == 2 ? "#CC30C159" : "#CCFFA13D"));
            holder.tvType.setBackground(drawable);
            holder.tvType.setText(goods.getType_desc());
        }
        // Tags are set only for goods type 1 with a non-null list. A type 1 row without a list is
        // cleared, so a recycled row never keeps tags from an earlier item.
        if (goods.getTags() != null && goodsType == 1) {
            holder.tagFlowLayout.setAdapter(new TagAdapter<Tag>(goods.getTags()) {
                int margin = SizeUtils.dp2px(5f);

                @Override
                public View getView(FlowLayout parent, int position, Tag data) {
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = margin;
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setPadding(10, 5, 10, 5);
                    // Colour strings must be readable by Color.parseColor, which throws
                    // IllegalArgumentException otherwise. Padding and corner radius are raw
                    // pixels; only the right margin is converted from 5dp.
                    textView.setTextColor(Color.parseColor(data.getTextColor()));
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(5);
                    drawable.setColor(Color.parseColor(data.getBackgroundColor()));
                    textView.setBackground(drawable);
                    textView.setText(data.getText());
                    return textView;
                }
            });
        } else if (goodsType == 1) {
            holder.tagFlowLayout.removeAllViews();
        }
        switch (goodsEditType) {
            case NORMAL:
                // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does
                // not shift between modes.
                holder.cb.setVisibility(View.INVISIBLE);
                break;
            case ADD:
            case REMOVE:
                holder.cb.setVisibility(View.VISIBLE);
                holder.cb.setChecked(checkedIds.contains(goods.getGoods_id()));
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box, so isChecked gives the new state,
                        // and both the set and the listener follow it.
                        if(((CheckBox)v).isChecked()){
                            checkedIds.add(goods.getGoods_id());
                        }else{
                            checkedIds.remove(goods.getGoods_id());
                        }
                        if(onCheckedChangeListener != null){
                            onCheckedChangeListener.onChecked(goods,((CheckBox)v).isChecked());
                        }
                    }
                });
                break;
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the field at click time rather than captured at bind, so a
                // row follows a mode switch even before it is rebound.
                switch (goodsEditType) {
                    case NORMAL:
                        // Type 1 opens the normal detail screen with the whole goods object, while
                        // types 2 and 3 open the service screen with the id and image. Any other
                        // type does nothing.
                        switch (goods.getType()) {
                            case 1:
                                NormalGoodsDetailActivity.show(mContext, goods);
                                break;
                            case 2:
                            case 3:
                                ServiceGoodsDetailActivity.show(mContext, goods.getGoods_id(),goods.getGoods_image());
                                break;
                        }
                        break;
                    case ADD: case REMOVE:
                        // performClick toggles the box and runs its listener, so a row tap and a
                        // checkbox tap update the set the same way.
                        holder.cb.performClick();
                        break;
                }

            }
        });
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        ImageView iv;
        TextView tvGoodsName, tvType, tvPrice, tvShopName;
        TagFlowLayout tagFlowLayout;
        CheckBox cb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tagFlowLayout = itemView.findViewById(R.id.tag_flow_layout);
            cb = itemView.findViewById(R.id.cb);
        }
    }

    /**
     * Implemented by the hosting context. onChecked reports each toggle, and onGoodsEditTypeChange
     * receives the consumer, once in the constructor, that the host calls to switch modes.
     */
    public interface OnCheckedChangeListener{
        void onChecked(Goods goods,boolean isChecked);
        void onGoodsEditTypeChange(Consumer<GoodsEditType> consumer);
    }
}
