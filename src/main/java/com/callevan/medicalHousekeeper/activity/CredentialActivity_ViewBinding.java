/*
 * Ties the credential screen to its list view and its no-data label, and unbinds them once. The
 * constructor fills the two activity fields from the layout; unbind nulls them and throws if it
 * runs a second time.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class CredentialActivity_ViewBinding implements Unbinder {
  private CredentialActivity target;

  @UiThread
  public CredentialActivity_ViewBinding(CredentialActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CredentialActivity_ViewBinding(CredentialActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CredentialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
  }
}
