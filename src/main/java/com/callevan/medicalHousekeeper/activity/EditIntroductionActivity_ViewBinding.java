/*
 * Binds EditIntroductionActivity's et field to the EditText with id et, looked up under the given
 * root or the window's decor view, and unbind() sets it back to null.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class EditIntroductionActivity_ViewBinding implements Unbinder {
  private EditIntroductionActivity target;

  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    EditIntroductionActivity target = this.target;
    // A second unbind() throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
  }
}
