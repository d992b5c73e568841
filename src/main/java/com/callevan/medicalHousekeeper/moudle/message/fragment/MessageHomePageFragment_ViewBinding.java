/*
 * Fills MessageHomePageFragment's tabLayout, viewPager and tvChat fields from the inflated view
 * through ButterKnife, checking each view's type, and sets them back to null on unbind. The fields
 * must be bound before the fragment's onViewCreated code uses them.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.google.android.material.tabs.TabLayout;

public class MessageHomePageFragment_ViewBinding implements Unbinder {
  private MessageHomePageFragment target;

  public MessageHomePageFragment_ViewBinding(MessageHomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageHomePageFragment target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvChat = null;
  }
}
