/*
 * Binds the recycler view and the three no-data views of the group chat list to the activity's
 * fields and releases them again. The one-argument constructor searches the window's decor view,
 * and the other searches the given root. A missing id or a view of the wrong type fails during
 * lookup, with the quoted field name in the error. unbind clears the target before nulling the
 * fields, so a second call throws IllegalStateException.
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

public class MyGroupChatActivity_ViewBinding implements Unbinder {
  private MyGroupChatActivity target;

  public MyGroupChatActivity_ViewBinding(MyGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGroupChatActivity_ViewBinding(MyGroupChatActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
