/*
 * Binds formAccountCancel from the decor view or from a given source view, and clears it in
 * unbind. Nothing clickable is wired here; the row's listener is set by the activity itself.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a FormInfoItem.
    target.formAccountCancel = Utils.findRequiredViewAsType(source, R.id.form_account_cancel, "field 'formAccountCancel'", FormInfoItem.class);
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first while the field can still be reset through
    // the copy.
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formAccountCancel = null;
  }
}
