/*
 * Assigns each of MineFragment's 27 bound view fields from the inflated layout, and clears them
 * again on unbind. The constructor calls Utils.findRequiredViewAsType for every field, which fails
 * when an id is absent from the source view or the view is not of the requested class. The layout
 * must therefore contain all 27 ids with compatible types. unbind nulls those same 27 fields and
 * forgets the target, so a binding can be undone only once; a repeated call throws
 * IllegalStateException.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set. It stays non-null from the constructor until unbind, and
   * the null afterwards marks the binding as spent.
   */
  private MineFragment target;

  /**
   * The source is the root view searched for every id; lookups run in the order listed, and a
   * failing one stops the constructor with the earlier fields already assigned.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The lookups follow a different order from the field declarations in MineFragment; each is
    // independent, so the order only matters for which missing view is reported first.
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    // The avatar and the plan image are requested as ScaleImageView, so those ids must hold that
    // class or a subclass.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCheckQualifications = Utils.findRequiredViewAsType(source, R.id.tv_check_qualifications, "field 'tvCheckQualifications'", TextView.class);
    target.tvFrozenIncome = Utils.findRequiredViewAsType(source, R.id.tv_frozen_income, "field 'tvFrozenIncome'", TextView.class);
    target.tvAccumulatedIncome = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_income, "field 'tvAccumulatedIncome'", TextView.class);
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    target.tvServeCount = Utils.findRequiredViewAsType(source, R.id.tv_serve_count, "field 'tvServeCount'", TextView.class);
    target.tvCheckIncomeDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_income_detail, "field 'tvCheckIncomeDetail'", TextView.class);
    target.tvSubCount = Utils.findRequiredViewAsType(source, R.id.tv_sub_count, "field 'tvSubCount'", TextView.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.iv_plan, "field 'ivPlan'", ScaleImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvIncomePercent = Utils.findRequiredViewAsType(source, R.id.tv_income_percent, "field 'tvIncomePercent'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvTodaySubCount = Utils.findRequiredViewAsType(source, R.id.tv_today_sub_count, "field 'tvTodaySubCount'", TextView.class);
    target.tvNewUserCount = Utils.findRequiredViewAsType(source, R.id.tv_new_user_count, "field 'tvNewUserCount'", TextView.class);
    target.tvNewSubUser = Utils.findRequiredViewAsType(source, R.id.tv_new_sub_user, "field 'tvNewSubUser'", TextView.class);
    target.tvSettledMerchant = Utils.findRequiredViewAsType(source, R.id.tv_settled_merchant, "field 'tvSettledMerchant'", TextView.class);
    target.tvNewUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_user_title, "field 'tvNewUserTitle'", TextView.class);
    // btnWithdrawal is requested as TextView, matching its declared field type, so any view of
    // that class or a subclass at this id satisfies the check.
    target.btnWithdrawal = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal, "field 'btnWithdrawal'", TextView.class);
    // The rating view must be a FloatRatingBar, because MineFragment calls setRate on it.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", FloatRatingBar.class);
    target.llServeCount = Utils.findRequiredViewAsType(source, R.id.ll_serve_count, "field 'llServeCount'", LinearLayout.class);
    target.llSubCount = Utils.findRequiredViewAsType(source, R.id.ll_sub_count, "field 'llSubCount'", LinearLayout.class);
    target.llCollectCount = Utils.findRequiredViewAsType(source, R.id.ll_collect_count, "field 'llCollectCount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local before nulling the field keeps it reachable for the clearing
    // below, while a second call finds null and throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here; a field added to one list has to be added
    // to the other as well.
    target.ivMine = null;
    target.ivSetting = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvCheckQualifications = null;
    target.tvFrozenIncome = null;
    target.tvAccumulatedIncome = null;
    target.tvWithdrawal = null;
    target.tvServeCount = null;
    target.tvCheckIncomeDetail = null;
    target.tvSubCount = null;
    target.tvCollectCount = null;
    target.ivPlan = null;
    target.tvDate = null;
    target.tvIncome = null;
    target.tvIncomePercent = null;
    target.tvOrder = null;
    target.tvTodaySubCount = null;
    target.tvNewUserCount = null;
    target.tvNewSubUser = null;
    target.tvSettledMerchant = null;
    target.tvNewUserTitle = null;
    target.btnWithdrawal = null;
    target.ratingBar = null;
    target.llServeCount = null;
    target.llSubCount = null;
    target.llCollectCount = null;
  }
}
