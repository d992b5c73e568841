/*
 * Shows collected goods and articles in one list through the multi-item quick adapter, which
 * inflates the layout registered for each item type in the constructor. convert branches on the
 * holder's view type. Goods rows get a rounded image, the goods and shop names, a styled price and
 * an optional type badge. Article rows get an image, title, author, read count and a relative
 * date. A type other than 1 or 2 has no case in convert and is left unbound.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.Collects;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MedicalHousekeeperCollectsAdapter extends BaseMultiItemQuickAdapter<Collects, BaseViewHolder> {
    /**
     * Parses the yyyy-MM-dd part that is left once the time of day is split off create_time; one
     * instance is reused for every article row.
     */
    private SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
    private int dp12 = SizeUtils.dp2px(12);

    public MedicalHousekeeperCollectsAdapter(List<Collects> data) {
        super(data);

        // item type 1: goods, 2: article
        addItemType(1, R.layout.item_medical_housekeeper_goods);
        addItemType(2, R.layout.item_medical_housekeeper_article);
    }

    @Override
    protected void convert(BaseViewHolder holder, Collects item) {
        switch (holder.getItemViewType()) {
            case 1:
                // String.valueOf turns a null object into the text "null" rather than passing null
                // on to the image loader.
                GlideHelper.setRoundImage(mContext, String.valueOf(item.getGoods_image()),
                        (ImageView) holder.getView(R.id.iv), dp12);
                holder.setText(R.id.tv_goods_name, item.getGoods_name());
                holder.setText(R.id.tv_shop_name, item.getShop_name());

                // The price is a "¥" at 16, a 10-pixel space, then the amount with two decimals at
                // 25; for example 9.5 shows as 9.50 and 12 as 12.00.
                SpanUtils.with(((TextView) holder.getView(R.id.tv_price)))
                        .append("¥")
                        .setFontSize(16, true)
                        .appendSpace(10)
                        .append(new DecimalFormat("0.00").format(item.getPrice()))
                        .setFontSize(25, true)
                        .create();

                // type 1: 普通商品 2、3: 服务类商品
                if (item.getType() == 2) {
                    // Only type 2 gets a coloured badge, with its top-left and top-right corners
                    // rounded by 12dp and its bottom corners square. Other types clear both the
                    // background and the text, so a recycled row does not keep a badge.
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadii(new float[]{dp12, dp12, dp12, dp12,
                            0, 0, 0, 0});
                    gd.setColor(Color.parseColor(item.getType() == 1 ? "#8030C159" : "#80FFA13D"));
                    ((TextView) holder.getView(R.id.tv_type)).setBackground(gd);
                    holder.setText(R.id.tv_type, item.getType_desc());
                } else {
                    ((TextView) holder.getView(R.id.tv_type)).setBackground(null);
                    holder.setText(R.id.tv_type, "");
                }
                break;

            case 2:
                GlideHelper.setRoundImage(mContext, item.getArticle_image(),
                        (ImageView) holder.getView(R.id.iv_article), dp12);

                holder.setText(R.id.tv_article_title, item.getArticle_title());
                holder.setText(R.id.tv_author, item.getAuthor_name());
                holder.setText(R.id.tv_read, item.getRead_count() + "阅读");

                // Clearing first means an empty time, a failed parse or a null date leaves the
                // field blank instead of showing the previous row's date.
                holder.setText(R.id.tv_date, "");
                try {
                    String creatTime = item.getCreate_time();
                    if(!TextUtils.isEmpty(creatTime)) {
                        // Keeps only the text before the first space, so a value with a time of
                        // day is reduced to its date.
                        creatTime = creatTime.split(" ")[0];
                        Date date = sdfYMD.parse(creatTime);

                        if(date != null) {
                            if(DateUtils.isToday(date.getTime())) {
                                holder.setText(R.id.tv_date, "今天");
                            } else if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
                                holder.setText(R.id.tv_date, "昨天");
                            } else {
                                holder.setText(R.id.tv_date, creatTime);
                            }
                        }
                    }
                } catch (ParseException e) {
                    // A malformed date only logs the stack trace; the field stays blank from the
                    // clear above.
                    e.printStackTrace();
                }

                break;
        }
    }
}
