/*
 * Connects the nine views that SettingActivity uses to its fields and releases them later. The
 * constructor resolves each id under a root view into the activity's matching field. unbind()
 * nulls those fields and the stored target. A second unbind() call on the same instance throws.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind() runs. The null check in unbind() relies on this.
     */
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Defaults the search root to the window's decor view, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an error naming the field if the id is missing or the view
        // is not a FormInfoItem. Because of this, SettingActivity.onCreate can use these fields
        // without null checks.
        target.formSuggestion = Utils.findRequiredViewAsType(source, R.id.form_suggestion, "field 'formSuggestion'", FormInfoItem.class);
        target.formAccountSecurity = Utils.findRequiredViewAsType(source, R.id.form_account_security, "field 'formAccountSecurity'", FormInfoItem.class);
        target.formAgreement = Utils.findRequiredViewAsType(source, R.id.form_agreement, "field 'formAgreement'", FormInfoItem.class);
        target.formPrivacyRights = Utils.findRequiredViewAsType(source, R.id.form_privacy_rights, "field 'formPrivacyRights'", FormInfoItem.class);
        target.formPermissionExplain = Utils.findRequiredViewAsType(source, R.id.form_permission_explain, "field 'formPermissionExplain'", FormInfoItem.class);
        target.formThirdPartyCooperationList = Utils.findRequiredViewAsType(source, R.id.form_third_party_cooperation_list, "field 'formThirdPartyCooperationList'", FormInfoItem.class);
        target.formAbout = Utils.findRequiredViewAsType(source, R.id.form_about, "field 'formAbout'", FormInfoItem.class);
        target.formMessage = Utils.findRequiredViewAsType(source, R.id.form_message, "field 'formMessage'", FormInfoItem.class);
        // The logout view is bound as a TextView, matching the field's declared type.
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Prevents a silent double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails at the check above.
        this.target = null;

        target.formSuggestion = null;
        target.formAccountSecurity = null;
        target.formAgreement = null;
        target.formPrivacyRights = null;
        target.formPermissionExplain = null;
        target.formThirdPartyCooperationList = null;
        target.formAbout = null;
        target.formMessage = null;
        target.tvLogout = null;
    }
}
