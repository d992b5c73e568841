/*
 * Butter Knife binding that finds the notice field and the counter in the activity's view tree,
 * assigns them to its fields, and clears them again on unbind.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class GroupChatNoticeActivity_ViewBinding implements Unbinder {
    private GroupChatNoticeActivity target;

    @UiThread
    public GroupChatNoticeActivity_ViewBinding(GroupChatNoticeActivity target) {
        // Uses the window's decor view as the search root, so both ids are found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatNoticeActivity_ViewBinding(GroupChatNoticeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted field name
        // appears in that error.
        target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'etNotice'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupChatNoticeActivity target = this.target;
        // Clearing is allowed only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNotice = null;
        target.tvCount = null;
    }
}
