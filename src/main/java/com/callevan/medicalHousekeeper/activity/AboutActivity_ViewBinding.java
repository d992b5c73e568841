/*
 * Connects AboutActivity's bound fields and its onViewClicked method to views found in a source
 * view, and undoes that in unbind. The one-argument constructor searches the window's decor view,
 * so the activity's content must already be set. Each required lookup throws if an id is missing
 * or has the wrong type. The two clickable views are kept in their own fields so unbind can detach
 * their listeners.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvCheckUpdateView;

  private View tvAgreementView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // One lookup serves both the field and the listener. The description names both so a failed
    // lookup reports each use.
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate' and method 'onViewClicked'");
    target.tvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'", TextView.class);
    tvCheckUpdateView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two update
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ScaleImageView.class);
    target.tvCustomerServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_phone, "field 'tvCustomerServicePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references to its views after unbind.
    target.tvVersion = null;
    target.tvCheckUpdate = null;
    target.tvAgreement = null;
    target.ivLogo = null;
    target.tvCustomerServicePhone = null;

    tvCheckUpdateView.setOnClickListener(null);
    tvCheckUpdateView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
