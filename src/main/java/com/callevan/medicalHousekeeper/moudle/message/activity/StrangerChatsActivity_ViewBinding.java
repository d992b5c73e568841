/*
 * Binds the list and no-data views of StrangerChatsActivity's layout to its fields and nulls them
 * on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class StrangerChatsActivity_ViewBinding implements Unbinder {
  private StrangerChatsActivity target;

  public StrangerChatsActivity_ViewBinding(StrangerChatsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is required, and a missing id or wrong class raises an error that names the quoted
   * field.
   */
  public StrangerChatsActivity_ViewBinding(StrangerChatsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StrangerChatsActivity target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
