/*
 * Shows one shop's profile and a year-by-year list of its detail rows. A caller opens it through
 * show, which puts the Shop into the intent under "shop". onCreate reads that object back, and
 * every later step reads from it. onCreate fills the header views and tag chips, sets up the list
 * adapter, then loads the current year. Picking another year from the popup reloads the list
 * through getShopDetail, which checks the year label before it replaces the rows.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.ShopDetailAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Shop;
import com.callevan.medicalHousekeeper.bean.ShopDetail;
import com.callevan.medicalHousekeeper.bean.Tag;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 商家详情页面
 */
public class ShopDetailActivity extends BaseActivityImpl {

    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set once in onCreate from the intent extra; the option click handler and each detail request
     * read their ids from it.
     */
    private Shop shop;
    /**
     * Created in onCreate before the first getShopDetail call, so every success callback has an
     * adapter to refresh.
     */
    private ShopDetailAdapter adapter;

    /**
     * The Shop travels in the intent as a Serializable extra, and onCreate casts it back using the
     * same "shop" key.
     */
    public static void show(Context context, Shop shop) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shop", shop);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public String getTitleStr() {
        return "商家详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity has to be started with the "shop" extra, as show does, because every line
        // below reads from this object.
        shop = (Shop) getIntent().getSerializableExtra("shop");

        // A text view placed in the title bar's option slot. Tapping it opens the shop's own page
        // by its shop_id field, which is not the id field sent with the detail request.
        TextView tvOption = new TextView(mContext);
        tvOption.setText("查看店铺");
        tvOption.setTextAppearance(R.style.NormalTextView_Small);
        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.show(mContext,shop.getShop_id());
            }
        });
        setOptions(tvOption);

        //设置商家头像
        GlideHelper.setCircleImage(mContext,shop.getShop_image(),ivHeader,R.mipmap.icon_default_header_man);
        //设置商家姓名
        tvName.setText(shop.getUser_name());
        //设置商家手机号
        tvPhone.setText(shop.getPhone());
        //设置店铺名称
        tvShopName.setText("店铺信息："+shop.getShop_name());
        //设置标签数据
        tagFlowLayout.setAdapter(new TagAdapter<Tag>(shop.getTags()) {
            // Converted from 5 dp to pixels once per adapter and reused as every chip's right
            // margin; on a screen with density 3 it is 15 px.
            int margin = SizeUtils.dp2px(5);
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = margin;
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(layoutParams);
                // Text size is given in sp, while the padding and corner radius below are raw
                // pixels, so the text scales with density and font settings but the padding and
                // rounding do not.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                textView.setPadding(10,5,10,5);
                // Both colors come from the Tag as strings and go through Color.parseColor, which
                // accepts forms such as #RRGGBB and throws IllegalArgumentException for anything
                // else.
                textView.setTextColor(Color.parseColor(tag.getTextColor()));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(5);
                gradientDrawable.setColor(Color.parseColor(tag.getBackgroundColor()));
                textView.setBackground(gradientDrawable);
                textView.setText(tag.getText());
                return textView;
            }
        });
        //配置recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShopDetailAdapter(mContext);
        recyclerView.setAdapter(adapter);
        //配置年份选择
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        tvYear.setText(currentYear+"");
        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> strings = new ArrayList<>();
                // Options run from the current year, read again at click time, down to 2019
                // inclusive, with the newest year first.
                for (int i = Calendar.getInstance().get(Calendar.YEAR); i >= 2019; i--) {
                    strings.add(i+"");
                }
                PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(strings, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                    @Override
                    public void onSelect(String content, int position) {
                        super.onSelect(content, position);
                        // Choosing the year already shown does nothing. A new year updates the
                        // label before the request is sent, and getShopDetail's reply check
                        // compares against that label.
                        if (!content.equals(tvYear.getText().toString())) {
                            tvYear.setText(content);
                            getShopDetail(Integer.parseInt(content));
                        }
                    }
                });
            }
        });
        getShopDetail(currentYear);
    }

    /**
     * Loads the shop's detail rows for one year and replaces the list contents. A reply whose year
     * no longer matches the year label is ignored.
     */
    private void getShopDetail(int year) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",shop.getId());
        params.put("year",year);
        requestManager.request(requestManager.mJavaRetrofitService.getShopDetail(RequestManager.getJsonRequestBody(params)),new BaseObserverImpl<ArrayList<ShopDetail>>(mContext){
            @Override
            public void onSuccess(ArrayList<ShopDetail> data) {
                super.onSuccess(data);
                // If the user picks year A and then year B before A's reply arrives, A's reply
                // finds B on the label and is dropped, so the list never shows a year other than
                // the label's.
                if (!String.valueOf(year).equals(tvYear.getText().toString())) {
                    return;
                }
                adapter.refresh(data);
            }
        });
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }
}
