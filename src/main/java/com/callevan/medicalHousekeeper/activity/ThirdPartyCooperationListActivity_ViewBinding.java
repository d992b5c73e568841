/*
 * Binds ThirdPartyCooperationListActivity's llRoot container from either the activity's decor view
 * or a supplied root view, and clears it on unbind. The required lookup throws if ll_root is
 * missing or is not a LinearLayout, and a second unbind throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class ThirdPartyCooperationListActivity_ViewBinding implements Unbinder {
  private ThirdPartyCooperationListActivity target;

  public ThirdPartyCooperationListActivity_ViewBinding(ThirdPartyCooperationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdPartyCooperationListActivity_ViewBinding(ThirdPartyCooperationListActivity target,
      View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThirdPartyCooperationListActivity target = this.target;
    // target is cleared before the field is nulled, which marks the binding as spent, so any later
    // unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
  }
}
