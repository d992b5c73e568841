/*
 * Binds RecruitDetailActivity's flContainer by id, searching the window's decor view when no
 * source view is given. unbind clears both the field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class RecruitDetailActivity_ViewBinding implements Unbinder {
  private RecruitDetailActivity target;

  public RecruitDetailActivity_ViewBinding(RecruitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecruitDetailActivity_ViewBinding(RecruitDetailActivity target, View source) {
    this.target = target;

    // Binding fails at once if the layout has no fl_container or if that view is not a
    // FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecruitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
