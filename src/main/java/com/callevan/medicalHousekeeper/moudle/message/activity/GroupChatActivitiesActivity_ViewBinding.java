/*
 * Connects a GroupChatActivitiesActivity to its list and the three parts of its empty state
 * (image, text and their container), found by id under a root view, and clears those fields again
 * in unbind().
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

public class GroupChatActivitiesActivity_ViewBinding implements Unbinder {
  private GroupChatActivitiesActivity target;

  @UiThread
  public GroupChatActivitiesActivity_ViewBinding(GroupChatActivitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivitiesActivity_ViewBinding(GroupChatActivitiesActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout, or a view of another type, ends
    // binding with an exception.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a second unbind() hits the check and throws instead of
    // clearing the fields twice.
    GroupChatActivitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
