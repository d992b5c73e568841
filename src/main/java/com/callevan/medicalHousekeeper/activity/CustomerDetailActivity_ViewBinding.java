/*
 * Connects CustomerDetailActivity's @BindView fields to views in its layout, and later clears them
 * again. The constructor looks up each id under the source view and assigns the cast view to the
 * matching field. unbind() nulls those same fields and drops the target, and it may run only once
 * per binding.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). A null value afterwards marks the binding as cleared.
   */
  private CustomerDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has an
    // incompatible type. Every bound id must therefore exist in the layout with a matching class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
    target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    target.tvNoHealthData = Utils.findRequiredViewAsType(source, R.id.tv_no_health_data, "field 'tvNoHealthData'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.hs = Utils.findRequiredViewAsType(source, R.id.hs, "field 'hs'", HorizontalScrollView.class);
    target.tvCheckMore = Utils.findRequiredViewAsType(source, R.id.tv_check_more, "field 'tvCheckMore'", TextView.class);
    target.tvNoPurchaseRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_purchase_record, "field 'tvNoPurchaseRecord'", TextView.class);
    target.tvPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'tvPurchaseTime'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.llOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_other_info, "field 'llOtherInfo'", LinearLayout.class);
    target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'tvSendMessage'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ScaleImageView.class);
  }

  @Override
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so the binding stops referencing the activity. Then every bound
    // field is set to null to release its view.
    this.target = null;

    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tvVipLevel = null;
    target.tvCheckDetail = null;
    target.tvNoHealthData = null;
    target.tvTime = null;
    target.hs = null;
    target.tvCheckMore = null;
    target.tvNoPurchaseRecord = null;
    target.tvPurchaseTime = null;
    target.tvGoodsName = null;
    target.llGoods = null;
    target.llOtherInfo = null;
    target.tvSendMessage = null;
    target.ivHeader = null;
    target.ivGoods = null;
  }
}
