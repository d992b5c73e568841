/*
 * Binds the four views of the join-group screen to the activity's fields and releases them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * the given root. A missing id or a view of the wrong type fails during lookup, with the quoted
 * field name in the error. unbind drops the target first, nulls each field, and throws
 * IllegalStateException if called a second time.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class JoinGroupChatActivity_ViewBinding implements Unbinder {
  private JoinGroupChatActivity target;

  public JoinGroupChatActivity_ViewBinding(JoinGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinGroupChatActivity_ViewBinding(JoinGroupChatActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvGroupChatName = Utils.findRequiredViewAsType(source, R.id.tv_group_chat_name, "field 'tvGroupChatName'", TextView.class);
    target.tvGroupChatLeader = Utils.findRequiredViewAsType(source, R.id.tv_group_chat_leader, "field 'tvGroupChatLeader'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvGroupChatName = null;
    target.tvGroupChatLeader = null;
    target.tvOperate = null;
  }
}
