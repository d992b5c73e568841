/*
 * Looks up the tab strip and pager of an OrderActivity by id and assigns them to its fields, using
 * the window decor view as the root when no source view is given. Each lookup throws if its view
 * is absent or of the wrong type. unbind nulls both fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.google.android.material.tabs.TabLayout;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    public OrderActivity_ViewBinding(OrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    public void unbind() {
        OrderActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.tabLayout = null;
            target.viewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
