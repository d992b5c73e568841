/*
 * Binds the history screen's RecyclerView and no-data views by id when created, and nulls them on
 * unbind. Each lookup throws if its view is missing or of another class.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class BloodPressureWeeklyHistoryActivity_ViewBinding implements Unbinder {
  private BloodPressureWeeklyHistoryActivity target;

  /**
   * Searches the whole window through its decor view.
   */
  public BloodPressureWeeklyHistoryActivity_ViewBinding(BloodPressureWeeklyHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodPressureWeeklyHistoryActivity_ViewBinding(BloodPressureWeeklyHistoryActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BloodPressureWeeklyHistoryActivity target = this.target;
    // Unbinding twice throws; the first call also drops the activity reference so the views can be
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
