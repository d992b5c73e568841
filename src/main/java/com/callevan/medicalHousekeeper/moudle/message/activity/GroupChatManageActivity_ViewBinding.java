/*
 * Binds GroupChatManageActivity's three switch fields and its managers TextView by resource id,
 * and clears them on unbind. The one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType looks up each id and casts it to the field's type, failing with the
 * quoted field name if the view is absent or of another type.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GroupChatManageActivity_ViewBinding implements Unbinder {
  private GroupChatManageActivity target;

  public GroupChatManageActivity_ViewBinding(GroupChatManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatManageActivity_ViewBinding(GroupChatManageActivity target, View source) {
    this.target = target;

    target.switchButtonEnableEditName = Utils.findRequiredViewAsType(source, R.id.switch_button_enable_edit_name, "field 'switchButtonEnableEditName'", SwitchButton.class);
    target.switchButtonEnterConfirm = Utils.findRequiredViewAsType(source, R.id.switch_button_enter_confirm, "field 'switchButtonEnterConfirm'", SwitchButton.class);
    target.switchButtonTaboo = Utils.findRequiredViewAsType(source, R.id.switch_button_taboo, "field 'switchButtonTaboo'", SwitchButton.class);
    target.tvManagers = Utils.findRequiredViewAsType(source, R.id.tv_managers, "field 'tvManagers'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatManageActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButtonEnableEditName = null;
    target.switchButtonEnterConfirm = null;
    target.switchButtonTaboo = null;
    target.tvManagers = null;
  }
}
