/*
 * Binds the follows/fans screen's tab strip and pager into the activity and clears them on unbind.
 * With no source view, the lookups run on the window's decor view.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.google.android.material.tabs.TabLayout;

public class FocusAndFansActivity_ViewBinding implements Unbinder {
    private FocusAndFansActivity target;

    @UiThread
    public FocusAndFansActivity_ViewBinding(FocusAndFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FocusAndFansActivity_ViewBinding(FocusAndFansActivity target, View source) {
        this.target = target;

        // Throws at once if an id is missing or the view has another class.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        FocusAndFansActivity target = this.target;
        // target is cleared first, so a repeated unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
