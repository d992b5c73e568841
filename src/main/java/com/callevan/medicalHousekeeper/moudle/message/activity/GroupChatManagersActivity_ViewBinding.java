/*
 * Binds GroupChatManagersActivity's RecyclerView and count TextView by resource id, and clears
 * them on unbind. The one-argument constructor searches the window's decor view. Each lookup fails
 * with the quoted field name if the view is absent or not of the field's type. unbind throws if
 * the bindings were already cleared.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class GroupChatManagersActivity_ViewBinding implements Unbinder {
  private GroupChatManagersActivity target;

  public GroupChatManagersActivity_ViewBinding(GroupChatManagersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatManagersActivity_ViewBinding(GroupChatManagersActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatManagersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCount = null;
  }
}
