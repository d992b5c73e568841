/*
 * Wires the four views of NoticeLocationAuthoritiesActivity. The constructor looks up each id
 * under a root view and stores it in the matching activity field, and unbind nulls those fields
 * again.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class NoticeLocationAuthoritiesActivity_ViewBinding implements Unbinder {
  private NoticeLocationAuthoritiesActivity target;

  @UiThread
  public NoticeLocationAuthoritiesActivity_ViewBinding(
      NoticeLocationAuthoritiesActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeLocationAuthoritiesActivity_ViewBinding(
      NoticeLocationAuthoritiesActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view is not of the given
    // class, naming the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeLocationAuthoritiesActivity target = this.target;
    // Allowed only once; the target is cleared on the next line, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
