/*
 * Looks up flContainer by id for IndexDatasViewAllActivity and clears it on unbind. onCreate needs
 * it bound to get the container id.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class IndexDatasViewAllActivity_ViewBinding implements Unbinder {
  private IndexDatasViewAllActivity target;

  public IndexDatasViewAllActivity_ViewBinding(IndexDatasViewAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndexDatasViewAllActivity_ViewBinding(IndexDatasViewAllActivity target, View source) {
    this.target = target;

    // Throws an exception naming flContainer if the layout lacks fl_container or that view is not
    // a FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    IndexDatasViewAllActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
