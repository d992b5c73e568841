/*
 * Connects HealthDataDetailFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor resolves each of the nine fields by id from source, and unbind
 * nulls the same nine fields and drops the target reference, so each binding can be cleared once.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.callevan.medicalHousekeeper.R;

public class HealthDataDetailFragment_ViewBinding implements Unbinder {
  private HealthDataDetailFragment target;

  public HealthDataDetailFragment_ViewBinding(HealthDataDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted field name goes into the message.
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.aaChartView = Utils.findRequiredViewAsType(source, R.id.aa_chart_view, "field 'aaChartView'", AAChartView.class);
    target.tvHealthType = Utils.findRequiredViewAsType(source, R.id.tv_health_type, "field 'tvHealthType'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthDataDetailFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPrevious = null;
    target.tvDate = null;
    target.ivNext = null;
    target.tvSelectDate = null;
    target.tvData = null;
    target.tvMax = null;
    target.tvMin = null;
    target.aaChartView = null;
    target.tvHealthType = null;
  }
}
