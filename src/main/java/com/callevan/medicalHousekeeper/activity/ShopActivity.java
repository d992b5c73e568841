/*
 * Shop detail screen, opened with a shop id passed as an intent extra. onCreate reads the id and
 * closes the screen if it is absent. Otherwise it requests the shop's details, then fills the
 * header, sets the title and sets up the image banner. Only after that request succeeds does it
 * ask for the shop's first page of service goods. It shows at most six of them and adds a link to
 * the full list when there are more.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.ShopServiceGoodsAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.ServiceGoods;
import com.callevan.medicalHousekeeper.bean.ShopInfo;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopActivity extends BaseActivityImpl {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_business_hours)
    TextView tvBusinessHours;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh_layout)
    RelativeLayout refreshLayout;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Stores the id under the same "shopId" key that onCreate reads back.
     */
    public static void show(Context context, int shopId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the "missing" marker, so a shop whose real id were -1 would also close the screen
        // immediately.
        int shopId = getIntent().getIntExtra("shopId", -1);
        if (shopId == -1) {
            finish();
        } else {
            getShopInfo(shopId);
        }
    }

    private void getShopInfo(int shopId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", shopId);
        requestManager.request(requestManager.mJavaRetrofitService.getShop(RequestManager.getJsonRequestBody(param)),
            new BaseObserverImpl<ShopInfo>(mContext) {
                @Override
                public void onSuccess(ShopInfo shopInfo) {
                    super.onSuccess(shopInfo);
                    // The goods list is requested only from this success callback. If the shop
                    // request fails, neither the list nor the no-data view is ever shown.
                    getServiceGoodsList(shopId);
                    tvType.setTextColor(Color.parseColor("#609AFF"));
                    tvType.setText(shopInfo.getType_name());
                    // Builds the rounded, tinted tag background in code instead of from a drawable
                    // resource.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(10.0F);
                    drawable.setColor(Color.parseColor("#E8F0FF"));
                    tvType.setBackground(drawable);

                    tvShopName.setText(shopInfo.getName());
                    // Replaces the placeholder title (a single space from getTitleStr) with the
                    // shop name.
                    setTitleStr(shopInfo.getName());
                    tvAddress.setText(shopInfo.getAddr());
                    tvBusinessHours.setText(shopInfo.getBusiness_desc());
                    shopInfo.getPhone();
                    setBanner(shopInfo.getImgs());
                }
            });
    }

    private void getServiceGoodsList(int shopId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", shopId);
        // Requests only the first page of ten items, so at most ten goods are ever handled here.
        param.put("page_index", 1);
        param.put("page_size", 10);
        requestManager.request(requestManager.mJavaRetrofitService.getShopServiceGoodsList(RequestManager.getJsonRequestBody(param)),
            new BaseObserverImpl<ArrayList<ServiceGoods>>() {
                @Override
                public void onSuccess(ArrayList<ServiceGoods> serviceGoods) {
                    super.onSuccess(serviceGoods);
                    int size = serviceGoods.size();
                    if (size > 0) {
                        ArrayList<ServiceGoods> data = new ArrayList<>();
                        // The list is trimmed to six entries. For example, nine results copy
                        // indices 0 to 5 and reveal the "check all" link, while four results are
                        // all shown. The link's click handler reuses the captured shopId to open
                        // the full list.
                        if (size > 6) {
                            for (int i = 0; i < 6; i++) {
                                data.add(serviceGoods.get(i));
                            }
                            // Only this branch makes the link visible. This code never hides it
                            // again.
                            tvCheckAll.setVisibility(View.VISIBLE);
                            tvCheckAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShopServiceGoodsListActivity.show(ShopActivity.this.mContext, shopId);
                                }
                            });
                        } else {
                            data.addAll(serviceGoods);
                        }
                        // A new adapter and layout manager are created on each successful response
                        // and then filled with the trimmed list.
                        ShopServiceGoodsAdapter adapter = new ShopServiceGoodsAdapter(ShopActivity.this.mContext);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ShopActivity.this.mContext));
                        recyclerView.setAdapter(adapter);
                        adapter.refresh(data);
                    } else {
                        // An empty response shows the no-data block and leaves the RecyclerView
                        // without an adapter.
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
    }

    private void setBanner(ArrayList<String> goodsImages) {
        // With a null or empty image list, the banner is not configured and the indicator text
        // stays unset.
        if (goodsImages != null && goodsImages.size() > 0) {
            int screenWidth = ScreenUtils.getScreenWidth();
            // Banner height is width / 15 * 13 in integer math, where the division truncates
            // first. A width of 1080 gives 72 * 13 = 936, and a width of 1000 gives 66 * 13 = 858.
            banner.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 15 * 13));
            banner.setAdapter(new BannerImageAdapter<String>(goodsImages) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    // Each page loads its URL through GlideHelper.getGlideUrl. centerCrop fills
                    // the image view without distortion.
                    Glide.with(ShopActivity.this.mContext).load(GlideHelper.getGlideUrl(data)).centerCrop().into(holder.imageView);
                }
            });
            banner.isAutoLoop(false);
            GradientDrawable indicatorDrawable = new GradientDrawable();
            // Translucent black, so the white indicator text stays readable over any image.
            indicatorDrawable.setColor(Color.parseColor("#40000000"));
            // A radius this large, beyond half the view's height, gives the indicator fully
            // rounded ends.
            indicatorDrawable.setCornerRadius(360.0F);
            tvIndicator.setBackground(indicatorDrawable);
            tvIndicator.setTextColor(Color.WHITE);
            // Starts at "1 / N" because the first page is shown initially.
            tvIndicator.setText("1 / " + goodsImages.size());
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based. The left-to-right evaluation adds 1 before string
                    // concatenation starts, so position 2 of 5 images reads "3 / 5".
                    tvIndicator.setText(position + 1 + " / " + goodsImages.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        // The layout file used here is the service-shop layout.
        return R.layout.activity_service_shop;
    }

    @Override
    public String getTitleStr() {
        // A single space acts as a blank placeholder until the shop name arrives.
        return " ";
    }
}
