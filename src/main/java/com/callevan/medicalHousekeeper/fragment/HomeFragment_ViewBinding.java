/*
 * Binds HomeFragment's view fields for ButterKnife. The constructor looks up each field's view in
 * source by its id and assigns it, cast to the field's declared type. unbind later sets those same
 * fields back to null. The constructor must run before HomeFragment touches any bound view, and
 * unbind may run only once per binding.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once with an error naming the field when a required id is
    // absent or its view has another type, so the layout and the field types must stay in step.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The view with id tv_person_info must be an ImageView, the declared type of its field.
    target.tvPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'tvPersonInfo'", ImageView.class);
    target.ivHouseKeeper = Utils.findRequiredViewAsType(source, R.id.iv_house_keeper, "field 'ivHouseKeeper'", ScaleImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", FloatRatingBar.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
    target.bannerHealth = Utils.findRequiredViewAsType(source, R.id.banner_health, "field 'bannerHealth'", Banner.class);
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.tvHealthDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_health_data_title, "field 'tvHealthDataTitle'", TextView.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    target.clInfo = Utils.findRequiredViewAsType(source, R.id.cl_info, "field 'clInfo'", ConstraintLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llHealthNoData = Utils.findRequiredViewAsType(source, R.id.ll_health_no_data, "field 'llHealthNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    // Only the bound view fields are nulled; HomeFragment's other state, such as loginUserId and
    // the adapters, is left as it is.
    target.ivHeader = null;
    target.tvName = null;
    target.tvPersonInfo = null;
    target.ivHouseKeeper = null;
    target.ratingBar = null;
    target.tvMore = null;
    target.banner = null;
    target.llEvaluation = null;
    target.bannerHealth = null;
    target.rvArticle = null;
    target.tvHealthDataTitle = null;
    target.tvCheckAll = null;
    target.clInfo = null;
    target.tvOrganization = null;
    target.llNoData = null;
    target.llHealthNoData = null;
  }
}
