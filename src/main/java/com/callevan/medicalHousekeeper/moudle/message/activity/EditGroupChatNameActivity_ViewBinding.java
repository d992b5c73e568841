/*
 * Binds the rename screen's text field and clear icon, looking them up in the decor view unless a
 * root is given, and clears both on unbind.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class EditGroupChatNameActivity_ViewBinding implements Unbinder {
    private EditGroupChatNameActivity target;

    @UiThread
    public EditGroupChatNameActivity_ViewBinding(EditGroupChatNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditGroupChatNameActivity_ViewBinding(EditGroupChatNameActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view class throws here, with the field named in the message.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditGroupChatNameActivity target = this.target;
        // The target is nulled before the fields, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.ivClear = null;
    }
}
