/*
 * Binds and later clears HtmlArticleFragment's weblayout field for ButterKnife. The constructor
 * looks the view up by id as a LinearLayout. unbind nulls the field and throws if it is called a
 * second time.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class HtmlArticleFragment_ViewBinding implements Unbinder {
  private HtmlArticleFragment target;

  @UiThread
  public HtmlArticleFragment_ViewBinding(HtmlArticleFragment target, View source) {
    this.target = target;

    target.weblayout = Utils.findRequiredViewAsType(source, R.id.weblayout, "field 'weblayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weblayout = null;
  }
}
