/*
 * Connects each @BindView field of BloodPressureWeeklyActivity to its view in the layout, and
 * clears them again on unbind. It must be created after the layout is set, because every lookup is
 * required: findRequiredViewAsType throws if an id is missing or the view is of a different class.
 * unbind sets every field back to null and may be called only once.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class BloodPressureWeeklyActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private BloodPressureWeeklyActivity target;

  /**
   * Looks views up under the window's decor view, which covers the whole activity layout.
   */
  public BloodPressureWeeklyActivity_ViewBinding(BloodPressureWeeklyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each quoted field name appears only in the error message when that lookup fails.
   */
  public BloodPressureWeeklyActivity_ViewBinding(BloodPressureWeeklyActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    target.tvChangeDevice = Utils.findRequiredViewAsType(source, R.id.tv_change_device, "field 'tvChangeDevice'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BloodPressureWeeklyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; the first one also drops the
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivMan = null;
    target.ivBack = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.tvRelation = null;
    target.tvChangeDevice = null;
    target.flContainer = null;
    target.tvHistory = null;
    target.tvDate = null;
    target.tvShare = null;
    target.llDate = null;
    target.llUserInfo = null;
  }
}
