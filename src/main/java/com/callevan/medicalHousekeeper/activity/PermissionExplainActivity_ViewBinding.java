/*
 * Binds the root LinearLayout of a PermissionExplainActivity by id, using the window decor view as
 * the default search root, and throws if that view is absent or is not a LinearLayout. unbind
 * clears the field and the target once; calling it again throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class PermissionExplainActivity_ViewBinding implements Unbinder {
    private PermissionExplainActivity target;

    public PermissionExplainActivity_ViewBinding(PermissionExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PermissionExplainActivity_ViewBinding(PermissionExplainActivity target, View source) {
        this.target = target;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    public void unbind() {
        PermissionExplainActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.llRoot = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
