/*
 * Butter Knife binding for GroupChatSettingActivity. The constructor looks up each view by id,
 * checks its type, and stores it in the matching activity field so the activity can use them
 * directly. The two constructors differ only in the root searched: the window's decor view, or a
 * view the caller supplies. unbind drops the target and sets every bound field back to null, and
 * it may run only once per binding. Each id assigned in the constructor must also be nulled in
 * unbind, so the two lists are kept in the same order.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GroupChatSettingActivity_ViewBinding implements Unbinder {
    private GroupChatSettingActivity target;

    @UiThread
    public GroupChatSettingActivity_ViewBinding(GroupChatSettingActivity target) {
        // Searches the whole window, so this form is used when the activity's layout is already
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatSettingActivity_ViewBinding(GroupChatSettingActivity target, View source) {
        this.target = target;

        // Every lookup uses the required variant, so a layout without one of these ids, or with a
        // different view type, fails during binding instead of leaving a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.formGroupName = Utils.findRequiredViewAsType(source, R.id.form_group_name, "field 'formGroupName'", FormInfoItem.class);
        target.formGroupType = Utils.findRequiredViewAsType(source, R.id.form_group_type, "field 'formGroupType'", FormInfoItem.class);
        target.tvGroupNotice = Utils.findRequiredViewAsType(source, R.id.tv_group_notice, "field 'tvGroupNotice'", TextView.class);
        target.tvGroupNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_group_notice_content, "field 'tvGroupNoticeContent'", TextView.class);
        // Both switch fields are typed as the library's SwitchButton, so the views in the layout
        // must be that class or a subclass for the type check to pass.
        target.switchButtonDontDisturb = Utils.findRequiredViewAsType(source, R.id.switch_button_dont_disturb, "field 'switchButtonDontDisturb'", SwitchButton.class);
        target.switchButtonTopping = Utils.findRequiredViewAsType(source, R.id.switch_button_topping, "field 'switchButtonTopping'", SwitchButton.class);
        target.formReport = Utils.findRequiredViewAsType(source, R.id.form_report, "field 'formReport'", FormInfoItem.class);
        target.tvClearRecord = Utils.findRequiredViewAsType(source, R.id.tv_clear_record, "field 'tvClearRecord'", TextView.class);
        target.tvGroupChatManage = Utils.findRequiredViewAsType(source, R.id.tv_group_chat_manage, "field 'tvGroupChatManage'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
        // The last field bound here is also the last one cleared in unbind.
        target.llGroupType = Utils.findRequiredViewAsType(source, R.id.ll_group_type, "field 'llGroupType'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroupChatSettingActivity target = this.target;
        // A second call finds target already null and throws, which makes double unbinding
        // visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views, so the activity must not use these fields after
        // unbind.
        target.recyclerView = null;
        target.formGroupName = null;
        target.formGroupType = null;
        target.tvGroupNotice = null;
        target.tvGroupNoticeContent = null;
        target.switchButtonDontDisturb = null;
        target.switchButtonTopping = null;
        target.formReport = null;
        target.tvClearRecord = null;
        target.tvGroupChatManage = null;
        target.tvDelete = null;
        target.tvDismiss = null;
        target.llGroupType = null;
    }
}
