/*
 * The constructor fills the fragment's field once per view. unbind may run at most once, after
 * which the field is null and a second call throws.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

/**
 * Binds the required recycler_view list of ImageArticleFragment and clears it on unbind.
 */
public class ImageArticleFragment_ViewBinding implements Unbinder {
  private ImageArticleFragment target;

  @UiThread
  public ImageArticleFragment_ViewBinding(ImageArticleFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, naming field 'recyclerView', if the layout
    // lacks this id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.recyclerView = null;
  }
}
