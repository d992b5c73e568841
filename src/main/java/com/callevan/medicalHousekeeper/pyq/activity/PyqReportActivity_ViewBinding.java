/*
 * Binds PyqReportActivity's flContainer to the fl_container view and clears it again on unbind.
 * The target is held only between those two calls.
 */
package com.callevan.medicalHousekeeper.pyq.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class PyqReportActivity_ViewBinding implements Unbinder {
  private PyqReportActivity target;

  @UiThread
  public PyqReportActivity_ViewBinding(PyqReportActivity target) {
    // With no explicit root, views are looked up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PyqReportActivity_ViewBinding(PyqReportActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PyqReportActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
