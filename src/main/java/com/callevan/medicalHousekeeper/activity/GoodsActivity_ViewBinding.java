/*
 * Connects GoodsActivity's eight view fields (tabs, pager, selection bar, confirm and count
 * labels, search box, delete icon and search row) to views found by id, and nulls them all on
 * unbind. findRequiredViewAsType fails when a view is missing or has a different type, so the
 * layout must contain every one of these ids.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.google.android.material.tabs.TabLayout;

public class GoodsActivity_ViewBinding implements Unbinder {
    private GoodsActivity target;

    public GoodsActivity_ViewBinding(GoodsActivity target) {
        // Searches the whole window's decor view, so the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.tvConfim = Utils.findRequiredViewAsType(source, R.id.tv_confim, "field 'tvConfim'", TextView.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a second unbind finds it null and
        // throws.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.tvSelectCount = null;
        target.tvConfim = null;
        target.llSelect = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.llSearch = null;
    }
}
