/*
 * Connects VerificationMessageActivity's four view fields, the list and the no-data image, text
 * and container, by resource id. unbind() nulls them and refuses to run a second time.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class VerificationMessageActivity_ViewBinding implements Unbinder {
  private VerificationMessageActivity target;

  /**
   * Uses the window's decor view as the search root.
   */
  @UiThread
  public VerificationMessageActivity_ViewBinding(VerificationMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationMessageActivity_ViewBinding(VerificationMessageActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  /**
   * Drops the target first so a repeated unbind throws, then releases the four view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerificationMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
