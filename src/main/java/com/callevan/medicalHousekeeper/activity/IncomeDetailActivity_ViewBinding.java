/*
 * Connects IncomeDetailActivity's six view fields to the views with matching ids and clears them
 * again later. Binding must be done before the activity touches tvYear or tvMonth in onCreate, and
 * unbind may run only once per instance.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // With no root given, lookups start at the window's decor view, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type, instead of leaving a null.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.formSourceOfIncome1 = Utils.findRequiredViewAsType(source, R.id.form_source_of_income_1, "field 'formSourceOfIncome1'", FormInfoItem.class);
    target.formSourceOfIncome2 = Utils.findRequiredViewAsType(source, R.id.form_source_of_income_2, "field 'formSourceOfIncome2'", FormInfoItem.class);
    target.formSourceOfIncome3 = Utils.findRequiredViewAsType(source, R.id.form_source_of_income_3, "field 'formSourceOfIncome3'", FormInfoItem.class);
    target.formTotal = Utils.findRequiredViewAsType(source, R.id.form_total, "field 'formTotal'", FormInfoItem.class);
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvMonth = null;
    target.formSourceOfIncome1 = null;
    target.formSourceOfIncome2 = null;
    target.formSourceOfIncome3 = null;
    target.formTotal = null;
  }
}
