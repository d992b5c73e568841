/*
 * Offers three recruitment entry cards, each opening RecruitDetailActivity with its own URL. show
 * carries the three URLs as intent extras, onCreate copies them into fields, and the card click
 * handler picks the field that matches the tapped card's id.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;

public class RecruitActivity extends BaseActivityImpl {
    @BindView(R.id.cl_housekeeper_recruit)
    ConstraintLayout clHousekeeperRecruit;
    @BindView(R.id.cl_merchant_recruit)
    ConstraintLayout clMerchantRecruit;
    @BindView(R.id.cl_user_recruit)
    ConstraintLayout clUserRecruit;
    private String housekeeperRecruitUrl;
    private String providerRecruitUrl;
    private String userRecruitUrl;

    /**
     * Argument order is user, housekeeper, provider, and each value is stored under its own extra
     * key, so swapping arguments swaps which card opens which page.
     */
    public static void show(Context context, String userRecruitUrl, String housekeeperRecruitUrl, String providerRecruitUrl) {
        Intent intent = new Intent(context, RecruitActivity.class);
        intent.putExtra("user_recruit_url", userRecruitUrl);
        intent.putExtra("housekeeper_recruit_url", housekeeperRecruitUrl);
        intent.putExtra("provider_recruit_url", providerRecruitUrl);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar for this screen through the base class.
        setStatusBarColor(Color.parseColor("#FFFFFF"));
        // An extra missing from the intent is read as null, and that null is what the matching
        // card later passes on.
        this.userRecruitUrl = getIntent().getStringExtra("user_recruit_url");
        this.housekeeperRecruitUrl = getIntent().getStringExtra("housekeeper_recruit_url");
        this.providerRecruitUrl = getIntent().getStringExtra("provider_recruit_url");
    }

    public int getLayoutId() {
        return R.layout.activity_recruit;
    }

    public String getTitleStr() {
        return "招募入口";
    }

    @OnClick({R.id.cl_user_recruit, R.id.cl_housekeeper_recruit, R.id.cl_merchant_recruit})
    public void onViewClicked(View view) {
        // The merchant card opens the provider URL; card and field names differ here, so keep this
        // mapping when renaming either.
        switch (view.getId()) {
            case R.id.cl_housekeeper_recruit /*2131230882*/:
                RecruitDetailActivity.show(this.mContext, this.housekeeperRecruitUrl);
                return;
            case R.id.cl_merchant_recruit /*2131230884*/:
                RecruitDetailActivity.show(this.mContext, this.providerRecruitUrl);
                return;
            case R.id.cl_user_recruit /*2131230886*/:
                RecruitDetailActivity.show(this.mContext, this.userRecruitUrl);
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }
}
