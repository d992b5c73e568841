/*
 * Shows the user's collected items as one list that mixes two row kinds, goods and articles, with
 * the layout for each item picked by the multi-item base adapter from the registered types.
 * convert fills whichever layout the row uses. Goods rows get a rounded image, names, a two-size
 * price and an optional type badge, while article rows get a cover, title, author, read count and
 * a relative date. Share, delete and whole-row taps are registered as child clicks, so whoever
 * handles them tells them apart by view id.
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

public class CollectsAdapter extends BaseMultiItemQuickAdapter<Collects, BaseViewHolder> {

    private SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 12dp converted to pixels once, used for the image corners and for the badge's top corners.
     */
    private int dp12 = SizeUtils.dp2px(12);

    public CollectsAdapter(List<Collects> data) {
        super(data);
        // 1: goods, 2: article
        addItemType(1, R.layout.item_collect_goods);
        addItemType(2, R.layout.item_collect_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, Collects item) {
        // Registered on each bind so that share, delete and row taps reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.btn_share);
        helper.addOnClickListener(R.id.btn_delete);
        helper.addOnClickListener(R.id.ll_root);
        switch (helper.getItemViewType()) {
            case 1:
                GlideHelper.setRoundImage(mContext, String.valueOf(item.getGoods_image()), (ImageView) helper.getView(R.id.iv), dp12);
                helper.setText(R.id.tv_goods_name, item.getGoods_name());
                helper.setText(R.id.tv_shop_name, item.getShop_name());
                // Builds the price as a small currency sign, a 10px gap and the amount in larger
                // text with two decimals, so a price of 5 shows as 5.00.
                SpanUtils.with((TextView) helper.getView(R.id.tv_price))
                        .append("¥").setFontSize(16, true)
                        .appendSpace(10)
                        .append(new DecimalFormat("0.00").format(item.getPrice())).setFontSize(25, true)
                        .create();
                // Only type 2 goods get a badge; inside this branch the colour test always picks
                // the orange value, and a recycled row of another type has its badge cleared.
                if (item.getType() == 2) {
                    GradientDrawable bg = new GradientDrawable();
                    // Radii come in x/y pairs starting at the top-left and going clockwise, so
                    // only the two top corners are rounded.
                    bg.setCornerRadii(new float[]{dp12, dp12, dp12, dp12, 0, 0, 0, 0});
                    bg.setColor(Color.parseColor(item.getType() == 1 ? "#8030C159" : "#80FFA13D"));
                    ((TextView) helper.getView(R.id.tv_type)).setBackground(bg);
                    helper.setText(R.id.tv_type, item.getType_desc());
                } else {
                    ((TextView) helper.getView(R.id.tv_type)).setBackground(null);
                    helper.setText(R.id.tv_type, "");
                }
                break;
            case 2:
                GlideHelper.setRoundImage(mContext, item.getArticle_image(), (ImageView) helper.getView(R.id.iv_article), dp12);
                helper.setText(R.id.tv_article_title, item.getArticle_title());
                helper.setText(R.id.tv_author, item.getAuthor_name());
                helper.setText(R.id.tv_read, item.getRead_count() + "阅读");
                // Cleared first so that a recycled row does not keep an old date when this time is
                // empty or unparseable.
                helper.setText(R.id.tv_date, "");
                try {
                    String create_time = item.getCreate_time();
                    if (!TextUtils.isEmpty(create_time)) {
                        // The text before the first space is treated as the date and parsed with
                        // the day-only format.
                        String dateTime = create_time.split(" ")[0];
                        Date date = sdfYMD.parse(dateTime);
                        if (date != null) {
                            if (DateUtils.isToday(date.getTime())) {
                                helper.setText(R.id.tv_date, "今天");
                            } else if (DateUtils.isToday(date.getTime() + 1000 * 60 * 60 * 24)) {
                                helper.setText(R.id.tv_date, "昨天");
                            } else {
                                helper.setText(R.id.tv_date, dateTime);
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
