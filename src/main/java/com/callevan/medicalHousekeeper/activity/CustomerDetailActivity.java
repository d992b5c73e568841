/*
 * Shows one customer's profile fetched from the server. It reads the customer id from the
 * launching Intent, sends it as a JSON body, and fills the header fields in the success callback.
 * The same callback builds three optional sections at runtime: a horizontally scrolling row of
 * health-data cards, the latest purchase, and a list of other-info rows separated by dividers.
 * Each section is revealed only when its list in the response is non-null and non-empty. The
 * send-message link makes a second request to resolve the chat contact, and each health card opens
 * the health detail screen with the types of every card.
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.health.enums.HealthType;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.CustomerDetail;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.moudle.health.activity.HealthDataDetailActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CustomerDetailActivity extends BaseActivityImpl {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vip_level)
    TextView tvVipLevel;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.tv_no_health_data)
    TextView tvNoHealthData;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.hs)
    HorizontalScrollView hs;
    @BindView(R.id.tv_check_more)
    TextView tvCheckMore;
    @BindView(R.id.tv_no_purchase_record)
    TextView tvNoPurchaseRecord;
    @BindView(R.id.tv_purchase_time)
    TextView tvPurchaseTime;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.iv_goods)
    ScaleImageView ivGoods;

    /**
     * Customer id from the "id" Intent extra, or -1 when the extra is absent. It is sent both in
     * the detail request and in the chat-contact request.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("id", -1);
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        // The request body is the JSON form of a map holding only the id. All UI below is filled
        // inside onSuccess, so until the response arrives the views keep the state the layout
        // gives them.
        requestManager.request(requestManager.mJavaRetrofitService.getCustomerDetail(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<CustomerDetail>() {
            @Override
            public void onSuccess(CustomerDetail customerDetail) {
                super.onSuccess(customerDetail);
                GlideHelper.setCircleImage(mContext, customerDetail.getUser_image(), ivHeader, R.mipmap.icon_default_header_man);
                tvName.setText(customerDetail.getUser_name());
                tvSex.setText(customerDetail.getSex());
                tvAge.setText(customerDetail.getAge() + "岁");

                tvPhone.setText("联系方式：" + customerDetail.getPhone());
                tvVipLevel.setText("用户等级：" + customerDetail.getMember_level_desc());

                // This listener is set only after the detail arrives because it needs the
                // customer's role id. A tap sends a second request with id and role_id, then opens
                // the chat screen with the ContactUser it returns.
                tvSendMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", userId);
                        map.put("role_id", customerDetail.getRoleId());
                        requestManager.request(requestManager.mMessageRetrofitService.getUserHomepage(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ContactUser>(mContext) {
                            @Override
                            public void onSuccess(ContactUser contactUser) {
                                super.onSuccess(contactUser);
                                ChatMessageActivity.show(mContext, contactUser);
                            }
                        });
                    }
                });

                ArrayList<CustomerDetail.HealthData> healthDatas = customerDetail.getHealthData();
                // When health data is null or empty this block is skipped. The no-data text,
                // scroll row, time and detail link then stay as the layout defines them.
                if (healthDatas != null && healthDatas.size() > 0) {
                    tvNoHealthData.setVisibility(View.GONE);
                    hs.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(customerDetail.getTestDate());
                    // 12 dp in pixels, reused as card padding, gap between cards, corner radius
                    // and label spacing; half of it separates the icon from the label.
                    int padding12 = SizeUtils.dp2px(12f);

                    LinearLayout llRoot = new LinearLayout(mContext);
                    llRoot.setOrientation(LinearLayout.HORIZONTAL);
                    // HorizontalScrollView accepts only one direct child, so every card goes into
                    // this single horizontal row instead.
                    hs.addView(llRoot);
                    for (int i = 0; i < healthDatas.size(); i++) {
                        CustomerDetail.HealthData healthData = healthDatas.get(i);
                        LinearLayout healthDataItem = new LinearLayout(mContext);
                        healthDataItem.setOrientation(LinearLayout.VERTICAL);
                        // Each card is half the screen width, e.g. 540 px on a 1080 px screen, so
                        // about two cards fit before the row scrolls.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth() / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
                        // The end margin is left off the last card so gaps appear only between
                        // cards: three cards get two gaps.
                        if (i != healthDatas.size() - 1) {
                            layoutParams.setMarginEnd(padding12);
                        }
                        healthDataItem.setLayoutParams(layoutParams);
                        healthDataItem.setPadding(padding12, padding12, padding12, padding12);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        CustomerDetail.HealthData.Detail detail = healthData.getValue();
                        // Background, label and value colours come from the response as strings.
                        // They must be in a form Color.parseColor accepts, such as "#RRGGBB", or
                        // it throws IllegalArgumentException.
                        gradientDrawable.setColor(Color.parseColor(detail.getBackground_color()));
                        gradientDrawable.setCornerRadius(padding12);
                        healthDataItem.setBackground(gradientDrawable);

                        TextView typeName = new TextView(mContext);
                        typeName.setTextColor(Color.parseColor(detail.getFont_color()));
                        typeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        typeName.getPaint().setFakeBoldText(true);
                        typeName.setText(healthData.getType_desc());
                        typeName.setPadding(0, 0, 0, padding12);


                        String suffix = "";
                        Drawable drawable = null;
                        // Only types 0, 3 and 4 get an icon and a unit suffix. Any other type
                        // leaves drawable null and suffix empty, so its card shows the label
                        // without an icon and the value without a unit.
                        switch (healthData.getType()){
                            case 0: {
                                drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_heart_rate);
                                suffix = " 次/分钟";
                            }
                            break;
                            case 3: {
                                drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_blood_pressure);
                                suffix = " mmHg";
                            }
                            break;
                            case 4: {
                                drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_home_blood_oxygen);
                                suffix = " %";
                            }
                            break;
                        }

                        if (drawable != null) {
                            // setCompoundDrawables draws nothing until bounds are set, so the
                            // bounds are taken from the drawable's minimum size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            typeName.setCompoundDrawables(drawable, null, null, null);
                            typeName.setCompoundDrawablePadding(padding12 / 2);
                        }

                        healthDataItem.addView(typeName);

                        TextView value = new TextView(mContext);
                        value.setTextColor(Color.parseColor(detail.getValue_color()));
                        // The value segment is styled 16 sp and bold, and the suffix is appended
                        // after it as a separate segment. create() then writes the combined text
                        // into the value view.
                        SpanUtils span = SpanUtils.with(value).append(detail.getValue()).setFontSize(16, true).setBold();
                        if (!TextUtils.isEmpty(suffix)) {
                            span.append(suffix);
                        }
                        span.create();

                        healthDataItem.addView(value);
                        healthDataItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the customer id, the wear id of the tapped card, and the
                                // HealthType of every card in list order. The detail screen
                                // therefore gets all types whichever card was tapped.
                                HealthDataDetailActivity.show(mContext, customerDetail.getId(), healthData.getWear_id(), healthDatas.stream().map(new Function<CustomerDetail.HealthData, HealthType>() {
                                    @Override
                                    public HealthType apply(CustomerDetail.HealthData healthData) {
                                        return HealthType.getType(healthData.getType());
                                    }
                                }).collect(Collectors.toCollection(ArrayList::new)));
                            }
                        });
                        llRoot.addView(healthDataItem);

                    }
                    tvCheckDetail.setVisibility(View.VISIBLE);
                    tvCheckDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Child 0 always exists here because this listener is set only when
                            // healthDatas is non-empty. The link behaves exactly like tapping the
                            // first card.
                            llRoot.getChildAt(0).performClick();
                        }
                    });
                }

                ArrayList<Goods> purchaseRecord = customerDetail.getPurchaseRecord();
                // Only the first purchase record is shown, with its image and name. The check-more
                // link opens the order screen for this customer id.
                if (purchaseRecord != null && purchaseRecord.size() > 0) {
                    tvNoPurchaseRecord.setVisibility(View.GONE);
                    tvCheckMore.setVisibility(View.VISIBLE);
                    tvCheckMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查看更多消费记录
                            OrderActivity.show(mContext, customerDetail.getId());
                        }
                    });
                    tvPurchaseTime.setVisibility(View.VISIBLE);
                    tvPurchaseTime.setText(customerDetail.getPurchaseTime());
                    llGoods.setVisibility(View.VISIBLE);
                    Goods goods = purchaseRecord.get(0);
                    GlideHelper.setRoundImage(mContext, goods.getGoods_image(), ivGoods);
                    tvGoodsName.setText(goods.getGoods_name());
                }

                ArrayList<CustomerDetail.OtherInfo> otherInfoList = customerDetail.getOtherInfo();
                if (otherInfoList != null && otherInfoList.size() > 0) {
                    llOtherInfo.setVisibility(View.VISIBLE);
                    // Each entry becomes one row: a grey label on the left and its date value
                    // filling the rest of the width.
                    for (int i = 0; i < otherInfoList.size(); i++) {
                        CustomerDetail.OtherInfo otherInfo = otherInfoList.get(i);
                        LinearLayout llItem = new LinearLayout(mContext);
                        llItem.setGravity(Gravity.CENTER_VERTICAL);
                        llItem.setOrientation(LinearLayout.HORIZONTAL);

                        // This local tvName shadows the bound field of the same name. Inside the
                        // loop it refers to the new label, not the customer-name view.
                        TextView tvName = new TextView(mContext);
                        tvName.setTextAppearance(R.style.NormalTextView);
                        tvName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_light));
                        tvName.setText(otherInfo.getType_desc());
                        tvName.setPadding(0, 0, SizeUtils.dp2px(12), 0);
                        llItem.addView(tvName);

                        TextView tvValue = new TextView(mContext);
                        tvValue.setGravity(Gravity.END);
                        tvValue.setTextAppearance(R.style.NormalTextView);
                        tvValue.setText(otherInfo.getDate());
                        tvValue.setSingleLine(true);
                        tvValue.setEllipsize(TextUtils.TruncateAt.END);
                        // Zero width plus weight 1 makes the value take all the space left after
                        // the label. With single line and END ellipsize, long values are cut with
                        // an ellipsis instead of wrapping.
                        LinearLayout.LayoutParams valueParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        valueParam.weight = 1.0f;
                        llItem.addView(tvValue, valueParam);

                        llOtherInfo.addView(llItem);
                        // A divider is inflated and attached after every row except the last, so n
                        // rows get n-1 dividers, e.g. 3 rows give 2.
                        if (i != otherInfoList.size() - 1) {
                            inflater.inflate(R.layout.divider_with_margin, llOtherInfo, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts this screen for one customer; the "id" key must match the one onCreate reads.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    public String getTitleStr() {
        return "用户详情";
    }
}
