/*
 * Connects the eleven views that ServiceGoodsDetailActivity uses to its fields, and clears them
 * again later. The constructor looks up each view id under a root view and stores the view in the
 * activity's matching field. unbind() then nulls those fields and the stored target, so the
 * activity no longer refers to its views. Each instance can unbind only once.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ServiceGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbinding. A null value means unbind() has already
     * run.
     */
    private ServiceGoodsDetailActivity target;

    public ServiceGoodsDetailActivity_ViewBinding(ServiceGoodsDetailActivity target) {
        // Uses the window's decor view as the root, so the lookups search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceGoodsDetailActivity_ViewBinding(ServiceGoodsDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the tree or the view is not of
        // the given class. The quoted field description names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'llItemContainer'", LinearLayout.class);
        target.llItemRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_root, "field 'llItemRoot'", LinearLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceGoodsDetailActivity target = this.target;
        // A second unbind() call throws, so a binding cannot be cleared twice without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so a repeated call fails at the check above.
        this.target = null;

        // Nulling each field lets the views be released while the activity object itself is still
        // held elsewhere.
        target.banner = null;
        target.tvIndicator = null;
        target.tvGoodsName = null;
        target.tagFlowLayout = null;
        target.tvShopName = null;
        target.tvAddress = null;
        target.recyclerView = null;
        target.llItemContainer = null;
        target.llItemRoot = null;
        target.tvShare = null;
        target.tvCollect = null;
    }
}
