/*
 * Connects the twelve views that ShopActivity uses to its fields and releases them later. The
 * constructor looks up each id under a root view and assigns it to the matching field. It fails if
 * an id is missing or a view has an unexpected class. unbind() nulls every field and the stored
 * target, and allows only one call per instance.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.youth.banner.Banner;

public class ShopActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind() uses a null value to detect that it has already run.
     */
    private ShopActivity target;

    public ShopActivity_ViewBinding(ShopActivity target) {
        // Searches from the window's decor view, so all views in the activity's content are
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    public ShopActivity_ViewBinding(ShopActivity target, View source) {
        this.target = target;

        // Each lookup checks both that the view exists and that it matches the given class. The
        // quoted text names the field in any resulting error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvBusinessHours'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        // The refresh_layout view must be a RelativeLayout (or a subclass), or this lookup fails
        // at bind time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RelativeLayout.class);
        target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopActivity target = this.target;
        // A second unbind() call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first ensures that a repeated call fails at the check above.
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.banner = null;
        target.tvIndicator = null;
        target.tvShopName = null;
        target.tvAddress = null;
        target.tvBusinessHours = null;
        target.recyclerView = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.refreshLayout = null;
        target.tvCheckAll = null;
        target.tvType = null;
    }
}
