/*
 * Shows the logged-in user's profile page: avatar, name, counts, today's and this month's figures,
 * balances and a service rating. All data comes from one request, getMineInfo. It runs on resume,
 * when the fragment becomes visible again, and on pull-to-refresh, and its onSuccess writes each
 * value into the bound views. onViewCreated caches loginUserId and routes clicks on eight bound
 * views through onClick, which opens activities or posts a JumpNavigationEvent on the default
 * EventBus. ivPlan and tvCheckQualifications instead get their own listeners inside onSuccess.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.CollectListActivity;
import com.callevan.medicalHousekeeper.activity.IncomeDetailActivity;
import com.callevan.medicalHousekeeper.activity.MedicalHousekeeperHomePageActivity;
import com.callevan.medicalHousekeeper.activity.PersonInfoActivity;
import com.callevan.medicalHousekeeper.activity.RecruitActivity;
import com.callevan.medicalHousekeeper.activity.SettingActivity;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.RefreshFragment;
import com.callevan.medicalHousekeeper.bean.MineInfo;
import com.callevan.medicalHousekeeper.eventbus.JumpNavigationEvent;
import com.callevan.medicalHousekeeper.moudle.wallet.activity.WithdrawalActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends RefreshFragment implements View.OnClickListener {

    /**
     * The bound fields are package-private so that MineFragment_ViewBinding can assign and clear
     * them directly.
     */
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_check_qualifications)
    TextView tvCheckQualifications;
    @BindView(R.id.tv_frozen_income)
    TextView tvFrozenIncome;
    @BindView(R.id.tv_accumulated_income)
    TextView tvAccumulatedIncome;
    @BindView(R.id.tv_check_income_detail)
    TextView tvCheckIncomeDetail;
    @BindView(R.id.tv_settled_merchant)
    TextView tvSettledMerchant;
    @BindView(R.id.btn_withdrawal)
    TextView btnWithdrawal;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_serve_count)
    TextView tvServeCount;
    @BindView(R.id.tv_sub_count)
    TextView tvSubCount;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    @BindView(R.id.iv_plan)
    ScaleImageView ivPlan;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_income_percent)
    TextView tvIncomePercent;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_today_sub_count)
    TextView tvTodaySubCount;
    @BindView(R.id.tv_new_user_count)
    TextView tvNewUserCount;
    @BindView(R.id.tv_new_sub_user)
    TextView tvNewSubUser;
    @BindView(R.id.tv_new_user_title)
    TextView tvNewUserTitle;
    @BindView(R.id.rating_bar)
    FloatRatingBar ratingBar;
    @BindView(R.id.ll_serve_count)
    LinearLayout llServeCount;
    @BindView(R.id.ll_sub_count)
    LinearLayout llSubCount;
    @BindView(R.id.ll_collect_count)
    LinearLayout llCollectCount;

    /**
     * Set once in onViewCreated and used only by the home-page and collect-list clicks.
     * getMineInfo reads the id from userInfoManager again on each call.
     */
    private int loginUserId;
    /**
     * Both arrows are reloaded and given bounds on every successful response before one of them is
     * put on tvIncomePercent.
     */
    private Drawable downDrawable;
    private Drawable upDrawable;

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        // Pull-to-refresh hands its layout to getMineInfo, which passes it to the observer; the
        // resume and visibility reloads pass null instead.
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMineInfo(refreshLayout);
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        // Returning null means this page offers no load-more.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in onViewCreated reach this switch; ids with no case fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.iv_mine:
                MedicalHousekeeperHomePageActivity.show(mContext, loginUserId);
                break;
            case R.id.iv_setting:
                BaseActivityImpl.show(mContext, SettingActivity.class);
                break;
            case R.id.ll_serve_count:
            // The serve-count block and the monthly title post the same event. It differs from the
            // sub-count event only in its second argument.
            case R.id.tv_new_user_title:
                EventBus.getDefault().post(new JumpNavigationEvent(2, 0));
                break;
            case R.id.ll_sub_count:
                EventBus.getDefault().post(new JumpNavigationEvent(2, 1));
                break;
            case R.id.ll_collect_count:
                CollectListActivity.show(mContext, loginUserId);
                break;
            case R.id.tv_check_income_detail:
                BaseActivityImpl.show(mContext, IncomeDetailActivity.class);
                break;
            case R.id.btn_withdrawal:
                BaseActivityImpl.show(mContext, WithdrawalActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user id is read after super.onViewCreated, so it is in place before any click below
        // can fire.
        loginUserId = userInfoManager.getLoginUserId();
        ivMine.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        llServeCount.setOnClickListener(this);
        llSubCount.setOnClickListener(this);
        llCollectCount.setOnClickListener(this);
        tvNewUserTitle.setOnClickListener(this);
        tvCheckIncomeDetail.setOnClickListener(this);
        btnWithdrawal.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the figures after returning from any of the
        // activities opened in onClick.
        getMineInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with show/hide gets onHiddenChanged rather than onResume, so it
        // reloads only when it becomes visible again; hiding triggers nothing.
        if (!hidden) {
            getMineInfo();
        }
    }

    /**
     * Convenience overload for callers with no refresh layout, namely onResume and
     * onHiddenChanged.
     */
    private void getMineInfo() {
        getMineInfo(null);
    }

    private void getMineInfo(RefreshLayout refreshLayout) {
        // The JSON body carries a single key, "id", holding the current login user id.
        Map<String, Object> param = new HashMap<>();
        param.put("id", userInfoManager.getLoginUserId());
        requestManager.request(requestManager.mJavaRetrofitService.getMineInfo(RequestManager.getJsonRequestBody(param)), new BaseObserverImpl<MineInfo>(refreshLayout) {
            @Override
            public void onSuccess(MineInfo mineInfo) {
                GlideHelper.setCircleImage(mContext, mineInfo.getUser_image(), ivHeader, 2, -1);
                tvName.setText(mineInfo.getName());
                tvServeCount.setText(String.valueOf(mineInfo.getService_person_count()));
                tvSubCount.setText(String.valueOf(mineInfo.getChild_housekeeper_count()));
                tvCollectCount.setText(String.valueOf(mineInfo.getCollect_count()));
                // The listener is replaced on each success and captures that response, so a click
                // always opens RecruitActivity with the three recruit URLs from the latest load.
                ivPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecruitActivity.show(mContext, mineInfo.getUser_recruit_url(), mineInfo.getHousekeeper_recruit_url(), mineInfo.getProvider_recruit_url());
                    }
                });
                MineInfo.TodayMsg todayMsg = mineInfo.getToday_msg();
                String date = todayMsg.getDate();
                tvDate.setText(date);
                tvIncome.setText(String.valueOf(todayMsg.getMoney()));
                double percentage = todayMsg.getPercentage();

                // Each drawable needs explicit bounds because setCompoundDrawables draws using the
                // drawable's bounds; here they are set to its minimum width and height. Each
                // setBounds call is skipped when the resource lookup returns null.
                downDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_down);
                upDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_green_up);
                if (downDrawable != null)
                    downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());

                if (upDrawable != null)
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());

                // A percentage of zero counts as a rise. For example, -3.5 shows the down icon
                // with "-3.5%", and 0.0 shows the up icon with "0.0%".
                if (percentage >= 0) {
                    tvIncomePercent.setCompoundDrawables(upDrawable, null, null, null);
                } else {
                    tvIncomePercent.setCompoundDrawables(downDrawable, null, null, null);
                }
                tvIncomePercent.setText(percentage + "%");
                tvOrder.setText(String.valueOf(todayMsg.getOrders_count()));
                tvTodaySubCount.setText(String.valueOf(todayMsg.getOrders_user_count()));
                MineInfo.MonthMsg monthMsg = mineInfo.getMonth_msg();
                // The title is the month value from the response followed by a fixed suffix; this
                // same view also opens navigation when clicked.
                tvNewUserTitle.setText(monthMsg.getMonth() + "月新增情况");
                tvNewUserCount.setText(String.valueOf(monthMsg.getUser_count()));
                tvNewSubUser.setText(String.valueOf(monthMsg.getHousekeeper_count()));
                tvSettledMerchant.setText(String.valueOf(monthMsg.getService_provider_count()));
                // Only the withdrawable amount is prefixed with the yen sign; the frozen and total
                // amounts are shown as bare numbers.
                tvWithdrawal.setText("¥" + mineInfo.getWithdrawal_money());
                tvFrozenIncome.setText(String.valueOf(mineInfo.getFrozen_money()));
                tvAccumulatedIncome.setText(String.valueOf(mineInfo.getTotal_money()));
                double serviceScore = mineInfo.getService_score();
                // A score of zero or below hides the bar with INVISIBLE, which keeps its layout
                // space, and attaches no qualifications listener. Once a positive score has
                // attached that listener, it stays even if a later response has a score of zero.
                if (serviceScore <= 0) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    // The double goes through its string form to reach a float, for example 4.5
                    // becomes "4.5" and then 4.5f.
                    ratingBar.setRate(Float.valueOf("" + serviceScore));
                    tvCheckQualifications.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PersonInfoActivity.show(mContext);
                        }
                    });
                }
            }
        });
    }
}
