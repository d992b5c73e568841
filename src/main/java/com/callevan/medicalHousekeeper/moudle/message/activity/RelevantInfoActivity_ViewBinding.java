/*
 * Binds the single ll_root LinearLayout of RelevantInfoActivity, which holds every row that
 * onCreate inflates. unbind clears that field and can run only once.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class RelevantInfoActivity_ViewBinding implements Unbinder {
  private RelevantInfoActivity target;

  @UiThread
  public RelevantInfoActivity_ViewBinding(
      RelevantInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevantInfoActivity_ViewBinding(
      RelevantInfoActivity target, View source) {
    this.target = target;

    // Throws if ll_root is missing or is not a LinearLayout.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevantInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
  }
}
