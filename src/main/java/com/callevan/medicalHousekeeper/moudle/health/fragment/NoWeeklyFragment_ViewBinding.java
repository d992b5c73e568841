/*
 * Connects NoWeeklyFragment's three empty-state view fields to an inflated layout and clears them
 * again. The constructor resolves each field by id, and unbind nulls them and the target, so a
 * binding can be cleared only once.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class NoWeeklyFragment_ViewBinding implements Unbinder {
  private NoWeeklyFragment target;

  public NoWeeklyFragment_ViewBinding(NoWeeklyFragment target, View source) {
    this.target = target;

    // Throws when an id is absent from source or the view is not the expected type.
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoWeeklyFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
