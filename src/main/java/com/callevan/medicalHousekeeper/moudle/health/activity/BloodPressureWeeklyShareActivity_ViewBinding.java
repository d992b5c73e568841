/*
 * Connects BloodPressureWeeklyShareActivity to its layout. The constructor looks up each required
 * view by id, stores it in the activity's field, and attaches click listeners that pass taps on
 * share and cancel to onViewClicked. unbind undoes this by clearing the fields and detaching the
 * listeners, and it may run only once.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class BloodPressureWeeklyShareActivity_ViewBinding implements Unbinder {
  private BloodPressureWeeklyShareActivity target;

  /**
   * Kept so that unbind can detach the share button's listener.
   */
  private View view7f080481;

  /**
   * Kept so that unbind can detach the cancel button's listener.
   */
  private View view7f0803a5;

  public BloodPressureWeeklyShareActivity_ViewBinding(BloodPressureWeeklyShareActivity target) {
    // Searching from the decor view means the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BloodPressureWeeklyShareActivity_ViewBinding(final BloodPressureWeeklyShareActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.nsRoot = Utils.findRequiredViewAsType(source, R.id.ns_root, "field 'nsRoot'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_to_wx, "field 'tvShareToWx' and method 'onViewClicked'");
    target.tvShareToWx = Utils.castView(view, R.id.tv_share_to_wx, "field 'tvShareToWx'", TextView.class);
    view7f080481 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f0803a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BloodPressureWeeklyShareActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.flContainer = null;
    target.tvDate = null;
    target.rlRoot = null;
    target.nsRoot = null;
    target.tvShareToWx = null;
    target.tvCancel = null;

    // Detaching the listeners drops the references the anonymous listener classes hold to the
    // activity.
    view7f080481.setOnClickListener(null);
    view7f080481 = null;
    view7f0803a5.setOnClickListener(null);
    view7f0803a5 = null;
  }
}
