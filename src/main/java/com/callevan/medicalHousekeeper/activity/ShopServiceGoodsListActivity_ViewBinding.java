/*
 * Assigns the four view fields of ShopServiceGoodsListActivity from its layout, and clears them on
 * unbind. The one-argument constructor searches under the window's decor view; the other searches
 * a given source view. Each lookup checks that the id exists and that the view has the expected
 * class. unbind sets every field to null and throws if it is called a second time.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class ShopServiceGoodsListActivity_ViewBinding implements Unbinder {
  private ShopServiceGoodsListActivity target;

  public ShopServiceGoodsListActivity_ViewBinding(ShopServiceGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopServiceGoodsListActivity_ViewBinding(ShopServiceGoodsListActivity target,
      View source) {
    this.target = target;

    // These ids come from the shared list layout returned by getLayoutId, which must contain all
    // four of them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopServiceGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
