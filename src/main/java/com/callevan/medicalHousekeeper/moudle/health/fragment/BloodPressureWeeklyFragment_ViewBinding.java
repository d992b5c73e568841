/*
 * Connects a BloodPressureWeeklyFragment to the views of its already inflated layout and later
 * disconnects it. The constructor looks up each view by resource id under the given root and
 * stores it in the matching fragment field, and unbind clears those same fields. The constructor
 * must run before unbind, and unbind may run only once per binding object.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.gbp.customsView.circleprogress.CircleProgress;
import com.callevan.medicalHousekeeper.R;

import me.gujun.android.taggroup.TagGroup;

public class BloodPressureWeeklyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is set in the constructor and cleared in unbind, so
   * null here marks a binding that has already been released.
   */
  private BloodPressureWeeklyFragment target;

  /**
   * source must be the root view that contains every id below. The lookups run in order, so if one
   * id is missing or has another view type, the exception stops construction: the fields after it
   * stay unassigned while the earlier ones are already set.
   */
  public BloodPressureWeeklyFragment_ViewBinding(BloodPressureWeeklyFragment target, View source) {
    this.target = target;

    // Each call finds the view with the given id inside source and casts it to the class passed.
    // The quoted text only names the field in the error raised when the view is absent or of a
    // different type.
    target.ivExpert = Utils.findRequiredViewAsType(source, R.id.iv_expert, "field 'ivExpert'", ScaleImageView.class);
    target.tvExpert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'tvExpert'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
    target.tvExpertDesc = Utils.findRequiredViewAsType(source, R.id.tv_expert_desc, "field 'tvExpertDesc'", TextView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvNormalHigh = Utils.findRequiredViewAsType(source, R.id.tv_normal_high, "field 'tvNormalHigh'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    // Two AAChartView fields are bound from distinct ids, so each field refers to its own chart
    // view.
    target.aaChartViewTrend = Utils.findRequiredViewAsType(source, R.id.aa_chart_view_trend, "field 'aaChartViewTrend'", AAChartView.class);
    target.aaChartViewRange = Utils.findRequiredViewAsType(source, R.id.aa_chart_view_range, "field 'aaChartViewRange'", AAChartView.class);
    target.tvHighMax = Utils.findRequiredViewAsType(source, R.id.tv_high_max, "field 'tvHighMax'", TextView.class);
    target.tvHighMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_high_max_time, "field 'tvHighMaxTime'", TextView.class);
    target.tvHighMin = Utils.findRequiredViewAsType(source, R.id.tv_high_min, "field 'tvHighMin'", TextView.class);
    target.tvHighMinTime = Utils.findRequiredViewAsType(source, R.id.tv_high_min_time, "field 'tvHighMinTime'", TextView.class);
    target.tvLowMax = Utils.findRequiredViewAsType(source, R.id.tv_low_max, "field 'tvLowMax'", TextView.class);
    target.tvLowMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_low_max_time, "field 'tvLowMaxTime'", TextView.class);
    target.tvLowMin = Utils.findRequiredViewAsType(source, R.id.tv_low_min, "field 'tvLowMin'", TextView.class);
    target.tvLowMinTime = Utils.findRequiredViewAsType(source, R.id.tv_low_min_time, "field 'tvLowMinTime'", TextView.class);
    target.tvMoreThanDay = Utils.findRequiredViewAsType(source, R.id.tv_more_than_day, "field 'tvMoreThanDay'", TextView.class);
    target.tvMoreThanDayCount = Utils.findRequiredViewAsType(source, R.id.tv_more_than_day_count, "field 'tvMoreThanDayCount'", TextView.class);
    target.tvLowerThanDay = Utils.findRequiredViewAsType(source, R.id.tv_lower_than_day, "field 'tvLowerThanDay'", TextView.class);
    target.tvLowerThanDayCount = Utils.findRequiredViewAsType(source, R.id.tv_lower_than_day_count, "field 'tvLowerThanDayCount'", TextView.class);
    target.tvMoreThanNight = Utils.findRequiredViewAsType(source, R.id.tv_more_than_night, "field 'tvMoreThanNight'", TextView.class);
    target.tvMoreThanNightCount = Utils.findRequiredViewAsType(source, R.id.tv_more_than_night_count, "field 'tvMoreThanNightCount'", TextView.class);
    target.tvLowerThanNight = Utils.findRequiredViewAsType(source, R.id.tv_lower_than_night, "field 'tvLowerThanNight'", TextView.class);
    target.tvLowerThanNightCount = Utils.findRequiredViewAsType(source, R.id.tv_lower_than_night_count, "field 'tvLowerThanNightCount'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // ivQrcode expects the same ScaleImageView type as ivExpert, so a layout change to this id
    // must keep that view class or the cast fails.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ScaleImageView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'circleProgressBar'", CircleProgress.class);
  }

  @Override
  public void unbind() {
    BloodPressureWeeklyFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above rejects any later call, while the
    // clearing below works through the local copy.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor without
    // a matching line here stays referenced after unbind.
    target.ivExpert = null;
    target.tvExpert = null;
    target.tagGroup = null;
    target.tvExpertDesc = null;
    target.tvSuggestion = null;
    target.tvCount = null;
    target.tvHigh = null;
    target.tvNormalHigh = null;
    target.tvNormal = null;
    target.tvLow = null;
    target.aaChartViewTrend = null;
    target.aaChartViewRange = null;
    target.tvHighMax = null;
    target.tvHighMaxTime = null;
    target.tvHighMin = null;
    target.tvHighMinTime = null;
    target.tvLowMax = null;
    target.tvLowMaxTime = null;
    target.tvLowMin = null;
    target.tvLowMinTime = null;
    target.tvMoreThanDay = null;
    target.tvMoreThanDayCount = null;
    target.tvLowerThanDay = null;
    target.tvLowerThanDayCount = null;
    target.tvMoreThanNight = null;
    target.tvMoreThanNightCount = null;
    target.tvLowerThanNight = null;
    target.tvLowerThanNightCount = null;
    target.tvUpdate = null;
    target.ivQrcode = null;
    target.tvWx = null;
    target.circleProgressBar = null;
  }
}
