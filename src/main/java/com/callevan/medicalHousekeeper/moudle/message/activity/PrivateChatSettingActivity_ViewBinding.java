/*
 * Wires the nine views of PrivateChatSettingActivity. The constructor finds each id under a root
 * view and stores it in the matching activity field, checking its class. unbind releases the
 * activity and nulls every field, so a bound instance can be used once.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FormInfoItem;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PrivateChatSettingActivity_ViewBinding implements Unbinder {
  private PrivateChatSettingActivity target;

  @UiThread
  public PrivateChatSettingActivity_ViewBinding(
      PrivateChatSettingActivity target) {
    // The decor view is used as the root, so the ids come from the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatSettingActivity_ViewBinding(
      PrivateChatSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or holds a view of another class. The quoted field
    // name is only used in that error message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The id cb_focus_or_not must be a CheckBox, and the activity's onClick and onCheckedChanged
    // switch on this same id.
    target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cb_focus_or_not, "field 'cbFocus'", CheckBox.class);
    target.tvGroupChatManage = Utils.findRequiredViewAsType(source, R.id.tv_group_chat_manage, "field 'tvGroupChatManage'", TextView.class);
    target.switchButtonDontDisturb = Utils.findRequiredViewAsType(source, R.id.switch_button_dont_disturb, "field 'switchButtonDontDisturb'", SwitchButton.class);
    target.switchButtonTopping = Utils.findRequiredViewAsType(source, R.id.switch_button_topping, "field 'switchButtonTopping'", SwitchButton.class);
    target.switchButtonShield = Utils.findRequiredViewAsType(source, R.id.switch_button_shield, "field 'switchButtonShield'", SwitchButton.class);
    target.formReport = Utils.findRequiredViewAsType(source, R.id.form_report, "field 'formReport'", FormInfoItem.class);
    target.tvClearRecord = Utils.findRequiredViewAsType(source, R.id.tv_clear_record, "field 'tvClearRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatSettingActivity target = this.target;
    // Guards against a second unbind, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references. Any later listener in the activity that
    // touches them would then find null.
    target.iv = null;
    target.tvName = null;
    target.cbFocus = null;
    target.tvGroupChatManage = null;
    target.switchButtonDontDisturb = null;
    target.switchButtonTopping = null;
    target.switchButtonShield = null;
    target.formReport = null;
    target.tvClearRecord = null;
  }
}
