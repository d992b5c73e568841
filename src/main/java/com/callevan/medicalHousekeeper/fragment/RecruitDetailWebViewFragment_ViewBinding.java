/*
 * Binds the weblayout container that RecruitDetailWebViewFragment hosts its web view in, and
 * clears it on unbind.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class RecruitDetailWebViewFragment_ViewBinding implements Unbinder {
  private RecruitDetailWebViewFragment target;

  public RecruitDetailWebViewFragment_ViewBinding(RecruitDetailWebViewFragment target,
      View source) {
    this.target = target;

    // This throws if the layout lacks R.id.weblayout or the view there is not a LinearLayout.
    target.weblayout = Utils.findRequiredViewAsType(source, R.id.weblayout, "field 'weblayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecruitDetailWebViewFragment target = this.target;
    // A second unbind() is rejected because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weblayout = null;
  }
}
