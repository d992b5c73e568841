/*
 * Connects a HealthInfoFragment to its layout. The constructor finds the title, both lists, the
 * more link, refresh layout, recommend section and search button by resource id and stores them in
 * the fragment. unbind sets each back to null so the fragment stops referring to those views.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HealthInfoFragment_ViewBinding implements Unbinder {
  private HealthInfoFragment target;

  public HealthInfoFragment_ViewBinding(HealthInfoFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the given field
    // description, so binding fails at once instead of leaving a field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.tvCheckMore = Utils.findRequiredViewAsType(source, R.id.tv_check_more, "field 'tvCheckMore'", TextView.class);
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.recycler_view_article, "field 'rvArticle'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthInfoFragment target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerViewRecommend = null;
    target.tvCheckMore = null;
    target.rvArticle = null;
    target.mRefreshLayout = null;
    target.llRecommend = null;
    target.ivSearch = null;
  }
}
