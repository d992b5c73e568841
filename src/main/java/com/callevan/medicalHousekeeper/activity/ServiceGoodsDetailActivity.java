/*
 * Shows the detail page of one service goods item whose id comes in the launching Intent. If no id
 * was passed, onCreate closes the page at once. Otherwise it requests the detail and, on success,
 * keeps the result in serviceGoodsDetail, fills in the name, tags, banner, shop info, item rows
 * and a RecyclerView of description, detail images and notes, and then turns on the share button.
 * setCollect runs alongside the detail request: it queries the collection state, and its click
 * handler flips the shared isCollect flag after each save that succeeds. Sharing builds a chat
 * message from the stored detail.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.callevan.medicalHousekeeper.bean.IsCollect;
import com.callevan.medicalHousekeeper.bean.Note;
import com.callevan.medicalHousekeeper.bean.ServiceGoodsDetail;
import com.callevan.medicalHousekeeper.bean.ShopInfo;
import com.callevan.medicalHousekeeper.moudle.message.activity.Share2ContactsActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.chat.message_data.ServiceGoodsMessage;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses the inherited requestManager, inflater and mContext, and binds the annotated views to the
 * layout returned by getLayoutId.
 */
public class ServiceGoodsDetailActivity extends BaseActivityImpl {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_item_root)
    LinearLayout llItemRoot;
    @BindView(R.id.ll_item_container)
    LinearLayout llItemContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Mirrors the server's collection state. The status query sets it, each successful save flips
     * it, and it decides which flag the next save sends.
     */
    private boolean isCollect;
    /**
     * Read from the Intent. The value -1 means the extra was missing.
     */
    private int goodsId;
    /**
     * Optional cover image from the launcher. It may still be null until the share handler fills
     * it from the detail.
     */
    private String goodsImage;
    /**
     * Stays null until the detail request succeeds. The share handler checks it before building a
     * message.
     */
    private ServiceGoodsDetail serviceGoodsDetail;

    /**
     * Starts this screen. The extra keys "goodsId" and "goodsImage" must match the keys onCreate
     * reads.
     */
    public static void show(Context context, int goodsId, String goodsImage) {
        Intent intent = new Intent(context, ServiceGoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsImage", goodsImage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses -1 as the default when the extra is absent, so a real id of -1 would also be
        // rejected.
        goodsId = getIntent().getIntExtra("goodsId", -1);
        goodsImage = getIntent().getStringExtra("goodsImage");

        if (goodsId == -1) {
            finish();
            // Returns early so that no request is sent and no view is touched for a screen that is
            // finishing.
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", goodsId);
        // Sends the JSON body {"id": goodsId}. Everything filled in below waits for this response.
        requestManager.request(requestManager.mJavaRetrofitService.getServiceGoodsDetail(RequestManager.getJsonRequestBody(params))
                , new BaseObserverImpl<ServiceGoodsDetail>(mContext) {
                    @Override
                    public void onSuccess(ServiceGoodsDetail data) {
                        super.onSuccess(data);
                        serviceGoodsDetail = data;

                        //商品名称
                        tvGoodsName.setText(data.getName());
                        //标签
                        setTags(data.getGoods_type(), data.getTags());
                        //轮播图
                        setBanner(data.getGoods_imgs());
                        //店铺信息
                        setShopInfo(data.getShop_info());
                        //项目详情
                        setItems(data.getGoods_details());
                        //商品详情
                        setGoodsDetail(data.getGoods_detail_text(), data.getGoods_detail_imgs(), data.getUse_items());

                        // The share listener is attached only here, after serviceGoodsDetail has
                        // been set, so a tap before the detail arrives does nothing.
                        tvShare.setOnClickListener(v -> initPopupWindow());
                    }
                });

        // Runs without waiting for the detail request, so both requests are in flight together and
        // either may answer first.
        setCollect();
    }

    private void initPopupWindow() {
        // Inflated with no parent. PopupWindowHelper shows it and returns the window, which is
        // kept so the chat click can dismiss it.
        View popupView = inflater.inflate(R.layout.pop_win_message_share_article, null);
        PopupWindow popupWindow = PopupWindowHelper.getInstance(mContext).show(popupView);

        //只保留聊天分享
        popupView.findViewById(R.id.tv_wechat).setVisibility(View.GONE);
        popupView.findViewById(R.id.tv_pyq).setVisibility(View.GONE);

        popupView.findViewById(R.id.tv_chat).setOnClickListener(v -> {
            // When the detail is missing, a toast asks the user to re-enter, and the popup stays
            // open.
            if (serviceGoodsDetail != null) {
                ServiceGoodsMessage message = new ServiceGoodsMessage();
                message.setGoodsId(serviceGoodsDetail.getId());
                // Picks the image in this order: the Intent image, then the detail's img, then the
                // first banner image. The choice is written back to goodsImage, so later shares
                // reuse it. Example: launched without an image, getImg null, goods_imgs ["a","b"]
                // gives "a". If all three are empty, the message has a null image.
                if (goodsImage == null) {
                    goodsImage = serviceGoodsDetail.getImg();
                    if (goodsImage == null) {
                        ArrayList<String> goods_imgs = serviceGoodsDetail.getGoods_imgs();
                        if (goods_imgs != null && goods_imgs.size() > 0) {
                            goodsImage = goods_imgs.get(0);
                        }
                    }
                }
                message.setImg(goodsImage);
                message.setName(serviceGoodsDetail.getName());
                message.setPrice(serviceGoodsDetail.getPrice());
                // Title and name both come from getName.
                message.setTitle(serviceGoodsDetail.getName());
                Share2ContactsActivity.show(mContext, message);
                // Dismisses only after the message has been handed to Share2ContactsActivity.
                popupWindow.dismiss();
            } else {
                ToastUtils.showShort("获取商品信息失败,请重新进入.");
            }
        });
    }

    /**
     * Loads and toggles the collected state of this goods item. One params map (data_id = goodsId,
     * type = 2) serves the status query and every save. The click adds "flag" to that same map.
     * The status query has already been sent by then.
     */
    private void setCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("data_id", goodsId);
        params.put("type", 2);

        Drawable starDrawable = mContext.getResources().getDrawable(R.mipmap.icon_collect_star);
        // setCompoundDrawables draws using each drawable's own bounds, so the bounds are set to
        // the minimum size here. Without this, the icons would not show. Both drawables are
        // created once and shared by every callback below.
        starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
        Drawable starNormal = mContext.getResources().getDrawable(R.mipmap.icon_collect_normal);
        starNormal.setBounds(0, 0, starNormal.getMinimumWidth(), starNormal.getMinimumHeight());

        requestManager.request(requestManager.mJavaRetrofitService.isCollect(RequestManager.getJsonRequestBody(params))
                , new BaseObserverImpl<IsCollect>() {
                    @Override
                    public void onSuccess(IsCollect data) {
                        super.onSuccess(data);
                        // Collected shows the grey background, the plain star and the cancel
                        // label. Not collected shows green text, the green background and the
                        // filled star.
                        isCollect = data.isIs_collect();
                        if (isCollect) {
                            tvCollect.setTextColor(Color.parseColor("#FF999999"));
                            tvCollect.setBackgroundResource(R.drawable.shape_bg_round_gray_light);
                            tvCollect.setCompoundDrawables(starNormal, null, null, null);
                            tvCollect.setText("取消收藏");
                        } else {
                            tvCollect.setTextColor(Color.parseColor("#FF30C159"));
                            tvCollect.setBackgroundResource(R.drawable.shape_bg_round_green_mine);
                            tvCollect.setCompoundDrawables(starDrawable, null, null, null);
                            tvCollect.setText("收藏");
                        }
                    }
                });

        tvCollect.setOnClickListener(v -> {
            // Sends flag 2 when the item is collected (cancel) and 1 when it is not. Example:
            // isCollect true sends 2. On success the view switches to the green style and
            // isCollect becomes false.
            boolean wasCollect = isCollect;
            params.put("flag", wasCollect ? 2 : 1);
            requestManager.request(requestManager.mJavaRetrofitService.saveCollectStatus(RequestManager.getJsonRequestBody(params))
                    , new BaseObserverImpl<EmptyObject>() {
                        @Override
                        public void onSuccess(EmptyObject data) {
                            super.onSuccess(data);
                            // Reads the state captured at the tap, so each branch draws the state
                            // opposite to the one this save was sent for.
                            if (wasCollect) {
                                //已收藏
                                ToastUtils.showShort("取消收藏");
                                tvCollect.setTextColor(Color.parseColor("#FF30C159"));
                                tvCollect.setBackgroundResource(R.drawable.shape_bg_round_green_mine);
                                tvCollect.setCompoundDrawables(starDrawable, null, null, null);
                                tvCollect.setText("收藏");
                            } else {
                                //未收藏
                                ToastUtils.showShort("收藏成功");
                                tvCollect.setTextColor(Color.parseColor("#FF999999"));
                                tvCollect.setBackgroundResource(R.drawable.shape_bg_round_gray_light);
                                tvCollect.setCompoundDrawables(starNormal, null, null, null);
                                tvCollect.setText("取消收藏");
                            }
                            // Flipped only inside onSuccess. A failed save leaves both the view
                            // and the flag unchanged.
                            isCollect = !wasCollect;
                        }
                    });
        });
    }

    /**
     * Fills the tag flow with one TextView per tag string. Type 1 uses a green text and background
     * pair, and every other type uses an orange pair.
     */
    private void setTags(int type, ArrayList<String> tags) {
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tagStr) {
                TextView tv = new TextView(mContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The padding values are raw pixels, not dp, unlike the dp2px sizes used
                // elsewhere.
                tv.setPadding(10, 5, 10, 5);
                tv.setTextColor(Color.parseColor(type == 1 ? "#41BE49" : "#FFA13D"));

                GradientDrawable gdDrawable = new GradientDrawable();
                gdDrawable.setCornerRadius(5f);
                gdDrawable.setColor(Color.parseColor(type == 1 ? "#E8F6E7" : "#FFF9F2"));
                tv.setBackground(gdDrawable);
                tv.setText(tagStr);
                return tv;
            }
        });
    }

    /**
     * A null shop leaves the shop name and address views as the layout defines them.
     */
    private void setShopInfo(ShopInfo shopInfo) {
        if (shopInfo != null) {
            tvShopName.setText(shopInfo.getName());
            tvAddress.setText(shopInfo.getAddr());
        }
    }

    /**
     * Builds one row per item in llItemContainer and shows llItemRoot only when there is at least
     * one item. Rows are appended without clearing the container first.
     */
    private void setItems(ArrayList<ServiceGoodsDetail.Item> items) {
        if (items.size() > 0) {
            llItemRoot.setVisibility(View.VISIBLE);
            GradientDrawable gdDrawable = new GradientDrawable();
            gdDrawable.setCornerRadius(SizeUtils.dp2px(10));
            int[] colors = new int[]{Color.parseColor("#FF9D53"), Color.parseColor("#FFD5B4")};
            gdDrawable.setColors(colors);
            // The gradient runs from the darker orange at the top to the lighter one at the
            // bottom, with 10 dp corners.
            gdDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            llItemRoot.setBackground(gdDrawable);

            for (int i = 0; i < items.size(); i++) {
                ServiceGoodsDetail.Item item = items.get(i);

                LinearLayout itemLayout = new LinearLayout(mContext);
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView tvContent = new TextView(mContext);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                // Width 0 with weight 1 lets the content text take whatever width the count
                // leaves. It is cut off with an ellipsis on one line, so the count always stays
                // visible.
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.weight = 1;
                tvContent.setSingleLine(true);
                tvContent.setPadding(0, 0, SizeUtils.dp2px(12), 0);
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
                tvContent.setLayoutParams(contentParams);
                tvContent.setText(item.getContent());
                itemLayout.addView(tvContent);

                TextView tvNumber = new TextView(mContext);
                tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                // Shows the number followed by a count suffix.
                tvNumber.setText(item.getNumber() + "次");
                itemLayout.addView(tvNumber);

                llItemContainer.addView(itemLayout);
                // Adds a divider between rows only. With 3 items, dividers follow rows 0 and 1 but
                // not row 2.
                if (i != items.size() - 1) {
                    inflater.inflate(R.layout.divider_with_margin, llItemContainer, true);
                }
            }
        }
    }

    /**
     * Sizes the banner to the full screen width at a 15:13 ratio. Integer division happens first,
     * so width 1000 gives 1000/15 = 66, then 66*13 = 858 px tall.
     */
    private void setBanner(ArrayList<String> goodsImages) {
        int screenWidth = ScreenUtils.getScreenWidth();
        banner.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 15 * 13));
        banner.setAdapter(new BannerImageAdapter<String>(goodsImages) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(mContext).load(GlideHelper.getGlideUrl(data))
                        .centerCrop()
                        .into(holder.imageView);
            }
        });
        // Auto-looping is turned off, so pages change only when the user swipes.
        banner.isAutoLoop(false);

        GradientDrawable gdDrawable = new GradientDrawable();
        gdDrawable.setColor(Color.parseColor("#40000000"));
        // A radius this large rounds the short indicator into a pill shape.
        gdDrawable.setCornerRadius(360);
        tvIndicator.setBackground(gdDrawable);
        tvIndicator.setTextColor(Color.WHITE);

        // The page counter is 1-based: position 0 shows "1 / n". An empty list shows "1 / 0".
        tvIndicator.setText("1 / " + goodsImages.size());
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvIndicator.setText((position + 1) + " / " + goodsImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Lists the goods detail in one RecyclerView. An optional description sits at row 0, then one
     * row per detail image, and the notes are always the last row. itemCount is computed once,
     * when the adapter is created. Example: a non-empty description with 3 images gives 5 rows (0
     * description, 1–3 images, 4 notes). An empty description with 3 images gives 4 rows (0–2
     * images, 3 notes).
     */
    private void setGoodsDetail(String goodsDesc, ArrayList<String> goodsDetailImages, ArrayList<Note> notes) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            int padding = SizeUtils.dp2px(12);
            /**
             * 商品描述+商品使用须知+商品详情图片列表
             */
            int itemCount = goodsDetailImages.size() + 1 + (TextUtils.isEmpty(goodsDesc) ? 0 : 1);

            @Override
            public int getItemViewType(int position) {
                // View types: 0 is the description, 1 the notes and 2 a detail image.
                // onCreateViewHolder and onBindViewHolder rely on this mapping.
                if (TextUtils.isEmpty(goodsDesc)) {
                    return position == getItemCount() - 1 ? 1 : 2;
                } else {
                    if (position == 0) {
                        return 0;
                    } else if (position == getItemCount() - 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    //描述
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setLineSpacing(SizeUtils.dp2px(10), 1);
                    return new DescViewHolder(tv);
                } else if (viewType == 1) {
                    //注意事项
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setLineSpacing(SizeUtils.dp2px(10), 1);
                    return new NoteViewHolder(tv);
                } else {
                    //详情图片
                    RelativeLayout rl = new RelativeLayout(mContext);
                    return new DetailImageViewHolder(rl);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof DescViewHolder) {
                    TextView tv = ((DescViewHolder) holder).tv;
                    tv.setText(goodsDesc);
                } else if (holder instanceof DetailImageViewHolder) {
                    DetailImageViewHolder realHolder = (DetailImageViewHolder) holder;
                    // Moves the index back by one when the description takes row 0.
                    String url = goodsDetailImages.get(TextUtils.isEmpty(goodsDesc) ? position : position - 1);
                    // Loads into a CustomTarget so the image can be sized to the screen width
                    // while keeping its aspect ratio: newHeight = height * screenWidth / width.
                    // Example: a 750×1500 image on a 1080-wide screen becomes 1080×2160.
                    if (realHolder.target != null) {
                        Glide.with(mContext).clear(realHolder.target);
                    }
                    realHolder.target = Glide.with(mContext).load(GlideHelper.getGlideUrl(url))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    int width = resource.getMinimumWidth();
                                    int height = resource.getMinimumHeight();

                                    int screenWidth = ScreenUtils.getScreenWidth();
                                    int newHeight = height * screenWidth / width;

                                    ImageView imageView;
                                    // A recycled holder already holds its ImageView, so it is
                                    // reused instead of adding a second one.
                                    if (realHolder.rl.getChildCount() > 0) {
                                        imageView = ((ImageView) realHolder.rl.getChildAt(0));
                                    } else {
                                        imageView = new ImageView(mContext);
                                        realHolder.rl.addView(imageView);
                                    }

                                    RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(screenWidth, newHeight);
                                    imageView.setLayoutParams(imageViewParams);
                                    imageView.setImageDrawable(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    if (realHolder.rl.getChildCount() > 0) {
                                        ((ImageView) realHolder.rl.getChildAt(0)).setImageDrawable(placeholder);
                                    }
                                }
                            });
                } else if (holder instanceof NoteViewHolder) {
                    // Renders all notes into one spanned text. Each note starts with a 10 sp
                    // orange bullet, a 10-unit space and its title. A title containing the marker
                    // phrase is made bold and ends its line, and its content is greyed. For other
                    // notes, the content runs on in the same line as the title. create() applies
                    // the result to the TextView.
                    SpanUtils spanUtils = SpanUtils.with(((NoteViewHolder) holder).tv);
                    for (Note note : notes) {
                        String title = note.getTitle();
                        boolean isTitle = title.contains("温馨提示");
                        spanUtils.append("●").setFontSize(10, true).setForegroundColor(Color.parseColor("#FF7026"))
                                .appendSpace(10)
                                .append(title);
                        if (isTitle) {
                            spanUtils.setBold().appendLine();
                        }

                        spanUtils.append(note.getContent());
                        if (isTitle) {
                            spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_light));
                        }
                        spanUtils.appendLine();
                    }
                    spanUtils.create();
                }
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });
    }

    private static class DescViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder's view is itself the TextView, so the cast only works if onCreateViewHolder
         * passed a TextView.
         */
        TextView tv;

        public DescViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView;
        }
    }

    private static class NoteViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView;
        }
    }

    private static class DetailImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * A holder that starts empty. The image loader adds its single ImageView when the first
         * image arrives.
         */
        RelativeLayout rl;
        CustomTarget<Drawable> target;

        public DetailImageViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView;
        }
    }

    @Override
    public int getLayoutId() {
        // The base class inflates this layout, and the @BindView fields refer to ids inside it.
        return R.layout.activity_service_goods_detail;
    }

    @Override
    public String getTitleStr() {
        return "商品详情";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }
}
