/*
 * Binds the goods-detail screen's views into the fields of a NormalGoodsDetailActivity and clears
 * them again. The one-argument constructor searches under the activity's window decor view. The
 * two-argument constructor fills each field through a required lookup by resource id and type, so
 * a missing or mistyped view fails when binding happens rather than later. unbind may be called
 * only once: it drops the target reference and nulls every field, and a second call throws.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NormalGoodsDetailActivity_ViewBinding implements Unbinder {
    private NormalGoodsDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set before this runs.
     */
    public NormalGoodsDetailActivity_ViewBinding(NormalGoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, naming the quoted field, if the id is absent under source or the view is
     * not of the requested class; fields are filled in the listed order, so an earlier failure
     * leaves later ones unset.
     */
    public NormalGoodsDetailActivity_ViewBinding(NormalGoodsDetailActivity target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlBannerRoot = Utils.findRequiredViewAsType(source, R.id.rl_banner_root, "field 'rlBannerRoot'", RelativeLayout.class);
        target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvSellCount = Utils.findRequiredViewAsType(source, R.id.tv_sell_count, "field 'tvSellCount'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    }

    /**
     * Nulls the view fields so the activity stops holding views after teardown; clearing
     * this.target first is what makes a repeat call reach the exception below.
     */
    public void unbind() {
        NormalGoodsDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.banner = null;
            target.tvIndicator = null;
            target.ivBack = null;
            target.rlBannerRoot = null;
            target.tvSellPrice = null;
            target.tvOriginalPrice = null;
            target.tvSellCount = null;
            target.tvGoodsName = null;
            target.tagFlowLayout = null;
            target.recyclerView = null;
            target.tvShare = null;
            target.tvCollect = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
