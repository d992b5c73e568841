/*
 * Binds GenerateWeeklyFragment's ivGenerateWeekly image view and routes its clicks to
 * onViewClicked. unbind reverses both steps, clearing the field and removing the listener from the
 * view kept in ivGenerateWeeklyClickView.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class GenerateWeeklyFragment_ViewBinding implements Unbinder {
  private GenerateWeeklyFragment target;

  /**
   * Kept apart from the fragment field so unbind can still reach the view to detach its listener
   * after target is cleared.
   */
  private View ivGenerateWeeklyClickView;

  public GenerateWeeklyFragment_ViewBinding(final GenerateWeeklyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_generate_weekly, "field 'ivGenerateWeekly' and method 'onViewClicked'");
    target.ivGenerateWeekly = Utils.castView(view, R.id.iv_generate_weekly, "field 'ivGenerateWeekly'", ImageView.class);
    ivGenerateWeeklyClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // repeated onViewClicked calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GenerateWeeklyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGenerateWeekly = null;

    // The anonymous listener holds target, so removing it stops clicks from reaching the fragment
    // after unbind.
    ivGenerateWeeklyClickView.setOnClickListener(null);
    ivGenerateWeeklyClickView = null;
  }
}
