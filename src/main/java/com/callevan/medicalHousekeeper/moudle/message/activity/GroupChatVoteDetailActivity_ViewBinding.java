/*
 * Generated view binding that looks up each @BindView field of the vote detail screen by resource
 * id and assigns it to the activity. unbind clears those fields again and refuses a second call.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class GroupChatVoteDetailActivity_ViewBinding implements Unbinder {
  private GroupChatVoteDetailActivity target;

  @UiThread
  public GroupChatVoteDetailActivity_ViewBinding(GroupChatVoteDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatVoteDetailActivity_ViewBinding(GroupChatVoteDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.tvIsMultiple = Utils.findRequiredViewAsType(source, R.id.tv_is_multiple, "field 'tvIsMultiple'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatVoteDetailActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIsMultiple = null;
    target.tvSubject = null;
    target.iv = null;
    target.tvName = null;
    target.tvTime = null;
    target.llOptions = null;
    target.tvOperate = null;
  }
}
