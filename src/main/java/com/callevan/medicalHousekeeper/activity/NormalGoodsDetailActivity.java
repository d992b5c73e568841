/*
 * Displays one shop item's detail page. It is opened through show() with a serialized Goods, then
 * requests the full detail and the user's collection status from RequestManager, with no fixed
 * order between the two replies. A successful detail reply goes to setGoodsDetail, which fills the
 * name, prices, sales count, tag chips, an image banner with a page counter, and a list of detail
 * images. The collection reply sets isCollect and styles tvCollect, and tapping tvCollect sends
 * the opposite flag. The share popup reads goodsDetail, so sharing only works after the detail
 * reply has arrived.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.EmptyObject;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.IsCollect;
import com.callevan.medicalHousekeeper.bean.NormalGoodsDetail;
import com.callevan.medicalHousekeeper.moudle.message.activity.Share2ContactsActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.chat.message_data.MallGoodsMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalGoodsDetailActivity extends BaseActivityImpl {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.rl_banner_root)
    RelativeLayout rlBannerRoot;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_sell_count)
    TextView tvSellCount;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    /**
     * Stays null until the detail request succeeds; the share handler checks for that before
     * building a message.
     */
    private NormalGoodsDetail goodsDetail;
    /**
     * Mirrors the server's collection state. It is false until the isCollect reply arrives and
     * decides which flag the next tap sends.
     */
    private boolean isCollect;

    /**
     * The extra key "goods" must match the getSerializableExtra call in onCreate, which reads
     * shop_id and goods_id from it.
     */
    public static void show(Context context, Goods goods) {
        Intent intent = new Intent(context, NormalGoodsDetailActivity.class);
        intent.putExtra("goods", goods);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_goods_detail;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Requires the "goods" extra written by show(); its shop and goods ids are the only inputs
        // of the detail request.
        Goods goods = (Goods) getIntent().getSerializableExtra("goods");
        HashMap<String, Object> jsonParam = new HashMap<>();
        jsonParam.put("shop_id", goods.getShop_id());
        jsonParam.put("goods_id", goods.getGoods_id());
        // The result arrives asynchronously. onSuccess runs the base observer's handling first,
        // then hands the body to setGoodsDetail.
        RequestManager.getInstance().request(RequestManager.getInstance().mJavaRetrofitService.getNormalGoodsDetail(RequestManager.getJsonRequestBody(jsonParam)), new BaseObserverImpl<NormalGoodsDetail>() {
            @Override
            public void onSuccess(NormalGoodsDetail goodsDetail) {
                super.onSuccess(goodsDetail);
                setGoodsDetail(goodsDetail);
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow();
            }
        });
        // The isCollect query and every later save request share this map. The click handler adds
        // "flag" to it, which leaves the status query untouched because that request body was
        // already built.
        HashMap<String, Object> collectParams = new HashMap<>();
        collectParams.put("data_id", goods.getGoods_id());
        collectParams.put("type", 1);
        // setCompoundDrawables draws nothing without bounds, so both icons get bounds equal to
        // their minimum size. drawable1 goes with the not-collected state and drawable2 with the
        // collected state.
        Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_collect_star);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        Drawable drawable2 = mContext.getResources().getDrawable(R.mipmap.icon_collect_normal);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        RequestManager.getInstance().request(RequestManager.getInstance().mJavaRetrofitService.isCollect(RequestManager.getJsonRequestBody(collectParams)), new BaseObserverImpl<IsCollect>() {
            @Override
            public void onSuccess(IsCollect isCollect) {
                super.onSuccess(isCollect);
                NormalGoodsDetailActivity.this.isCollect = isCollect.isIs_collect();

                // Collected shows the gray style with the cancel text; not collected shows the
                // green style with the collect text. The click handler reuses the same pairing.
                if (NormalGoodsDetailActivity.this.isCollect) {
                    tvCollect.setTextColor(Color.parseColor("#FF999999"));
                    tvCollect.setBackgroundResource(R.drawable.shape_bg_round_gray_light);
                    tvCollect.setCompoundDrawables(drawable2, null, null, null);
                    tvCollect.setText("取消收藏");
                } else {
                    tvCollect.setTextColor(Color.parseColor("#FF30C159"));
                    tvCollect.setBackgroundResource(R.drawable.shape_bg_round_green_mine);
                    tvCollect.setCompoundDrawables(drawable1, null, null, null);
                    tvCollect.setText("收藏");
                }
            }
        });
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 1 collects, 2 cancels the collection
                final boolean wasCollect = isCollect;
                collectParams.put("flag", wasCollect ? 2 : 1);
                RequestManager.getInstance().request(RequestManager.getInstance().mJavaRetrofitService.saveCollectStatus(RequestManager.getJsonRequestBody(collectParams)), new BaseObserverImpl<EmptyObject>() {
                    @Override
                    public void onSuccess(EmptyObject emptyObject) {
                        super.onSuccess(emptyObject);
                        // This branches on the old value: if the item was collected, the request
                        // just cancelled it, so the green collect look returns. isCollect flips
                        // only after the server succeeds, so a failed request leaves both the flag
                        // and the button unchanged.
                        if (wasCollect) {
                            ToastUtils.showShort("取消收藏");
                            tvCollect.setTextColor(Color.parseColor("#FF30C159"));
                            tvCollect.setBackgroundResource(R.drawable.shape_bg_round_green_mine);
                            tvCollect.setCompoundDrawables(drawable1, null, null, null);
                            tvCollect.setText("收藏");
                        } else {
                            ToastUtils.showShort("收藏成功");
                            tvCollect.setTextColor(Color.parseColor("#FF999999"));
                            tvCollect.setBackgroundResource(R.drawable.shape_bg_round_gray_light);
                            tvCollect.setCompoundDrawables(drawable2, null, null, null);
                            tvCollect.setText("取消收藏");
                        }
                        isCollect = !wasCollect;
                    }
                });
            }
        });
    }

    /**
     * Inflates the share layout and shows it through PopupWindowHelper. It hides the tv_wechat and
     * tv_pyq options, so only tv_chat stays active.
     */
    private void initPopupWindow() {
        View shareWayLayout = inflater.inflate(R.layout.pop_win_message_share_article, null);
        PopupWindow pop = PopupWindowHelper.getInstance(mContext).show(shareWayLayout);
        shareWayLayout.findViewById(R.id.tv_wechat).setVisibility(View.GONE);
        shareWayLayout.findViewById(R.id.tv_pyq).setVisibility(View.GONE);
        shareWayLayout.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the detail reply has not arrived, the user only gets a toast asking to reopen
                // the page, and the popup stays open.
                if (goodsDetail != null) {
                    MallGoodsMessage tipMessage = new MallGoodsMessage();
                    tipMessage.setGoodsId(goodsDetail.getGoods_id());
                    tipMessage.setImg(goodsDetail.getGoods_image());
                    tipMessage.setName(goodsDetail.getGoods_name());
                    tipMessage.setPrice(goodsDetail.getSelling_price());
                    tipMessage.setTitle(goodsDetail.getGoods_name());
                    NormalGoodsDetail.ShopInfoRes shopInfoRes = goodsDetail.getShop_info_res();
                    // The shop id is copied only when the detail carries shop info; otherwise the
                    // message is sent without one.
                    if (shopInfoRes!=null){
                        tipMessage.setShop_id(shopInfoRes.getShop_id());
                    }
                    Share2ContactsActivity.show(mContext, tipMessage);
                    pop.dismiss();
                } else {
                    ToastUtils.showShort("获取商品信息失败,请重新进入.");
                }
            }
        });
    }

    /**
     * Called from the detail request's onSuccess. It stores the detail for sharing and the
     * detail-image list, then rebuilds every content view from it.
     */
    public void setGoodsDetail(NormalGoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        tvGoodsName.setText(goodsDetail.getGoods_name());
        // Each price is built as a span: a small currency sign, a gap, then the amount at a larger
        // size. The market price is struck through and the selling price is bold.
        SpanUtils.with(tvOriginalPrice).append("¥").setFontSize(14, true).appendSpace(6).append(goodsDetail.getMarket_price() + "").setFontSize(20, true).setStrikethrough().create();
        SpanUtils.with(tvSellPrice).append("¥").setFontSize(14, true).appendSpace(6).append(goodsDetail.getSelling_price() + "").setFontSize(25, true).setBold().create();
        tvSellCount.setText("已售");
        int count = goodsDetail.getSell_count();
        DecimalFormat df = new DecimalFormat("0.0");
        // The thresholds are strict and formatted with one decimal. For example, 12345 gives
        // 1.2345, shown as "已售1.2万+件"; 2500 gives "2.5千+"; exactly 1000 fails both tests and
        // prints "1000"; exactly 10000 falls to the second branch as "10.0千+".
        if (count > 10000) {
            tvSellCount.append(df.format(count / 10000f) + "万+");
        } else if (count > 1000) {
            tvSellCount.append(df.format(count / 1000f) + "千+");
        } else {
            tvSellCount.append(count + "");
        }
        tvSellCount.append("件");
        ArrayList<String> textList = goodsDetail.getText_list();
        // A null or empty tag list leaves the flow layout without an adapter.
        if (textList != null && textList.size() > 0) {
            tagFlowLayout.setAdapter(new TagAdapter<String>(textList) {
                // Computed once per adapter instance and used as the right-hand gap between chips.
                int margin = SizeUtils.dp2px(5);

                @Override
                public View getView(FlowLayout parent, int position, String text) {
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = margin;
                    TextView tv = new TextView(mContext);
                    tv.setLayoutParams(params);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // Padding and corner radius are raw pixel values, not converted from dp like
                    // the margin.
                    tv.setPadding(10, 5, 10, 5);
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(5);
                    // Only these two texts get styling. Any other tag keeps the GradientDrawable's
                    // default fill and the TextView's default text colour.
                    if (text.equals("百年精选")) {
                        gd.setColors(new int[]{Color.parseColor("#FD8C6B"), Color.parseColor("#FF5241")});
                        tv.setTextColor(Color.WHITE);
                    } else if (text.equals("包邮")) {
                        gd.setColor(Color.parseColor("#FFE9E9"));
                        tv.setTextColor(Color.RED);
                    }
                    tv.setBackground(gd);
                    tv.setText(text);
                    return tv;
                }
            });
        }
        ArrayList<String> goodsImages = goodsDetail.getGoods_images();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Integer division happens before the multiply. A 1080-pixel screen gives 1080 / 15 = 72,
        // times 13 = 936; 1079 gives 71 × 13 = 923.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 15 * 13));
        banner.setAdapter(new BannerImageAdapter<String>(goodsImages) {
            @Override
            public void onBindView(BannerImageHolder holder, String imagePath, int position, int size) {
                // Each banner image is center-cropped into the fixed banner size, with the URL
                // wrapped by GlideHelper.
                Glide.with(mContext).load(GlideHelper.getGlideUrl(imagePath)).centerCrop().into(holder.imageView);
            }
        });
        banner.isAutoLoop(false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#40000000"));
        // A radius far beyond the view's half height rounds both ends fully, giving the counter a
        // pill shape.
        gradientDrawable.setCornerRadius(360);
        tvIndicator.setBackground(gradientDrawable);
        tvIndicator.setTextColor(Color.WHITE);
        // The counter starts at page 1 because the banner opens on the first image and does not
        // loop automatically.
        tvIndicator.setText("1 / " + goodsImages.size());
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The banner position is zero-based, so 1 is added to match the "1 / n" start.
                tvIndicator.setText((position + 1) + " / " + goodsImages.size());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row is a bare RelativeLayout. Its ImageView is created on the first successful
        // image load and reused when the holder is bound again.
        recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(new RelativeLayout(mContext));
            }
            @Override
            public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
                // This reads the goodsDetail field at bind time, so the list always reflects the
                // detail last passed to setGoodsDetail.
                String s = goodsDetail.getGoods_detail_images().get(position);
                if (holder.target != null) {
                    Glide.with(mContext).clear(holder.target);
                }
                holder.target = Glide.with(mContext).load(GlideHelper.getGlideUrl(s)).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        int width = drawable.getMinimumWidth();
                        int height = drawable.getMinimumHeight();
                        // The width is at least the screen width and the height keeps the aspect
                        // ratio. A 720×1440 image on a 1080 screen becomes 1080 × 1440 / 720 =
                        // 2160 high; a 1440×900 image keeps its own size.
                        int targetwidth = Math.max(width, ScreenUtils.getScreenWidth());
                        int targetHeight = targetwidth * height / width;
                        ImageView childAt;
                        // A recycled holder already has its ImageView as child 0, so only its size
                        // and image are replaced.
                        if (holder.rl.getChildCount() > 0) {
                            childAt = (ImageView) holder.rl.getChildAt(0);
                        } else {
                            childAt = new ImageView(mContext);
                            holder.rl.addView(childAt);
                        }
                        childAt.setLayoutParams(new RelativeLayout.LayoutParams(targetwidth, targetHeight));
                        childAt.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // A cleared load's drawable may be reused by Glide, so the row stops
                        // showing it.
                        if (holder.rl.getChildCount() > 0) {
                            ((ImageView) holder.rl.getChildAt(0)).setImageDrawable(placeholder);
                        }
                    }
                });

            }

            @Override
            public int getItemCount() {
                // The row count comes from the same detail-image list that onBindViewHolder
                // indexes.
                return goodsDetail.getGoods_detail_images().size();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        CustomTarget<Drawable> target;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a RelativeLayout as the item
            // view.
            rl = (RelativeLayout) itemView;
        }
    }

}
