/*
 * Looks up the four views used by MedicalHousekeeperGoodsActivity, the list and the empty-state
 * views, in a root view and assigns them to its fields. unbind nulls them again.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class MedicalHousekeeperGoodsActivity_ViewBinding implements Unbinder {
  private MedicalHousekeeperGoodsActivity target;

  public MedicalHousekeeperGoodsActivity_ViewBinding(MedicalHousekeeperGoodsActivity target) {
    // The window's decor view is used as the root when none is passed.
    this(target, target.getWindow().getDecorView());
  }

  public MedicalHousekeeperGoodsActivity_ViewBinding(MedicalHousekeeperGoodsActivity target,
      View source) {
    this.target = target;

    // Each id must exist and match the given class; the quoted field name labels the failure
    // otherwise.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MedicalHousekeeperGoodsActivity target = this.target;
    // Calling unbind twice fails, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
