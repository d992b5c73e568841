/*
 * Butter Knife binding for GroupChatVoteCreateActivity that finds the title field, multiple choice
 * switch, options container and both action texts in the layout. It stores them in the activity's
 * fields and sets them back to null on unbind.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GroupChatVoteCreateActivity_ViewBinding implements Unbinder {
    private GroupChatVoteCreateActivity target;

    @UiThread
    public GroupChatVoteCreateActivity_ViewBinding(GroupChatVoteCreateActivity target) {
        // Uses the window's decor view so the ids are searched across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatVoteCreateActivity_ViewBinding(GroupChatVoteCreateActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.sbMultiple = Utils.findRequiredViewAsType(source, R.id.sb_multiple, "field 'sbMultiple'", SwitchButton.class);
        target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
        target.tvAddOption = Utils.findRequiredViewAsType(source, R.id.tv_add_option, "field 'tvAddOption'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupChatVoteCreateActivity target = this.target;
        // Only one unbind is allowed; the second finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's fields are null, including llOptions, which the option rows
        // are added to.
        target.etTitle = null;
        target.sbMultiple = null;
        target.llOptions = null;
        target.tvAddOption = null;
        target.tvConfirm = null;
    }
}
