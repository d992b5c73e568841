/*
 * Connects SubordinateDetailActivity's six view fields to views in its layout and later clears
 * them. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches a given root. unbind() nulls every field and may be called only once.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.R;

public class SubordinateDetailActivity_ViewBinding implements Unbinder {
  private SubordinateDetailActivity target;

  public SubordinateDetailActivity_ViewBinding(SubordinateDetailActivity target) {
    // The decor view covers the whole window content, so the activity's layout must already be set
    // for the lookups below to find anything.
    this(target, target.getWindow().getDecorView());
  }

  public SubordinateDetailActivity_ViewBinding(SubordinateDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.formCustomer = Utils.findRequiredViewAsType(source, R.id.form_customer, "field 'formCustomer'", FormInfoItem.class);
    target.formNewCustomer = Utils.findRequiredViewAsType(source, R.id.form_new_customer, "field 'formNewCustomer'", FormInfoItem.class);
    target.formShareCount = Utils.findRequiredViewAsType(source, R.id.form_share_count, "field 'formShareCount'", FormInfoItem.class);
    target.formTradingAmount = Utils.findRequiredViewAsType(source, R.id.form_trading_amount, "field 'formTradingAmount'", FormInfoItem.class);
  }

  @Override
  public void unbind() {
    SubordinateDetailActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvMonth = null;
    target.formCustomer = null;
    target.formNewCustomer = null;
    target.formShareCount = null;
    target.formTradingAmount = null;
  }
}
