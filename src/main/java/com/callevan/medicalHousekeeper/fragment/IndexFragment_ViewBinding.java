/*
 * Connects an IndexFragment's view fields to the views of its inflated layout, and later detaches
 * them. The constructor looks up each id in the source view and stores the result in the matching
 * fragment field. Utils.findRequiredViewAsType fails when a view is missing or has a different
 * type. unbind clears the same ten fields and drops the target, so each binding can be unbound
 * once; a second call throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.callevan.medicalHousekeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and null afterwards,
   * which is how unbind detects a repeat call.
   */
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.tvRold = Utils.findRequiredViewAsType(source, R.id.tv_rold, "field 'tvRold'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", AAChartView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvWithdrawable = Utils.findRequiredViewAsType(source, R.id.tv_withdrawable, "field 'tvWithdrawable'", TextView.class);
    target.tvFrozenIncome = Utils.findRequiredViewAsType(source, R.id.tv_frozen_income, "field 'tvFrozenIncome'", TextView.class);
    target.tvAccumulatedIncome = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_income, "field 'tvAccumulatedIncome'", TextView.class);
    target.llIndexDataTypes = Utils.findRequiredViewAsType(source, R.id.ll_index_data_types, "field 'llIndexDataTypes'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below can still
    // reach the fragment while any later call sees null and throws.
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added to one list must be
    // added to the other.
    target.tvRold = null;
    target.tvDate = null;
    target.chartView = null;
    target.recyclerView = null;
    target.tvWithdrawable = null;
    target.tvFrozenIncome = null;
    target.tvAccumulatedIncome = null;
    target.llIndexDataTypes = null;
    target.refreshLayout = null;
    target.ivScan = null;
  }
}
