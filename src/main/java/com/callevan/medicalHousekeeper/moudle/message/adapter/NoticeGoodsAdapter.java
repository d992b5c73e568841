/*
 * Binds goods-notice chat messages. Each item shows the notice title, then parses the goods list,
 * which is stored in the notice as a JSON string, on every bind. One goods entry fills a fixed
 * single-item block with an image, a name, an optional colored tag and an optional description.
 * Two or more entries are drawn as a generated grid of square images, up to three per row and
 * three rows, with a count of the undrawn goods over the last cell. The ViewHolder holds both
 * blocks, and binding shows only the one that fits.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.message_data.GoodsMessage;
import com.callevan.message.bean.chat.message_data.NoticeGoodsMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.function.Consumer;

public class NoticeGoodsAdapter extends BaseNormalListAdapter<ChatMessage, NoticeGoodsAdapter.ViewHolder> {
    public NoticeGoodsAdapter(Context context, Consumer<ChatMessage> consumer) {
        super(context, consumer);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_message_notice_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatMessage chatMessage = getData(position);
        // The cast assumes every item in this adapter carries NoticeGoodsMessage data.
        NoticeGoodsMessage noticeGoodsMessage = (NoticeGoodsMessage) chatMessage.getMessageData();
        holder.tvTitle.setText(noticeGoodsMessage.getTitle());
        String goodsJson = noticeGoodsMessage.getGoodsJson();
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds GoodsMessage objects rather
        // than maps.
        ArrayList<GoodsMessage> goodsMessages = gson.fromJson(goodsJson, new TypeToken<ArrayList<GoodsMessage>>() {
        }.getType());
        int goodsSize = goodsMessages.size();
        // Both containers are hidden first, so a recycled holder shows neither when the list is
        // empty; the branches below reveal exactly one.
        holder.llSingleGoods.setVisibility(View.GONE);
        holder.llGoodsImgs.setVisibility(View.GONE);
        if (goodsSize > 0) {
            if (goodsSize == 1) {
                holder.llGoodsImgs.setVisibility(View.GONE);
                holder.llSingleGoods.setVisibility(View.VISIBLE);
                GoodsMessage goodsMessage = goodsMessages.get(0);
                holder.tvGoodsName.setText(goodsMessage.getName());
                GlideHelper.setRoundImage(mContext, goodsMessage.getImg(), holder.iv);
                if (TextUtils.isEmpty(noticeGoodsMessage.getTag_name())) {
                    holder.tvType.setVisibility(View.GONE);
                } else {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvType.setText(noticeGoodsMessage.getTag_name());
                    // Tag text and background colors arrive as color strings; Color.parseColor
                    // throws IllegalArgumentException on a string it cannot parse.
                    holder.tvType.setTextColor(Color.parseColor(noticeGoodsMessage.getTag_color()));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor(noticeGoodsMessage.getTag_bgcolor()));
                    gd.setCornerRadius(SizeUtils.dp2px(5));
                    holder.tvType.setBackground(gd);
                }

                // The description is shown or hidden on every bind, so a recycled row never keeps
                // an earlier notice's text.
                if (TextUtils.isEmpty(noticeGoodsMessage.getUse_desc())) {
                    holder.tvDesc.setVisibility(View.GONE);
                } else {
                    holder.tvDesc.setVisibility(View.VISIBLE);
                    holder.tvDesc.setText(noticeGoodsMessage.getUse_desc());
                }
            } else {
                holder.llSingleGoods.setVisibility(View.GONE);
                holder.llGoodsImgs.setVisibility(View.VISIBLE);
                // Rows built by an earlier bind are cleared first; otherwise a recycled holder
                // would stack grids.
                holder.llGoodsImgs.removeAllViews();
                // colum is the row count, capped at three. For 5 goods, 5/3 = 1 and the remainder
                // 2 raises it to 2. For 6 goods it stays 2. For 10 or 11 goods, 10/3 and 11/3 give
                // 3, which stays 3. From 12 goods up, the result of 4 or more is clamped to 3. Two
                // or three goods skip this block and keep one row.
                int colum = 1;
                int needShowRemainNum = 0;
                int num = 3;
                if (goodsSize > num) {
                    colum = goodsSize / 3;
                    if (colum > 3) {
                        colum = 3;
                    } else if (colum < 3) {
                        if (goodsSize % 3 > 0) {
                            colum++;
                        }
                    }
                    // Goods beyond the nine drawn cells become the badge count, capped at 99: 14
                    // goods give 5, and 120 goods give 99.
                    int maxRemainNum = 99;
                    if (goodsSize > num * 3) {
                        if (goodsSize - num * 3 <= maxRemainNum) {
                            needShowRemainNum = goodsSize - num * 3;
                        } else {
                            needShowRemainNum = maxRemainNum;
                        }
                    }
                }
                for (int j = 0; j < colum; j++) {
                    LinearLayout colums = new LinearLayout(mContext);
                    colums.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, SizeUtils.dp2px(12));
                    colums.setLayoutParams(lp);
                    int size = 3;
                    // Subtracting the cells of all rows up to this one gives a negative number for
                    // a partial row, and adding 3 recovers the leftover. For 5 goods, 5 - 6 = -1
                    // and +3 gives 2 images. For 6 goods the result is 0, so 3. For 14 goods it is
                    // 14 - 9 = 5, so the row is filled with 3.
                    if (j == colum - 1) {
                        // 最后一行
                        size = goodsSize - (j + 1) * 3;
                        if (size < 0) {
                            size = size + 3;
                        } else {
                            size = 3;
                        }
                    }

                    int wh = ScreenUtils.getScreenWidth() / 4;
                    for (int i = 0; i < size; i++) {
                        ImageView iv = new ImageView(mContext);
                        // Row j, column i maps to goods entry j*3 + i, so only the first nine
                        // entries are ever drawn.
                        GlideHelper.setRoundImage(mContext, goodsMessages.get(i + j * 3).getImg(), iv);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(wh, wh);
                        // The middle cell gets weight 1 and a centering wrapper, so the spare row
                        // width goes to it and its image sits centered between the two fixed-width
                        // outer cells.
                        if (i == 1) {
                            lp2.weight = 1;
                            LinearLayout linearLayout = new LinearLayout(mContext);
                            linearLayout.setGravity(Gravity.CENTER);
                            linearLayout.addView(iv, new LinearLayout.LayoutParams(wh, wh));
                            colums.addView(linearLayout, lp2);
                        } else if (j == colum - 1 && needShowRemainNum > 0 && i == size - 1) {
                            // 最后一行最后一个照片
                            RelativeLayout rl = new RelativeLayout(mContext);
                            rl.addView(iv, new RelativeLayout.LayoutParams(wh, wh));

                            TextView tvShowRemain = new TextView(mContext);
                            tvShowRemain.setTextAppearance(R.style.NormalTextView);
                            tvShowRemain.setText("+" + needShowRemainNum);
                            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            GradientDrawable gd = new GradientDrawable();
                            gd.setColor(Color.parseColor("#80000000"));
                            gd.setCornerRadius(SizeUtils.dp2px(10));
                            tvShowRemain.setBackground(gd);
                            tvShowRemain.setTextColor(Color.WHITE);
                            tvShowRemain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            tvShowRemain.setGravity(Gravity.CENTER);
                            tvShowRemain.getPaint().setFakeBoldText(true);
                            rl.addView(tvShowRemain, lp3);
                            colums.addView(rl, lp2);
                        } else {
                            colums.addView(iv, lp2);
                        }
                    }
                    holder.llGoodsImgs.addView(colums);
                }
            }
        }
    }

    /**
     * Holds the single-goods block (image, name, tag, description) and the grid container that
     * onBindViewHolder fills with generated rows.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvTitle;
        LinearLayout llSingleGoods;
        ImageView iv;
        TextView tvGoodsName;
        TextView tvType;
        TextView tvDesc;
        LinearLayout llGoodsImgs;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            llSingleGoods = itemView.findViewById(R.id.ll_single_goods);
            iv = itemView.findViewById(R.id.iv);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            llGoodsImgs = itemView.findViewById(R.id.ll_goods_imgs);
        }
    }
}
